/*
 * Issues one web-service call via CommunicationManagerNew and returns the reply text without
 * parsing it. The constructor passes context, body and callback up, then sets the header flag.
 * Only onResponseReceived acts: it stores the raw reply in a NoParsing model. Every other override
 * returns null or zero or does nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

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

public class ProfileListingWebService extends CommunicationManagerNew {
    /**
     * The header flag is set after super on every instance this constructor builds.
     */
    public ProfileListingWebService(Activity context, RequestBody body, IWebServiceCallback callback) {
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
     * No status check is made here; the method is empty, so it never throws HttpStatusException.
     */
    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // Null input returns null, so no empty NoParsing is built.
        if (processedResponse == null) {
            return null;
        }
        // The reply string goes into the model as it is. Any JSON decoding is left to whoever
        // reads the NoParsing, so no JSONException can arise here.
        NoParsing object = new NoParsing();
        object.setResponse(processedResponse);

        return object;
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
     * Priority stays 0, and setPriority ignores what it is given.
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
     * All four request-target getters return null.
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
