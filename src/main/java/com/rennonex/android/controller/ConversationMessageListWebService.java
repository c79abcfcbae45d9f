/*
 * Requests a list of conversation messages and maps the JSON reply to a MessageConversationParser
 * with Gson. One constructor takes a URL and an HTTP method string and sets both the header flag
 * and the new-call flag. The other takes an OkHttp form body and sets only the header flag. Both
 * reach the same onResponseReceived. The other overrides return null or 0 or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MessageConversationParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class ConversationMessageListWebService extends CommunicationManagerNew {

	public ConversationMessageListWebService(Activity pActivity, String pUrl,
			String pMethod, IWebServiceCallback pWebServiceCallback) {
		// The URL and method go straight to the base class, and no getter here returns them.
		super(pActivity, pUrl, pMethod, pWebServiceCallback);
		setNeedToHeaderSet(true);
		// Only this constructor sets the new-call flag. Instances built from a form body below
		// keep the base class's value.
		setNeedToNewCall(true);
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
		// A null body returns null before any Gson work.
		if (pData == null) {
			return null;
		}
		Gson gson = new Gson();

		// The reader wraps the full response string. Gson fills fields whose names match the JSON
		// keys, gives null for an empty body, and throws the unchecked JsonSyntaxException on
		// malformed JSON.
		InputStreamReader fileReader = GSON.getInputStreamReader(pData);
		MessageConversationParser parser = gson.fromJson(fileReader,
				MessageConversationParser.class);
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

		// Always 0, since setPriority stores nothing.
		return 0;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object pIdentifier) {

	}

	public ConversationMessageListWebService(Activity pActivity,
			RequestBody pFormBody, IWebServiceCallback pWebServiceCallback) {
		super(pActivity, pFormBody, pWebServiceCallback);
		// This is the form-body variant. It sets the header flag only and never calls
		// setNeedToNewCall.
		setNeedToHeaderSet(true);
	}

}
