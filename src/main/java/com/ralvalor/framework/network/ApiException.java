/*
 * Wraps an API failure as an IOException, built either from an ApiResponse or from a code and
 * message. It also tells whether a throwable is a connection error.
 */
package com.ralvalor.framework.network;

import app.net.ApiResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

public class ApiException extends IOException {
    public int         code;
    public String      data;
    public String      message;
    public ApiResponse apiResponse;

    /**
     * Returns true only for ConnectException or UnknownHostException, subclasses included.
     * Anything else, null included, gives false, and causes are not examined.
     */
    public static boolean isConnectionError(Throwable e) {
        if (e instanceof ConnectException) {
            return true;
        }
        if (e instanceof UnknownHostException) {
            return true;
        }
        return false;
    }

    /**
     * Gives the superclass no message, so getMessage depends on the copied response message. A
     * null response throws here.
     */
    public ApiException(ApiResponse response) {
        this.apiResponse = response;
        this.code = this.apiResponse.code;
        this.message = this.apiResponse.message;
        this.data = this.apiResponse.data;
    }

    public ApiException(int errorCode, String msg) {
        super("ApiException code = " + errorCode + ", message = " + msg);
        this.code = errorCode;
        this.message = msg;
    }

    @Override
    public String getMessage() {
        return this.message != null ? this.message : super.getMessage();
    }
}
