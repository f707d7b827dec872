/*
 * Generic wrapper holding a status string and a typed payload; STATUS_OK is the success value.
 */
package com.briritia.uglevodovnet.data.models;

public class BaseResponse<T> {

    public static final String STATUS_OK = "OK";

    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() { return data; }

}
