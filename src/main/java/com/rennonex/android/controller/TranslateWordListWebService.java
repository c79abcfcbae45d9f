/*
 * Parses a translation word-list response into a `TranslateWordList` model with Gson. The
 * activity, request body and callback given to the constructor are passed unchanged to the
 * `CommunicationManagerNew` base. Apart from the constructor, `onResponseReceived` is the only
 * member that does work. Every other override returns null or 0, or has an empty body.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.TranslateWordList;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class TranslateWordListWebService extends CommunicationManagerNew {
    public TranslateWordListWebService(Activity activity, RequestBody httpRequestBody, IWebServiceCallback iWebServiceCallback) {
        super(activity, httpRequestBody, iWebServiceCallback);
        // Sets the base class's need-to-header-set flag for every instance, before any request is
        // made.
        this.setNeedToHeaderSet(true);
    }

    /**
     * Like the other getters below, this returns a neutral value. Response parsing is the only
     * override here that produces a result.
     */
    @Override
    public String getRequestMethod() {
        return null;
    }

    @Override
    public void setRequestHeaderField(String key, String value) {

    }

    @Override
    public IModel onResponseReceived(String responseString) throws JSONException {
        // A null response yields a null model, and the parser is never called.
        if (responseString == null) {
            return null;
        }

        Gson gson = new Gson();

        // The string is read through a reader from the `GSON` helper. Gson fills a
        // `TranslateWordList` by matching JSON keys to its field names, and that object is
        // returned as the `IModel`.
        InputStreamReader inputStreamReader = GSON.getInputStreamReader(responseString);
        TranslateWordList translateWordList = gson.fromJson(inputStreamReader, TranslateWordList.class);
        return translateWordList;
    }

    @Override
    public Object getIdentifier() {
        return null;
    }

    @Override
    public void setIdentifier(Object identifier) {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public Observable getPriorityObservable() {
        return null;
    }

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
    public String getQuery() {
        return null;
    }

    @Override
    public void addCookie(String name, String value) {

    }

    @Override
    public void removeCookie(String key, String value) {

    }

    @Override
    public void removeAllCookies() {

    }

    @Override
    public String getResponseHeaderField(String key) {
        return null;
    }

    @Override
    public void onPreRequest() throws Exception {

    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public InputStream onDataRequested() {
        return null;
    }

    @Override
    public void onCheckStatusCode(int responseCode, String reasonPhrase) throws HttpStatusException {

    }

    @Override
    public WebServiceError onErrorReceived(Throwable exception) {
        return null;
    }
}
