/*
 * Holds the registration form input: the login and password kept by LoginModel plus a second,
 * confirming password entry.
 */
package com.briritia.uglevodovnet.ui.models;

public class RegisterModel extends LoginModel {
    private String passwordConfirm;

    public RegisterModel(final String login, final String password, final String passwordConfirm) {
        super(login, password);
        this.passwordConfirm = passwordConfirm;
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

}
