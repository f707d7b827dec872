/*
 * Contract for local notification storage: the loaders return Singles of lists, saving a push
 * message and marking items read return nothing, and deletion returns a Single of a Notification.
 */
package com.briritia.uglevodovnet.data.menu.notifications;

import com.briritia.uglevodovnet.data.database.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;

import java.util.List;

public interface INotificationsRepository {

    Single<List<Notification>> loadNotifications();

    Single<List<Notification>> loadNewNotifications();

    Single<List<Notification>> loadNotificationsAndRead();

    void saveNotification(RemoteMessage remoteMessage);

    void saveNotificationsAsRead(List<Notification> items);

    Single<Notification> deleteNotification(Notification item);
}
