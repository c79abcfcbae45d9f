/*
 * Extends CommunicationManagerNew with a single constructor that takes a RequestBody and an
 * IWebServiceCallback, and turns a response string into an ArticalLike model through Gson.
 * onResponseReceived is the only override whose result depends on its input. Every other override
 * returns null or 0, or has an empty body.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.ArticalLike;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class GetItemLikesWebService extends CommunicationManagerNew{

	public GetItemLikesWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
		super(mContext,requestBody, iWebServiceCallback);
		// This runs only after the base constructor has returned, because Java requires super(...)
		// to come first, so anything the base constructor does happens before this flag is set.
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

		// A null response returns a null model straight away and never reaches Gson.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// Gson fills ArticalLike fields by matching JSON keys. An empty body yields null, and
		// malformed JSON raises Gson's unchecked JsonSyntaxException, not the declared
		// JSONException.
		ArticalLike parser=gson.fromJson(GSON.getInputStreamReader(responseString), ArticalLike.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

	/**
	 * This never throws HttpStatusException, so no response code is rejected at this level.
	 */
	@Override
	public void onCheckStatusCode(int responseCode, String inputStreamString)
			throws HttpStatusException {


	}

	/**
	 * The value is fixed at 0, and setPriority below discards its argument, so a caller reads 0
	 * whatever it passed in.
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
