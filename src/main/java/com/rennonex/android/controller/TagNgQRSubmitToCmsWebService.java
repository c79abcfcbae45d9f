/*
 * Passes a server response back unparsed inside a NoParsing model, for a request given as an
 * okhttp3 RequestBody. The constructor forwards the Activity, body and callback to
 * CommunicationManagerNew and switches on the header flag. Only onResponseReceived has logic;
 * every other override is empty or returns null or 0.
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

public class TagNgQRSubmitToCmsWebService extends CommunicationManagerNew {

	public TagNgQRSubmitToCmsWebService(Activity activity, RequestBody request,IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Set once super has returned, so it is true for every instance.
		setNeedToHeaderSet(true);
	}

	/**
	 * A null response returns null. Any other string, including an empty one, is wrapped without
	 * decoding.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {

		if (service_response == null) {
			return null;
		}
		NoParsing noParsing = new NoParsing();
		noParsing.setResponse(service_response);
		return noParsing;
	}

	/**
	 * Returns null, so no request data stream comes from this class.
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
	 * Always 0, because setPriority discards its argument.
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

	/**
	 * The cookie methods have empty bodies, so cookie values are dropped.
	 */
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
	public void setRequestHeaderField(String key, String value) {

	}

	@Override
	public void onPreRequest() throws Exception {

	}

	@Override
	public void onConnected() throws Exception {

	}

	@Override
	public void onCheckStatusCode(int status, String response) throws HttpStatusException {

	}

}
