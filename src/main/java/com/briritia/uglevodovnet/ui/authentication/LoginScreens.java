/*
 * Screen keys that navigator_auth in LoginActivity maps to the login, send-password and
 * registration fragments.
 */
package com.briritia.uglevodovnet.ui.authentication;

/**
 * Contains fragments names
 */

public class LoginScreens {
    public static final String LOGIN_SCREEN = "login_screen";
    public static final String SEND_PASSWORD_SCREEN = "send_password_screen";
    public static final String REGISTRATION_SCREEN = "registration_screen";

}
