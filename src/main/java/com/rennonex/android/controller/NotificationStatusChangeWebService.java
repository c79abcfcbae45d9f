/*
 * Sends one web-service call through the CommunicationManagerNew base class and turns the reply
 * text into a BaseApiParser model. The constructor hands context, body and callback to the base
 * class, then sets the header flag. Only onResponseReceived does real work, and the other
 * overrides return null or zero or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.BaseApiParser;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class NotificationStatusChangeWebService extends CommunicationManagerNew {

    /**
     * Java requires the super call first, so the header flag is set only after the base class
     * holds the arguments.
     */
    public NotificationStatusChangeWebService(Activity context,  RequestBody body, IWebServiceCallback callback) {
        super(context, body, callback);
        setNeedToHeaderSet(true);
    }


    /**
     * The status-code, lifecycle and cookie hooks below are empty, so this class throws no
     * HttpStatusException for any code.
     */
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

    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // A null reply gives a null model rather than an exception.
        if (processedResponse == null) {
            return null;
        }
        // Each reply gets a new Gson, so no state is shared between calls. Malformed JSON makes
        // fromJson throw Gson's unchecked JsonSyntaxException, not the declared JSONException.
        Gson gson = new Gson();
        BaseApiParser responseModel = gson.fromJson(GSON.getInputStreamReader(processedResponse), BaseApiParser.class);
        return responseModel;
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
     * Priority is always 0 and setPriority drops its argument.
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
     * Protocol, host, path and method are all null, so none of the request target comes from these
     * overrides.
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
