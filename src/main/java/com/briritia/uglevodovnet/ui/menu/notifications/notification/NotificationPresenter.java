/*
 * Forwards the notification to the attached view; when no view is attached, the call is silently
 * dropped.
 */
package com.briritia.uglevodovnet.ui.menu.notifications.notification;

import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

public class NotificationPresenter extends BaseFragmentPresenter<NotificationView> {

    void setLayout(Notification item) {
        if (getView() != null) getView().setLayout(item);
    }
}
