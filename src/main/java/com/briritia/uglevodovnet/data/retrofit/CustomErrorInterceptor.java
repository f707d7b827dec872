package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns a reply whose status is not "OK" into a CustomHttpException with the reply's code and
 * message. An error reply reads {"status":"ERROR","code":4,"message":"..."}.
 *
 * The exception is unchecked, so it leaves the call's execute() as it is and reaches the Single's
 * onError. A reply that is not such JSON goes on unchanged for the converter to judge.
 */
public class CustomErrorInterceptor implements Interceptor {

    private final Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        // peekBody reads a copy, so the body stays whole for the converter.
        ErrorResponse reply;
        try {
            reply = gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), ErrorResponse.class);
        } catch (JsonParseException e) {
            return response;
        }

        if (reply != null && reply.status != null && !BaseResponse.STATUS_OK.equals(reply.status)) {
            response.close();
            throw new CustomHttpException(reply.code, reply.message);
        }
        return response;
    }

    private static class ErrorResponse {
        private String status;
        private int code;
        private String message;
    }
}
