package com.rennonex.android.communication;

/**
 * Turns the exception that ended a call into a WebServiceError. The caller sets the text, the
 * operation code and the status afterwards.
 */
public final class WebServiceErrorMapper {

    private WebServiceErrorMapper() {
    }

    /**
     * Never returns null. A null exception (an answer with a bad HTTP status) gives an empty
     * error; otherwise the exception's message is the first description.
     */
    public static WebServiceError fromException(Exception exception) {
        WebServiceError error = new WebServiceError();
        if (exception != null) {
            error.setDescription(exception.getMessage());
            if (exception instanceof HttpStatusException) {
                error.setErrorCode(((HttpStatusException) exception).getStatusCode());
            }
        }
        return error;
    }
}
