/*
 * Extends CommunicationManagerNew to deserialize a response into a ServerPushNotificationParser
 * with Gson. It is constructed from a RequestBody and an IWebServiceCallback, with the header flag
 * on. The remaining overrides return null or 0, or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ServerPushNotificationParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class NotificationListWebService extends CommunicationManagerNew {

	public NotificationListWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
		super(mContext,requestBody, iWebServiceCallback);
		// This is set after super(...) returns, so anything the base constructor does happens
		// first.
		setNeedToHeaderSet(true);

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
	public InputStream onDataRequested() {

		return null;
	}

	@Override
	public IModel onResponseReceived(String responseString)
			throws JSONException {

		// A null response returns null without creating a Gson instance.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// Gson maps JSON keys onto ServerPushNotificationParser. An empty body yields null, and
		// malformed JSON throws Gson's unchecked JsonSyntaxException, not JSONException.
		ServerPushNotificationParser parser=gson.fromJson(GSON.getInputStreamReader(responseString), ServerPushNotificationParser.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

	/**
	 * The body is empty, so every response code is accepted.
	 */
	@Override
	public void onCheckStatusCode(int responseCode, String inputStreamString)
			throws HttpStatusException {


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
	public String getQuery() {

		return null;
	}

	@Override
	public String getProtocol() {

		return null;
	}

	@Override
	public void onConnected() throws Exception {


	}

	@Override
	public void onPreRequest() throws Exception {


	}

	@Override
	public String getRequestMethod() {

		return null;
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

	/**
	 * Header fields passed here are not kept, and getResponseHeaderField returns null for every
	 * name.
	 */
	@Override
	public void setRequestHeaderField(String name, String value) {


	}

	@Override
	public String getResponseHeaderField(String name) {

		return null;
	}
}
