/*
 * Callback the notification presenter uses to push a Notification into the screen for display.
 */
package com.briritia.uglevodovnet.ui.menu.notifications.notification;

import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface NotificationView extends BaseFragmentView {

    void setLayout(Notification item);
}
