/*
 * Runs one web-service call through CommunicationManagerNew and maps the JSON reply onto a
 * ReportCategoriesParser with Gson. The constructor gives context, body and callback to the base
 * class and then sets the header flag. Other than onResponseReceived, every override returns null
 * or zero or is empty. The parsed object is returned as IModel, so ReportCategoriesParser must
 * implement that interface.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.reportit.model.ReportCategoriesParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class ReportItGetCategoryWebService  extends CommunicationManagerNew {
    /**
     * The header flag is set to true right after super on each instance.
     */
    public ReportItGetCategoryWebService(Activity context, RequestBody body, IWebServiceCallback callback) {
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
     * No status check is made here; the empty body lets any code pass without HttpStatusException.
     */
    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // The method stops at a null reply and returns null, so Gson is never called on it.
        if (processedResponse == null) {
            return null;
        }
        // Gson fills the ReportCategoriesParser from the JSON. Malformed input throws the
        // unchecked JsonSyntaxException rather than JSONException.
        Gson gson = new Gson();
        ReportCategoriesParser parser = gson.fromJson(GSON.getInputStreamReader(processedResponse), ReportCategoriesParser.class);
        return parser;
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
     * Priority is always 0, and setPriority and setIdentifier store nothing.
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
     * Protocol, host, path and request method are null from this subclass.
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
