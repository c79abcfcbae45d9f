/*
 * Issues one web-service call through CommunicationManagerNew and maps the JSON reply onto a
 * SubmenuCatDDListing using Gson. The constructor hands context, body and callback to super, then
 * sets the header flag. Apart from onResponseReceived, each override returns null or zero or does
 * nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuCatDDListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmenuCatDDWebService  extends CommunicationManagerNew {
    /**
     * The header flag is switched on for every instance right after super.
     */
    public SubmenuCatDDWebService(Activity context, RequestBody body, IWebServiceCallback callback) {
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
     * The body is empty, so any response code passes here without an HttpStatusException.
     */
    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // The method stops at a null reply and returns null instead of a model.
        if (processedResponse == null) {
            return null;
        }

        // Each reply gets its own Gson. Malformed JSON throws Gson's unchecked
        // JsonSyntaxException, not the declared JSONException.
        Gson gson = new Gson();
        SubmenuCatDDListing responseParser = gson.fromJson(GSON.getInputStreamReader(processedResponse), SubmenuCatDDListing.class);
        return responseParser;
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
     * Priority is fixed at 0 and setPriority drops its argument.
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
     * Protocol, host, path and method all return null in this subclass.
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
