/*
 * Converts a server response into a SubmenuPhotoVideoListing using Gson. The constructor forwards
 * the Activity, okhttp3 RequestBody and callback to CommunicationManagerNew, then enables the
 * header flag. Apart from onResponseReceived, each override is empty or returns null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuPhotoVideoListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmenuPhotoVideoWebService extends CommunicationManagerNew {

	public SubmenuPhotoVideoWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Set after the super call completes, so it holds true for every instance built.
		setNeedToHeaderSet(true);
		
	}

	/**
	 * For a null response the result is null. Otherwise the JSON text is bound to a fresh
	 * SubmenuPhotoVideoListing, and a new Gson instance is made on each call.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		Gson gson = new Gson();
		// Gson signals malformed JSON with its own unchecked exception, not with the declared
		// JSONException.
		SubmenuPhotoVideoListing submenuPhotoVideoListing = gson.fromJson(GSON.getInputStreamReader(service_response), SubmenuPhotoVideoListing.class);
		return submenuPhotoVideoListing;

	}

	/**
	 * Header values passed here are dropped, since the body is empty.
	 */
	@Override
	public void setRequestHeaderField(String key, String value) {
		
	}

	@Override
	public void removeCookie(String cookie, String url) {
		
	}

	@Override
	public void removeAllCookies() {
		
	}

	@Override
	public void addCookie(String cookieString, String URL) {
		
	}

	/**
	 * Returns null for any Throwable given.
	 */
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
	public String getPath() {
		return null;
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public Observable getPriorityObservable() {
		return null;
	}

	/**
	 * Fixed at 0, because setPriority below stores nothing.
	 */
	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setPriority(int priority) {
		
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
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object tag) {
		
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

}
