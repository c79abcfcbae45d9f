/*
 * Parses a server response into a SubmenuListing with Gson. Construction passes the Activity,
 * okhttp3 RequestBody and callback to CommunicationManagerNew and turns the header flag on. Every
 * other override is empty or returns null or 0, so connection details and priority are not
 * supplied here.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmenuWebService extends CommunicationManagerNew {

	public SubmenuWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Runs after super returns, so the header flag is true from construction on.
		setNeedToHeaderSet(true);
	}

	/**
	 * A null response returns null. Otherwise the text is read as JSON into a SubmenuListing,
	 * which is returned as an IModel.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		Gson gson = new Gson();
		// Text that is not valid JSON makes Gson throw an unchecked exception rather than
		// JSONException.
		SubmenuListing submenuListing = gson.fromJson(GSON.getInputStreamReader(service_response), SubmenuListing.class);
		return submenuListing;
	}


	/**
	 * Returns null for every Throwable.
	 */
	@Override
	public WebServiceError onErrorReceived(Throwable ex) {
		return null;
	}


	/**
	 * Ignores the priority, so getPriority still reports 0.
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


	/**
	 * Returns null, so no Observable is offered for priority changes.
	 */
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
