/*
 * Unchecked exception pairing an HTTP status code with its message; only this package can
 * construct it.
 */
package com.briritia.uglevodovnet.data.retrofit;

public class CustomHttpException extends RuntimeException {
    public final int code;

    CustomHttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
