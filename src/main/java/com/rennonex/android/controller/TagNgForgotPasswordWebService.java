/*
 * Returns a server response as raw text inside a NoParsing model. There are two constructors: one
 * takes an okhttp3 RequestBody, the other a url and a json string. Both pass the Activity and
 * callback to CommunicationManagerNew and set the header flag, but only the string-based one also
 * sets the new-call flag. Other overrides are empty or return null or 0.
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

public class TagNgForgotPasswordWebService extends CommunicationManagerNew{

	public TagNgForgotPasswordWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Set after super returns. This path leaves the new-call flag untouched.
		setNeedToHeaderSet(true);
	}

	/**
	 * Takes url and json as strings instead of a RequestBody, and both go to the matching super
	 * constructor.
	 */
	public TagNgForgotPasswordWebService(Activity activity, String url, String json, IWebServiceCallback responseHandler) {
		super(activity, url, json, responseHandler);
		setNeedToHeaderSet(true);
		// Set only on this path, so instances made from a RequestBody never call setNeedToNewCall.
		setNeedToNewCall(true);
	}

	/**
	 * Null input returns null. Any other text is wrapped unchanged in a NoParsing.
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
	 * Always 0, because setPriority ignores its value.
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
	 * Returns null for any Throwable.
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
