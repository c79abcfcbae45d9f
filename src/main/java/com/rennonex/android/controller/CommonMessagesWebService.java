/*
 * Sends a request built from an Activity, an OkHttp form body and a callback, and turns the JSON
 * reply into a CommonMessage. The base constructor receives the three arguments, and the header
 * flag is then set. onResponseReceived maps the body with Gson by field name. The other overrides
 * return null or 0 or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class CommonMessagesWebService extends CommunicationManagerNew {

	public CommonMessagesWebService(Activity pActivity, RequestBody pFormBody,
			IWebServiceCallback pWebServiceCallback) {
		// The base constructor must run before setNeedToHeaderSet, as Java requires, so the flag
		// is set after the base state exists.
		super(pActivity, pFormBody, pWebServiceCallback);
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
	public String getQuery() {
		return null;
	}

	@Override
	public void onPreRequest() throws Exception {
	}

	@Override
	public void onCheckStatusCode(int pStatusCode, String pStatusMsg)
			throws HttpStatusException {
	}

	@Override
	public void onConnected() throws Exception {
	}

	@Override
	public InputStream onDataRequested() {
		return null;
	}

	@Override
	public IModel onResponseReceived(String pData) throws JSONException {
		// A null body stops here with a null model and never reaches Gson.
		if (pData == null) {
			return null;
		}
		Gson gson = new Gson();

		// The reader comes from the GSON helper over the response string. Gson then fills
		// CommonMessage fields whose names match the JSON keys and leaves the others unset.
		InputStreamReader fileReader = GSON.getInputStreamReader(pData);
		// An empty body makes Gson return null. Malformed JSON throws Gson's unchecked
		// JsonSyntaxException rather than the declared JSONException.
		CommonMessage parser = gson.fromJson(fileReader, CommonMessage.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable pError) {
		return null;
	}

	@Override
	public Observable getPriorityObservable() {

		return null;
	}

	@Override
	public void setRequestHeaderField(String pField, String pValue) {
	}

	@Override
	public String getResponseHeaderField(String pField) {
		return null;
	}

	@Override
	public void addCookie(String pKey, String pValue) {
	}

	@Override
	public void removeCookie(String pUrl, String pKey) {
	}

	@Override
	public void removeAllCookies() {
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
	public void setPriority(int pIndex) {

	}

	@Override
	public int getPriority() {

		// Always 0, whatever setPriority was given.
		return 0;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object pIdentifier) {

	}

}
