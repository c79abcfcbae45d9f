package com.rennonex.android.communication;

/**
 * An HTTP answer whose status the service does not accept.
 */
public class HttpStatusException extends Exception {

    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
