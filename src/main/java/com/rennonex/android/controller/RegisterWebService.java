/*
 * Performs one web-service call through CommunicationManagerNew and decodes the reply JSON into a
 * RegisterParser model with Gson. There are two constructors: one takes a request body, the other
 * a server and API path, and the second also sets the new-call flag. Both set the header flag
 * after super. Only onResponseReceived does real work; the remaining overrides return null or zero
 * or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.RegisterParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class RegisterWebService extends CommunicationManagerNew {
    /**
     * Building from a body sets only the header flag and does not call setNeedToNewCall.
     */
    public RegisterWebService(Activity context, RequestBody body, IWebServiceCallback callback) {
        super(context, body, callback);
        setNeedToHeaderSet(true);
    }

    /**
     * Server and path go to the base class as given. This is the only constructor here that calls
     * setNeedToNewCall(true).
     */
    public RegisterWebService(Activity context, String server, String apiPath, IWebServiceCallback callback) {
        super(context, server, apiPath, callback);
        setNeedToHeaderSet(true);
        setNeedToNewCall(true);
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
     * The body is empty, so this class throws no HttpStatusException for any code.
     */
    @Override
    public void onCheckStatusCode(int responseCode, String errorMessage) throws HttpStatusException {

    }

    @Override
    public IModel onResponseReceived(String processedResponse) throws JSONException {
        // Null reply text yields a null model.
        if (processedResponse == null) {
            return null;
        }
        // A new Gson is created per call. Bad JSON surfaces as Gson's unchecked
        // JsonSyntaxException, which is not a JSONException.
        Gson gson = new Gson();
        RegisterParser parser = gson.fromJson(GSON.getInputStreamReader(processedResponse), RegisterParser.class);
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
     * Priority is fixed at 0 and setPriority ignores its argument.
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
     * Protocol, host, path and method are null here.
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
