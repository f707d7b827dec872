/*
 * Tests the push path end to end. Each RemoteMessage is handed straight to
 * FirebaseNotificationService, which stores it, posts a system notification and raises the
 * drawer's unread badge. The tests then check the notifications list: newest row on top, the
 * unread count cleared on opening, the detail screen, deletion, and a row added while the list is
 * open. They also check that the posted notification's intent opens that push's detail, and that a
 * refreshed token reaches the server on the next login. The app's notification storage, read
 * through NotificationsRepository, and the fake server are the state these tests share.
 */
package com.briritia.uglevodovnet;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository;
import com.briritia.uglevodovnet.data.firebase.FirebaseNotificationService;
import com.briritia.uglevodovnet.data.firebase.FirebaseTokenService;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsFragment;
import com.briritia.uglevodovnet.ui.menu.notifications.notification.NotificationFragment;
import com.briritia.uglevodovnet.ui.models.LoginModel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsJobsTest extends AppTestBase {

    /**
     * The data map and the notification part carry the same title and body. The date string is
     * what the list and detail screens show.
     */
    private static RemoteMessage push(String title, String date) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", "Текст: " + title);
        data.put("date", date);
        data.put("image", "https://media.example/uploads/images/push.jpg");
        return new RemoteMessage(data, new RemoteMessage.Notification(title, "Текст: " + title));
    }

    /**
     * Hands the push to the service, as the messaging library would. Database work started during the
     * push waits half a second, so a row written after the service's broadcast would be missing when
     * the receivers read.
     */
    private static void receive(RemoteMessage message) {
        // Each IO task is rescheduled on the normal IO scheduler 500 ms later. The finally block
        // restores the default plugins even if the service throws, so later code runs without the
        // delay.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> io.scheduleDirect(task, 500, TimeUnit.MILLISECONDS)));
        try {
            Robolectric.buildService(FirebaseNotificationService.class).create().get().onMessageReceived(message);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Exactly one posted notification is required, and it is returned.
     */
    private static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void pushIsStoredPostedAndCountedInTheDrawer() {
        MainActivity activity = startMain();
        // With no unread pushes, the badge is empty rather than "0".
        assertEquals("", badge(activity).getText().toString());
        receive(push("Первое", "01.02.2024"));
        waitUntil("count 1", () -> badge(activity).getText().toString().equals("1"));
        receive(push("Второе", "02.02.2024"));
        waitUntil("count 2", () -> badge(activity).getText().toString().equals("2"));

        // Two pushes leave a single posted notification, which shows the second push, so each push
        // replaces the previous one.
        Notification notification = posted();
        assertEquals("Второе", shadowOf(notification).getContentTitle());
        assertEquals("Текст: Второе", shadowOf(notification).getContentText());
        // The notification's content intent carries the whole RemoteMessage as a parcelable extra
        // under the key OPEN_NOTIFICATION_FRAGMENT.
        RemoteMessage extra = shadowOf(notification.contentIntent).getSavedIntent().getParcelableExtra(MainActivity.OPEN_NOTIFICATION_FRAGMENT);
        assertEquals("02.02.2024", extra.getData().get("date"));
    }

    @Test
    public void notificationsListShowsNewestFirstMarksReadOpensAndDeletes() {
        receive(push("Первое", "01.02.2024"));
        receive(push("Второе", "02.02.2024"));
        MainActivity activity = startMain();
        waitUntil("count 2", () -> badge(activity).getText().toString().equals("2"));
        NotificationsFragment fragment = drawer(activity, R.id.nav_notifications, NotificationsFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitUntil("list", () -> list.getChildCount() == 2);
        // Opening the list marks every push as read: the badge empties and the repository reports
        // no new notifications.
        waitUntil("count cleared", () -> badge(activity).getText().toString().isEmpty());
        assertEquals(0, new NotificationsRepository().loadNewNotifications().blockingGet().size());
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(Arrays.asList("Второе", "02.02.2024"), texts(second));
        // Adapter position 1 holds the newer push yet is drawn above position 0, so the layout
        // shows later positions higher.
        assertTrue("newest on top", second.getTop() < first.getTop());

        second.performClick();
        NotificationFragment detail = waitForFragment(activity, NotificationFragment.class);
        settle();
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("Второе", "02.02.2024", "Текст: Второе")));
        detail.getView().findViewById(R.id.toolbar_leftImage).performClick();
        NotificationsFragment back = waitForFragment(activity, NotificationsFragment.class);
        RecyclerView shown = back.getView().findViewById(R.id.recycler_view);
        waitUntil("list again", () -> shown.getChildCount() == 2);

        // Position 0 is the older push, at the bottom. Its more menu's delete removes it and
        // leaves the newer one.
        choose(shown.getLayoutManager().findViewByPosition(0).findViewById(R.id.more_image_view), R.id.delete);
        waitUntil("deleted", () -> shown.getChildCount() == 1);
        assertEquals(Arrays.asList("Второе", "02.02.2024"), texts(shown));
        // The deletion also reaches storage, where only the newer push remains.
        assertEquals("Второе", new NotificationsRepository().loadNotifications().blockingGet().get(0).getName());
    }

    @Test
    public void pushWhileTheListIsOpenShowsOnTop() {
        receive(push("Напоминание", "01.02.2024"));
        MainActivity activity = startMain();
        NotificationsFragment fragment = drawer(activity, R.id.nav_notifications, NotificationsFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitUntil("list", () -> list.getChildCount() == 1);
        receive(push("Вебинар в пятницу", "02.02.2024"));
        waitUntil("new row", () -> list.getChildCount() == 2);
        // The push that arrives while the list is open is added at position 1, which the layout
        // draws on top.
        assertEquals(Arrays.asList("Вебинар в пятницу", "02.02.2024"), texts(list.getLayoutManager().findViewByPosition(1)));
    }

    @Test
    public void pushIntentOpensItsNotification() {
        receive(push("Акция", "03.02.2024"));
        Intent intent = shadowOf(posted().contentIntent).getSavedIntent();
        // Starting the activity with the intent saved in the content PendingIntent opens that
        // push's detail directly.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        NotificationFragment detail = waitForFragment(activity, NotificationFragment.class);
        settle();
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("Акция", "03.02.2024", "Текст: Акция")));
    }

    @Test
    public void refreshedPushTokenIsSentWithTheNextLogin() {
        String email = logIn(false);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Right after login, the server does not yet hold the device's current token.
        assertNotEquals(token, server.account(email).token);
        Robolectric.buildService(FirebaseTokenService.class).create().get().onTokenRefresh();
        // A login made after onTokenRefresh sends the refreshed token, which the server account
        // then holds.
        new AuthenticationRepository().login(new LoginModel(email, "secret")).blockingGet();
        assertEquals(token, server.account(email).token);
    }
}
