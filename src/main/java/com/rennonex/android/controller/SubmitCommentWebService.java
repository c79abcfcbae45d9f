/*
 * Decodes a server response with Gson into a CommentSubmitParser, which is used as the IModel
 * result. The constructor passes the Activity, okhttp3 RequestBody and callback to
 * CommunicationManagerNew, then sets the header flag. The remaining overrides are empty or return
 * null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SubmitCommentWebService extends CommunicationManagerNew {

	public SubmitCommentWebService(Activity activity, RequestBody request, IWebServiceCallback responseHandler) {
		super(activity, request, responseHandler);
		// Applied after super returns, so each instance ends construction with the flag true.
		setNeedToHeaderSet(true);

	}

	/**
	 * Null input gives null. Any other text is parsed as JSON into a new CommentSubmitParser.
	 */
	@Override
	public IModel onResponseReceived(String service_response) throws JSONException {
		if(service_response==null){
			return null;
		}
		Gson gson = new Gson();
		// CommentSubmitParser needs no import because it is in this package. Malformed JSON makes
		// Gson throw an unchecked exception.
		CommentSubmitParser commentSubmitParser = gson.fromJson(GSON.getInputStreamReader(service_response), CommentSubmitParser.class);
		return commentSubmitParser;
	}


	/**
	 * Returns null for any Throwable.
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
	 * The cookie methods are empty, so cookie data reaching this class is discarded.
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

	/**
	 * Always 0, since setPriority ignores its argument.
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
	public void setIdentifier(Object tag) {

	}

}
