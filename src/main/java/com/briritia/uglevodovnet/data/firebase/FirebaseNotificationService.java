/*
 * Handles incoming push messages. It stores each one in the notifications repository and posts a
 * system notification that opens MainActivity with the message attached. It then sends an app-wide
 * "PUSH_NOTIFICATION" broadcast. The repository is saved first, so the stored list already holds
 * the new item when the broadcast fires.
 */
package com.briritia.uglevodovnet.data.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.menu.notifications.INotificationsRepository;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class FirebaseNotificationService extends FirebaseMessagingService {

    /**
     * Created with the service, so every received message goes through this single repository
     * instance.
     */
    private final INotificationsRepository repository = new NotificationsRepository();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        repository.saveNotification(remoteMessage);

        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // RemoteMessage is Parcelable, so the whole message travels in the intent under this key
        // for the activity to read.
        resultIntent.putExtra("OPEN_NOTIFICATION_FRAGMENT", remoteMessage);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            String channelId = "general";
            // Channels exist only from Android O. Creating the channel again with the same id on
            // every message is allowed and keeps its existing settings, so the later notify call
            // always has a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.notification_general_name);
                String description = getString(R.string.notification_general_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setDescription(description);
                notificationManager.createNotificationChannel(channel);
            }

            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // Data-only messages carry no notification part, so title and body fall back to empty
            // strings instead of throwing.
            String title = notification != null ? notification.getTitle() : "";
            String body = notification != null ? notification.getBody() : "";

            // The fixed id 0 makes each new message replace the one already shown. The random
            // request code gives every message its own PendingIntent rather than reusing an
            // earlier one with old extras. FLAG_ONE_SHOT lets it fire only once.
            notificationManager.notify(0, new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.wheat_gray)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setColor(Color.parseColor("#FF856A"))
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.shape_of_you))
                    .setVibrate(new long[]{500L})
                    .setContentTitle(title).setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(), resultIntent, PendingIntent.FLAG_ONE_SHOT))
                    .build());
        }

        // The broadcast is sent even when no NotificationManager is available.
        sendBroadcast(new Intent("PUSH_NOTIFICATION"));
    }

}
