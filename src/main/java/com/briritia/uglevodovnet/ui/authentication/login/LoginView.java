/*
 * Callbacks the login presenter drives on its screen; each field error arrives either as ready
 * text or as a string resource id.
 */
package com.briritia.uglevodovnet.ui.authentication.login;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface LoginView extends BaseFragmentView {
    void onLoginSuccess();
    void showUnknownError(String message);
    void showEmailError(String message);
    void showPasswordError(String message);
    void showEmailError(int messId);
    void showPasswordError(int messId);
}
