/*
 * View contract fragments implement for opening the drawer, going back and showing messages.
 */
package com.briritia.uglevodovnet.ui.base;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BaseFragmentView extends MvpView{
    void openDrawer();

    void goBack();

    void showMessage(String message);
}
