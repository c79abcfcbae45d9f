package com.rennonex.android.communication;

import com.rennonex.android.model.IModel;

import org.json.JSONException;

import java.io.InputStream;
import java.util.Observable;

/**
 * The members every web service class declares. CommunicationManagerNew does the request itself;
 * of these it calls only onPreRequest and onResponseReceived, the rest are kept by each service.
 */
public interface IWebService<T extends IModel> {

    String getHost();

    String getPath();

    String getQuery();

    String getProtocol();

    String getRequestMethod();

    InputStream onDataRequested();

    /**
     * Maps the raw answer body onto the service's model.
     */
    T onResponseReceived(String response) throws JSONException;

    WebServiceError onErrorReceived(Throwable error);

    void onCheckStatusCode(int statusCode, String message) throws HttpStatusException;

    int getPriority();

    void setPriority(int priority);

    Observable getPriorityObservable();

    void onConnected() throws Exception;

    /**
     * Runs on the caller's thread at the start of execute().
     */
    void onPreRequest() throws Exception;

    void addCookie(String name, String value);

    void removeCookie(String name, String value);

    void removeAllCookies();

    void setIdentifier(Object identifier);

    Object getIdentifier();

    void setRequestHeaderField(String name, String value);

    String getResponseHeaderField(String name);
}
