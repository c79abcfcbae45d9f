/*
 * Wraps a server response, unparsed, in a NoParsing model for a request sent as an okhttp3
 * RequestBody. The constructor passes the Activity, body and callback to CommunicationManagerNew
 * and then sets the header flag. No JSON is read here, and every other override is empty or
 * returns null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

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

public class SubmitProfileReportCategoryWebService extends CommunicationManagerNew {

	public SubmitProfileReportCategoryWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);

		// Set after the super call, so the flag is true for every instance.
		setNeedToHeaderSet(true);
	}

	/**
	 * A null response yields null. Any other string, even an empty one, goes to a new NoParsing as
	 * is.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		NoParsing noParsing= new NoParsing();
		// The raw text is passed on as received; nothing in this method decodes it.
		noParsing.setResponse(service_response);
		
		return noParsing;
	}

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
	 * Returns null, so this class supplies no request data stream.
	 */
	@Override
	public InputStream onDataRequested() {
		return null;
	}

	/**
	 * Returns null for every Throwable.
	 */
	@Override
	public WebServiceError onErrorReceived(Throwable ex) {
		return null;
	}

	@Override
	public void setPriority(int priority) {
		
	}

	@Override
	public void setIdentifier(Object tag) {
		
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

	/**
	 * Fixed at 0, because setPriority does not store its argument.
	 */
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
	public void onCheckStatusCode(int status, String response)
			throws HttpStatusException {
		
	}
}
