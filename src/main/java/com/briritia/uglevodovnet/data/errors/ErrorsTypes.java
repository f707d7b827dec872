package com.briritia.uglevodovnet.data.errors;

/**
 * Integer codes for email, password, repeated-password and ANONIM errors, shared as static
 * constants.
 */
public class ErrorsTypes {
    public static final int EMAIL_ERROR = 4;
    public static final int PASSWORD_ERROR = 5;
    public static final int REPEAT_PASSWORD_ERROR = 6;
    public static final int ANONIM_ERROR = 9;
}
