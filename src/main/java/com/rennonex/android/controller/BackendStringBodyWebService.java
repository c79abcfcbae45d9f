package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceConstants;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;

import java.io.InputStream;
import java.util.Observable;

import org.json.JSONException;

/**
 * Common part of the services ApiManager builds from a URL-encoded String body and a module name
 * ("getCountry", "agentPin", "validateRCode", "lfMessage"...). The body already carries api_key,
 * api_pass and act, so it is posted as is to the backend URL; the module name only tells the
 * calls apart in ApiManager and is not sent. Each service maps the answer onto its own model.
 */
abstract class BackendStringBodyWebService extends CommunicationManagerNew {

	BackendStringBodyWebService(Activity activity, String module, String body,
			IWebServiceCallback callback) {
		super(activity, WebServiceConstants.backendUrl(), body, callback);
		setNeedToHeaderSet(true);
		setNeedToNewCall(true);
	}

	/**
	 * The raw answer in a NoParsing; null for a null answer.
	 */
	static IModel rawResponse(String response) {
		if (response == null) {
			return null;
		}
		NoParsing parser = new NoParsing();
		parser.setResponse(response);
		return parser;
	}

	@Override
	public abstract IModel onResponseReceived(String response) throws JSONException;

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
	public String getProtocol() {
		return null;
	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable error) {
		return null;
	}

	@Override
	public void onCheckStatusCode(int statusCode, String message) throws HttpStatusException {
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
	public void onConnected() throws Exception {
	}

	@Override
	public void onPreRequest() throws Exception {
	}

	@Override
	public void addCookie(String name, String value) {
	}

	@Override
	public void removeCookie(String name, String value) {
	}

	@Override
	public void removeAllCookies() {
	}

	@Override
	public void setIdentifier(Object identifier) {
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setRequestHeaderField(String name, String value) {
	}

	@Override
	public String getResponseHeaderField(String name) {
		return null;
	}
}
