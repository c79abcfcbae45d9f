/*
 * Extends CommunicationManagerNew to parse a response into a ContactUsParser with Gson. It is
 * constructed from a RequestBody and an IWebServiceCallback, and it turns the header flag on.
 * Every other override returns null or 0, or does nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.ContactUsParser;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class MainContactUsWebService extends CommunicationManagerNew {

	public MainContactUsWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
		super(mContext,requestBody, iWebServiceCallback);
		// This runs once super(...) has returned, so the base constructor sees the header flag
		// before it is set here.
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

		// A null response skips parsing and returns null.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// Gson fills ContactUsParser from the JSON. An empty body gives null, and malformed input
		// throws Gson's unchecked JsonSyntaxException rather than JSONException.
		ContactUsParser parser=gson.fromJson(GSON.getInputStreamReader(responseString), ContactUsParser.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

	/**
	 * No response code raises HttpStatusException here.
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

	/**
	 * The cookie methods store nothing, so none of them changes what this object returns.
	 */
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
