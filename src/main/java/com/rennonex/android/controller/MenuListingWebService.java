/*
 * Extends CommunicationManagerNew to deserialize a response into a MenuListing with Gson. It is
 * built from a RequestBody and an IWebServiceCallback, with the header flag on. The other
 * overrides return null or 0, or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MenuListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class MenuListingWebService extends CommunicationManagerNew{

	public MenuListingWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
		super(mContext,requestBody, iWebServiceCallback);
		// The flag can only be set after the base constructor has finished, because super(...)
		// must come first.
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

		// A null response returns null before any Gson work.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// Gson maps the JSON onto MenuListing. An empty body yields null, and bad syntax throws
		// Gson's unchecked JsonSyntaxException instead of JSONException.
		MenuListing parser=gson.fromJson(GSON.getInputStreamReader(responseString), MenuListing.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

	/**
	 * Every status code passes, since nothing here throws.
	 */
	@Override
	public void onCheckStatusCode(int responseCode, String inputStreamString)
			throws HttpStatusException {


	}

	/**
	 * This returns 0 on every call, and setPriority discards its argument.
	 */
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

	@Override
	public void setRequestHeaderField(String name, String value) {


	}

	@Override
	public String getResponseHeaderField(String name) {

		return null;
	}
}
