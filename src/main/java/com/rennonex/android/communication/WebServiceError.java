package com.rennonex.android.communication;

import java.io.Serializable;

/**
 * A failed web service call as handed to IWebServiceCallback.onError: the text to show, the
 * operation code of the call and the HTTP status (0 when no answer came).
 */
public class WebServiceError implements Serializable {

    private String description;
    private int mOperationCode;
    private int errorCode;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getmOperationCode() {
        return mOperationCode;
    }

    public void setmOperationCode(int operationCode) {
        this.mOperationCode = operationCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "WebServiceError [description = " + description + ", operationCode = " + mOperationCode
                + ", errorCode = " + errorCode + "]";
    }
}
