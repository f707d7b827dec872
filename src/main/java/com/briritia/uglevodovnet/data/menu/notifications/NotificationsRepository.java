/*
 * Stores and reads push notifications in the local database by forwarding each call to a
 * DAORxWrapper built over the injected DatabaseHelper. The constructor must run injection before
 * creating the wrapper, because the wrapper receives the helper when it is built. Incoming push
 * messages are turned into Notification objects from their data map before being saved.
 */
package com.briritia.uglevodovnet.data.menu.notifications;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.database.DAORxWrapper;
import com.briritia.uglevodovnet.data.database.DatabaseHelper;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class NotificationsRepository implements INotificationsRepository {

    @Inject
    DatabaseHelper databaseHelper;

    /**
     * Package-private and created in the constructor rather than injected; every repository method
     * goes through it.
     */
    DAORxWrapper daoRxWrapper;

    public NotificationsRepository() {
        Components.getAppComponent().inject(this);
        daoRxWrapper = new DAORxWrapper(databaseHelper);
    }

    @Override
    public Single<List<Notification>> loadNotifications() {
        return daoRxWrapper.loadNotifications();
    }

    @Override
    public Single<List<Notification>> loadNewNotifications() {
        return daoRxWrapper.loadNewNotifications();
    }

    @Override
    public Single<List<Notification>> loadNotificationsAndRead() {
        return daoRxWrapper.loadNotificationsAndRead();
    }

    @Override
    public void saveNotification(RemoteMessage remoteMessage) {
        // Title, body, date and image are read by key from the message data map; a key that is
        // absent gives null for that field, as Map.get does.
        daoRxWrapper.saveNotification(new Notification(
                remoteMessage.getData().get("title"),
                remoteMessage.getData().get("body"),
                remoteMessage.getData().get("date"),
                remoteMessage.getData().get("image")));
    }

    @Override
    public void saveNotificationsAsRead(List<Notification> items) {
        daoRxWrapper.saveNotificationsAsRead(items);
    }

    @Override
    public Single<Notification> deleteNotification(Notification item) {
        return daoRxWrapper.deleteNotification(item);
    }
}
