/*
 * Lists what the presenter may ask of the main screen: update the notification counter, fill the
 * drawer with a user, handle login and logout, and control the drawer.
 */
package com.briritia.uglevodovnet.ui.base;

import android.support.v4.widget.DrawerLayout;

import com.briritia.uglevodovnet.data.models.User;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface MainActivityView extends MvpView {
   void setNotificationsCounter(int notificationsCounter);

   void setDrawer(User item);

   void login();

   void logout();

   DrawerLayout getNavigationDrawer();

   void openDrawer();

   void closeDrawer();

   void initViews();
}
