package com.rennonex.android.communication;

import com.rennonex.android.model.IModel;

/**
 * Receives the outcome of one web service call. onStartLoading comes on the caller's thread
 * before the request is sent; onSuccess and onError come on the thread whose Looper built the
 * service (the main thread for screens).
 */
public interface IWebServiceCallback {

    void onStartLoading();

    /**
     * @param model         the parsed answer; may be null when the service's parser returns null
     * @param operationCode the code set on the service before execute()
     */
    void onSuccess(IModel model, int operationCode);

    void onError(WebServiceError error);
}
