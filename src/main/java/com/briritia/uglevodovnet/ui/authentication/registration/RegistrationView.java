/*
 * Callbacks the registration presenter drives; every field error, including the password
 * confirmation, comes either as ready text or as a string resource id.
 */
package com.briritia.uglevodovnet.ui.authentication.registration;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface RegistrationView extends BaseFragmentView {

    void registrationSuccess();
    void showEmailError(String message);
    void showEmailError(int messId);
    void showPasswordError(String message);
    void showPasswordError(int messId);
    void showRepeatPasswordError(String message);
    void showRepeatPasswordError(int messId);
}
