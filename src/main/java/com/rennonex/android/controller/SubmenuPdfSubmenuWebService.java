/*
 * Decodes a server response into a SubmenuPdfDetailListing with Gson, for a request supplied as an
 * okhttp3 RequestBody. The constructor hands the Activity, body and callback to
 * CommunicationManagerNew and sets its header flag to true. All other overrides have empty bodies
 * or return null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuPdfDetailListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmenuPdfSubmenuWebService extends CommunicationManagerNew {

	public SubmenuPdfSubmenuWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Runs once super has finished, so the header flag is true for every instance.
		setNeedToHeaderSet(true);

	}


	/**
	 * Returns null when the response is null. Otherwise Gson maps the JSON text onto
	 * SubmenuPdfDetailListing fields, and the result is returned as an IModel.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		Gson gson = new Gson();
		// If the text is not valid JSON, Gson throws an unchecked exception rather than the
		// declared JSONException.
		SubmenuPdfDetailListing submenuPdfDetailListing = gson.fromJson(GSON.getInputStreamReader(service_response), SubmenuPdfDetailListing.class);
		return submenuPdfDetailListing;
	}


	/**
	 * Yields null for every Throwable, so no WebServiceError is produced here.
	 */
	@Override
	public WebServiceError onErrorReceived(Throwable ex) {
		return null;
	}


	/**
	 * Ignores the value, so getPriority keeps returning 0.
	 */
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
