/*
 * Requests a conversation subject and maps the JSON reply to a ConversationSubjectParser with
 * Gson. It can be built from a URL and HTTP method string, which sets both the header flag and the
 * new-call flag. It can also be built from an OkHttp form body, which sets only the header flag.
 * Both paths share onResponseReceived. The other overrides return null or 0 or do nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.ConversationSubjectParser;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class ConversationSubjectWebService extends CommunicationManagerNew {

	public ConversationSubjectWebService(Activity pActivity, String pUrl,
			String pMethod, IWebServiceCallback pWebServiceCallback) {
		// The URL and method are handed to the base class unchanged. This class keeps no copy of
		// them.
		super(pActivity, pUrl, pMethod, pWebServiceCallback);
		setNeedToHeaderSet(true);
		// This flag is set only on this constructor's path. The form-body constructor below leaves
		// it as the base class set it.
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
		// With a null body the caller gets null and no parser is created.
		if (pData == null) {
			return null;
		}
		Gson gson = new Gson();

		// Gson reads the whole response through this reader and fills fields by matching names. An
		// empty body gives null, and malformed JSON throws the unchecked JsonSyntaxException.
		InputStreamReader fileReader = GSON.getInputStreamReader(pData);
		ConversationSubjectParser parser = gson.fromJson(fileReader,
				ConversationSubjectParser.class);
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

		// Always 0, whatever setPriority received.
		return 0;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object pIdentifier) {

	}

	public ConversationSubjectWebService(Activity pActivity,
			RequestBody pFormBody, IWebServiceCallback pWebServiceCallback) {
		super(pActivity, pFormBody, pWebServiceCallback);
		// This is the form-body variant. It gets the header flag but not the new-call flag.
		setNeedToHeaderSet(true);
	}

}
