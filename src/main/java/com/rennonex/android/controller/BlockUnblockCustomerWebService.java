/*
 * Sends a request built from an Activity, an OkHttp form body and a callback, all handed to the
 * CommunicationManagerNew constructor. The only override with real logic is onResponseReceived,
 * which stores the response text unparsed in a NoParsing model. Every other override returns null
 * or 0 or does nothing. None of them supplies a host, path, header, cookie or priority value.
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
import java.io.InputStreamReader;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class BlockUnblockCustomerWebService extends
		CommunicationManagerNew {

	public BlockUnblockCustomerWebService(Activity pActivity,
			RequestBody pFormBody, IWebServiceCallback pWebServiceCallback) {
		// The base constructor runs first and then the header flag is switched on, so every
		// instance built here starts with it set.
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
		// A null body gives a null model, not an empty NoParsing.
		if (pData == null) {
			return null;
		}
		Gson gson = new Gson();

		InputStreamReader fileReader = GSON.getInputStreamReader(pData);

		// The text is stored exactly as received and no JSON field is read, so a body that is not
		// JSON still produces a model here.
		NoParsing parser = new NoParsing();
		parser.setResponse(pData);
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

		// Always 0, because setPriority stores nothing and a value passed there is never seen
		// here.
		return 0;
	}

	@Override
	public Object getIdentifier() {
		// Always null, and setIdentifier ignores its argument, so no identifier is kept on this
		// object.
		return null;
	}

	@Override
	public void setIdentifier(Object pIdentifier) {

	}

}
