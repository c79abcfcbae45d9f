/*
 * Reads a server response into a SubmenuPhotoVideoDetailListing through Gson. The request arrives
 * as an okhttp3 RequestBody and goes, with the Activity and callback, to CommunicationManagerNew,
 * after which the header flag is set. onResponseReceived is the only override with logic; the rest
 * do nothing or return null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuPhotoVideoDetailListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmenuPhotoVideoSubmenuWebService extends CommunicationManagerNew {

	public SubmenuPhotoVideoSubmenuWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Java runs this after the super call, so the flag is already true when construction ends.
		setNeedToHeaderSet(true);

	}


	/**
	 * Null input returns null. Any other string is parsed as JSON, and the resulting
	 * SubmenuPhotoVideoDetailListing is returned as an IModel.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		Gson gson = new Gson();
		// Invalid JSON makes Gson throw an unchecked exception, which the throws clause for
		// JSONException does not cover.
		SubmenuPhotoVideoDetailListing submenuPhotoVideoDetailListing = gson.fromJson(GSON.getInputStreamReader(service_response), SubmenuPhotoVideoDetailListing.class);
		return submenuPhotoVideoDetailListing;
	}


	/**
	 * Always returns null, whatever Throwable is passed.
	 */
	@Override
	public WebServiceError onErrorReceived(Throwable ex) {
		return null;
	}


	@Override
	public void setPriority(int priority) {

	}


	@Override
	public void setRequestHeaderField(String key, String value) {

	}


	@Override
	public InputStream onDataRequested() {
		return null;
	}


	@Override
	public String getRequestMethod() {
		return null;
	}


	@Override
	public void onPreRequest() throws Exception {

	}


	@Override
	public void onConnected() throws Exception {

	}


	@Override
	public void onCheckStatusCode(int status, String response)
			throws HttpStatusException {

	}


	/**
	 * Cookie calls change nothing in this class, and neither do the header and identifier setters.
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
	public String getResponseHeaderField(String namespace) {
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
	public int getPriority() {
		return 0;
	}


	@Override
	public Observable getPriorityObservable() {
		return null;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}


	@Override
	public void setIdentifier(Object tag) {

	}

}
