/*
 * Request-map keys that AuthenticationRepository uses for authentication server fields.
 */
package com.briritia.uglevodovnet.data.authentication;

public class AuthMapperConstants {
    static String EMAIL = "EMail";
    static String PASSWORD_HASH = "PasswordHash";
    static String PASSWORD_CONFIRM = "PasswordConfirm";
    static String TOKEN = "Token";
}
