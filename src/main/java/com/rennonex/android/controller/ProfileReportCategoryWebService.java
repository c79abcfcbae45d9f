/*
 * Makes one web-service call through CommunicationManagerNew and passes the reply back as raw text
 * inside a NoParsing model. After handing context, body and callback to the base class, the
 * constructor sets the header flag. Apart from onResponseReceived, each override returns null or
 * zero or has an empty body.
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

public class ProfileReportCategoryWebService  extends CommunicationManagerNew {
    /**
     * Every instance gets the header flag set to true right after super.
     */
    public ProfileReportCategoryWebService(Activity context, RequestBody body, IWebServiceCallback callback) {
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
     * The body is empty, so any response code passes without an HttpStatusException from this
     * class.
     */
    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // With no reply text, the method returns null before creating a model.
        if (processedResponse == null) {
            return null;
        }
        // The model carries the exact reply string with no parsing, so the declared JSONException
        // is never thrown from this path.
        NoParsing test = new NoParsing();
        test.setResponse(processedResponse);
        return test;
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
     * Priority is a constant 0, and setPriority and setIdentifier keep nothing.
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
     * Protocol, host, path and request method all come back null from this subclass.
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
