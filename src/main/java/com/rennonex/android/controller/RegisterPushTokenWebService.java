/*
 * Sends one web-service call through CommunicationManagerNew and returns its reply as raw text in
 * a NoParsing model. Unlike the other services in this package, it takes a plain Context, so it
 * can be built without an Activity. The constructor sets the header flag after super. Only
 * onResponseReceived does work, and the other overrides return null or zero or do nothing.
 */
package com.rennonex.android.controller;

import android.content.Context;

import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class RegisterPushTokenWebService extends CommunicationManagerNew {
    /**
     * Any Context subtype is accepted here, including an Application.
     */
    public RegisterPushTokenWebService(Context context, RequestBody body, IWebServiceCallback callback) {
        super(context, body, callback);
        setNeedToHeaderSet(true);
    }

    @Override
    public void onPreRequest() throws Exception {

    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public void addCookie(String cookieName, String cookieValue) {

    }

    @Override
    public void removeCookie(String cookieName, String cookieValue) {

    }

    @Override
    public void removeAllCookies() {

    }

    /**
     * The body is empty, so no status code makes this class throw HttpStatusException.
     */
    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // A null reply returns null and no model is built.
        if (processedResponse == null) {
            return null;
        }
        // The reply text is stored unchanged and nothing is decoded, so the declared JSONException
        // cannot come from this path.
        NoParsing testParser = new NoParsing();
        testParser.setResponse(processedResponse);
        return testParser;
    }

    @Override
    public String getQuery() {
        return null;
    }

    @Override
    public InputStream onDataRequested() {
        return null;
    }

    @Override
    public WebServiceError onErrorReceived(Throwable exception) {
        return null;
    }

    @Override
    public void setRequestHeaderField(String headerName, String headerValue) {

    }

    /**
     * Priority reads as 0 whatever setPriority was given.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public Object getIdentifier() {
        return null;
    }

    @Override
    public void setIdentifier(Object identifier) {

    }

    @Override
    public String getResponseHeaderField(String headerName) {
        return null;
    }

    @Override
    public Observable getPriorityObservable() {
        return null;
    }

    /**
     * Each request-target getter returns null.
     */
    @Override
    public String getProtocol() {
        return null;
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getRequestMethod() {
        return null;
    }
}
