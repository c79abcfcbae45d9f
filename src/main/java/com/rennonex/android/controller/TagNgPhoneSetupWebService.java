/*
 * Hands back a server response as unparsed text in a NoParsing model. One constructor accepts an
 * okhttp3 RequestBody; the other accepts url and json strings and also calls
 * setNeedToNewCall(true). Both forward the Activity and callback to CommunicationManagerNew and
 * set the header flag. The remaining overrides are empty or return null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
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

public class TagNgPhoneSetupWebService extends CommunicationManagerNew{

	public TagNgPhoneSetupWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Runs after the super call. The new-call flag is not set on this path.
		setNeedToHeaderSet(true);
	}

	/**
	 * The url and json strings go straight to the matching CommunicationManagerNew constructor.
	 */
	public TagNgPhoneSetupWebService(Activity activity, String url, String json, IWebServiceCallback responseHandler) {
		super(activity, url, json, responseHandler);
		setNeedToHeaderSet(true);
		// Only this constructor sets the new-call flag, so this call is the one flag difference
		// between the two constructors.
		setNeedToNewCall(true);
	}

	/**
	 * Returns null for a null response. Otherwise a new NoParsing receives the text as is, with no
	 * decoding.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		
		if(service_response==null){return null;}
		
		new Gson();
		GSON.getInputStreamReader(service_response);
		NoParsing parser = new NoParsing();
		parser.setResponse(service_response);
	
		return parser;
	}

	@Override
	public void setIdentifier(Object tag) {
		
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public String getResponseHeaderField(String namespace) {
		return null;
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public Observable getPriorityObservable() {
		return null;
	}

	/**
	 * Reports 0 in all cases, as setPriority stores nothing.
	 */
	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public String getProtocol() {
		return null;
	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	/**
	 * Returns null regardless of the Throwable.
	 */
	@Override
	public WebServiceError onErrorReceived(Throwable ex) {
		return null;
	}

	@Override
	public void addCookie(String cookieString, String URL) {
		
	}

	@Override
	public void removeAllCookies() {
		
	}

	@Override
	public void removeCookie(String cookie, String url) {
		
	}

	@Override
	public void setPriority(int priority) {
		
	}

	@Override
	public void setRequestHeaderField(String key, String value) {
		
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

}
