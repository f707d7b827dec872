/*
 * Robolectric tests that drive MainActivity through its navigation drawer: the first screen for a
 * guest and for a logged-in account, the fragment each drawer item opens, the unread-notification
 * badge, the chosen screen surviving recreation, and the NotPaidDialog and NotLoggedDialog buttons
 * that lead to the profile and to login. Each test first shapes the fake server's accounts or the
 * saved state, then starts the activity. Because screens load asynchronously, each test polls with
 * waitUntil before asserting. After a click, it calls settle before reading the views. The server,
 * logIn, startMain and view helpers come from AppTestBase.
 */
package com.briritia.uglevodovnet;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.data.firebase.FirebaseNotificationService;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.core.AuthorSpeechFragment;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthFragment;
import com.briritia.uglevodovnet.ui.menu.faq.FaqFragment;
import com.briritia.uglevodovnet.ui.menu.notifications.NotificationsFragment;
import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfileFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListFragment;
import com.briritia.uglevodovnet.ui.menu.settings.SettingsFragment;
import com.briritia.uglevodovnet.ui.menu.weight.WeightFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start (guest and logged in), the drawer's items and the two dialogs that lead out of a screen. */
public class DrawerJobsTest extends AppTestBase {

    @Test
    public void guestStartsOnCategoriesWithServerCountsAndGuestHeader() {
        MainActivity activity = startMain();
        CategoriesFragment categories = waitForFragment(activity, CategoriesFragment.class);
        // The counts come from the server after the fragment appears, so reading the texts at once
        // could miss them.
        waitUntil("the counts", () -> texts(categories.getView()).contains("2"));
        // Each count is read as the text that follows its category's title in view order. The
        // assertion therefore depends on the layout placing a count after its name.
        List<String> shown = texts(categories.getView());
        // The seed holds two public soups.
        assertEquals("2", shown.get(shown.indexOf("Супы") + 1));
        Menu menu = navigationView(activity).getMenu();
        // The guest's menu is ready once the diary item is hidden. Only after that wait is the
        // login item's visibility checked.
        waitUntil("the guest's drawer", () -> !menu.findItem(R.id.nav_diary).isVisible());
        assertTrue(menu.findItem(R.id.nav_login).isVisible());
        assertEquals("Гость", drawerHeader(activity, R.id.surname_text_view));

        selectDrawerItem(activity, R.id.nav_login);
        settle();
        // The login item starts a separate LoginActivity instead of swapping a fragment in the
        // drawer's container.
        assertNextStarted(activity, LoginActivity.class);
    }

    @Test
    public void userStartsOnWeightWithProfileInHeader() {
        // logIn returns the email that keys the server account. The account is edited before
        // startMain, so the profile the app fetches carries the new names and target weight.
        BackendServer.Account account = server.account(logIn(false));
        account.firstName = "Анна";
        account.lastName = "Иванова";
        account.targetWeight = "65.0";
        MainActivity activity = startMain();
        waitForFragment(activity, WeightFragment.class);
        waitUntil("the profile", () -> "Анна".equals(drawerHeader(activity, R.id.surname_text_view)));
        assertEquals("Иванова", drawerHeader(activity, R.id.name_text_view));
        // The server's "65.0" is shown as 65, so the header drops a zero fraction.
        assertEquals("Цель: 65 кг", drawerHeader(activity, R.id.weight_text_view));
        // Only the presence of a drawable is checked, not which image it is.
        assertNotNull(((ImageView) navigationView(activity).getHeaderView(0).findViewById(R.id.imageView)).getDrawable());
        Menu menu = navigationView(activity).getMenu();
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
        for (int id : new int[]{R.id.nav_diary, R.id.nav_weight, R.id.nav_favorites, R.id.nav_exit})
            assertTrue(menu.findItem(id).isVisible());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCountUnreadNotifications() {
        logIn(false);
        MainActivity activity = startMain();
        waitForFragment(activity, WeightFragment.class);

        // The push carries only a title in its data and no notification part.
        RemoteMessage push = new RemoteMessage(Collections.singletonMap("title", "Новость"), null);
        Robolectric.buildService(FirebaseNotificationService.class).create().get().onMessageReceived(push);
        TextView badge = badge(activity);
        // One received push gives an unread count of one on the badge.
        waitUntil("the badge", () -> "1".equals(badge.getText().toString()));

        // items and screens are parallel arrays: selecting items[i] must show an instance of
        // screens[i]. Recipes and favorites both map to CategoriesFragment.
        int[] items = {R.id.nav_recipes, R.id.nav_diary, R.id.nav_favorites, R.id.nav_weight, R.id.nav_core,
                R.id.products_list, R.id.nav_notifications, R.id.nav_faq, R.id.nav_settings};
        Class<?>[] screens = {CategoriesFragment.class, CalendarMonthFragment.class, CategoriesFragment.class,
                WeightFragment.class, AuthorSpeechFragment.class, ProductsListFragment.class,
                NotificationsFragment.class, FaqFragment.class, SettingsFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The fragment shown before the click is kept so that the wait needs a new instance. A
            // matching class alone would not be enough, since several items share a fragment
            // class.
            Fragment before = shownFragment(activity);
            selectDrawerItem(activity, items[i]);
            settle();
            Class<?> screen = screens[i];
            waitUntil(screen.getSimpleName(),
                    () -> shownFragment(activity) != before && screen.isInstance(shownFragment(activity)));
        }
    }

    @Test
    public void screenLeftForAfterANotificationStaysThroughRecreation() {
        // The launch intent carries the open-notification action. recreate reuses that intent, so
        // the FAQ screen chosen afterwards must still be shown instead of the notification screen
        // being opened again.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(MainActivity.OPEN_NOTIFICATION_FRAGMENT).putExtra("title", "Новость");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        settle();
        drawer(controller.get(), R.id.nav_faq, FaqFragment.class);
        controller.recreate();
        settle();
        assertTrue(shownFragment(controller.get()) instanceof FaqFragment);
    }

    @Test
    public void profileWithoutRegistrationDateOpensTheWeightScreen() {
        // The server's profile has no registration date, which the charts and the diary count from.
        server.account(logIn(false)).registrationDate = null;
        MainActivity activity = startMain();
        // The wait ensures the null registration date has reached the saved profile before the
        // weight screen reads it.
        waitUntil("the saved profile", () -> prefs().loadUserInfo().getRegistrationDateString() == null);
        // The test passes as long as opening and settling the weight screen with no registration
        // date completes without an exception.
        drawer(activity, R.id.nav_weight, WeightFragment.class);
        settle();
    }

    @Test
    public void notPaidBuyOpensProfile() {
        // No logIn call is made, so the activity starts as a guest with no payment.
        MainActivity activity = startMain();
        selectDrawerItem(activity, R.id.products_list);
        settle();
        waitForFragment(activity, ProductsListFragment.class).getView()
                .findViewById(R.id.toolbar_rightImage2).performClick();
        settle();
        dialogButton(activity, "NotPaidDialog", R.id.dialog_not_paid_buttonBuy).performClick();
        // A guest's saved profile has no sex: the profile shows it as not given.
        ProfileFragment profile = waitForFragment(activity, ProfileFragment.class);
        settle();
        assertEquals(activity.getString(R.string.unknown_sex),
                text(profile.getView(), R.id.fragment_profile_sexValue));
    }

    @Test
    public void notLoggedOkOpensLogin() {
        MainActivity activity = startMain();
        CategoriesFragment categories = waitForFragment(activity, CategoriesFragment.class);
        // The own page is a child fragment of the categories screen, and its recycler stays null
        // until that page has a view. The wait therefore checks for null before counting rows.
        waitUntil("the own categories", () -> myRecycler(categories) != null && myRecycler(categories).getChildCount() > 0);
        myRecycler(categories).getChildAt(0).performClick();
        waitForFragment(activity, ListFragment.class);
        waitUntil("the add button", () -> activity.findViewById(R.id.button_add_recipe) != null);
        // A guest adding a recipe gets the NotLoggedDialog, and its OK button starts
        // LoginActivity.
        activity.findViewById(R.id.button_add_recipe).performClick();
        settle();
        dialogButton(activity, "NotLoggedDialog", R.id.dialog_not_logged_buttonOK).performClick();
        assertNextStarted(activity, LoginActivity.class);
    }

    /**
     * Looks up a dialog fragment by its tag and fails with the tag as the message if it is absent.
     * It then returns the view with the given id from the dialog's window. The dialog must already
     * be showing, so callers settle first.
     */
    private static View dialogButton(MainActivity activity, String tag, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().findViewById(id);
    }

    /** The recycler of the categories' own ("Мои") page. */
    private static RecyclerView myRecycler(CategoriesFragment categories) {
        // Only an attached CategoriesMyFragment with a view counts. Otherwise the method returns
        // null, and callers keep waiting.
        for (Fragment page : categories.getChildFragmentManager().getFragments())
            if (page instanceof CategoriesMyFragment && page.getView() != null)
                return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        return null;
    }
}
