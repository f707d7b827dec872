package com.briritia.uglevodovnet.ui.models;

/**
 * Holds the login and password as typed, without any check.
 */
public class LoginModel {
    private String login;
    private String password;

    public LoginModel(final String login, final String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

}
