/*
 * Decodes a server response into a SubmenuEventDatesListing with Gson. The constructor passes the
 * Activity, request body and callback to CommunicationManagerNew and turns on its header flag. The
 * other overrides do nothing or return null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuEventDatesListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmenuEventDatesWebService extends CommunicationManagerNew {

	public SubmenuEventDatesWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Called after super returns, so every instance starts with the header flag set to true.
		setNeedToHeaderSet(true);
		
	}

	/**
	 * A null response gives null, not a model. Any other text is read as one JSON document into a
	 * SubmenuEventDatesListing.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		Gson gson = new Gson();
		// Malformed JSON makes Gson throw its own unchecked exception, not the declared
		// JSONException.
		SubmenuEventDatesListing submenuEventDatesListing = gson.fromJson(GSON.getInputStreamReader(service_response), SubmenuEventDatesListing.class);
		return submenuEventDatesListing;

	}

	/**
	 * The cookie overrides have empty bodies, so cookie values given to this class are dropped.
	 */
	@Override
	public void removeCookie(String cookie, String url) {

	}

	@Override
	public void removeAllCookies() {

	}

	@Override
	public void addCookie(String cookieString, String URL) {

	}

	@Override
	public WebServiceError onErrorReceived(Throwable ex) {
		return null;
	}

	@Override
	public String getRequestMethod() {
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
	public Observable getPriorityObservable() {
		return null;
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public String getResponseHeaderField(String namespace) {
		return null;
	}

	@Override
	public void onPreRequest() throws Exception {
		
	}

	@Override
	public void onConnected() throws Exception {
		
	}

	@Override
	public void onCheckStatusCode(int status, String response)throws HttpStatusException {
		
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public String getQuery() {
		return null;
	}

	/**
	 * Always 0, because setPriority ignores its argument, so this value never changes.
	 */
	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setPriority(int priority) {
		
	}

	@Override
	public void setRequestHeaderField(String key, String value) {
		
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object tag) {
		
	}

}
