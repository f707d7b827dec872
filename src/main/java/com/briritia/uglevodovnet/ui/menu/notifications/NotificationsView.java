/*
 * Contract the notifications presenter uses to drive the list screen: set, add and remove rows,
 * show a row's popup menu.
 */
package com.briritia.uglevodovnet.ui.menu.notifications;

import android.view.View;

import com.briritia.uglevodovnet.data.database.models.Notification;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

import java.util.List;

public interface NotificationsView extends BaseFragmentView {
    void setRecyclerView(List<Notification> list);
    void setRecyclerViewOffline(List<Notification> list);
    void addToRecyclerView(Notification notification);
    void removeFromRecyclerView(int position);
    void showPopupMenu(View view, int position);
    /**
     * Called when the loaded list is null or empty.
     */
    void showInfo();
}
