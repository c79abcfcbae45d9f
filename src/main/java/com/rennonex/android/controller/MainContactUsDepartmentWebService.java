/*
 * Extends CommunicationManagerNew to read a response into a MainContactUsDepartmentParser with
 * Gson. The instance is built from a RequestBody and an IWebServiceCallback, with the header flag
 * turned on. The other overrides return null or 0, or have empty bodies.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MainContactUsDepartmentParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class MainContactUsDepartmentWebService extends CommunicationManagerNew {

	public MainContactUsDepartmentWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
		super(mContext,requestBody, iWebServiceCallback);
		// The flag is set after the base constructor has run, as Java requires super(...) to be
		// the first statement.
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

		// A null response maps to a null model.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// Gson matches JSON keys to MainContactUsDepartmentParser fields. An empty body yields
		// null, and a syntax error throws Gson's unchecked JsonSyntaxException, not JSONException.
		MainContactUsDepartmentParser parser=gson.fromJson(GSON.getInputStreamReader(responseString), MainContactUsDepartmentParser.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

	/**
	 * The empty body means every status code is accepted here.
	 */
	@Override
	public void onCheckStatusCode(int responseCode, String inputStreamString)
			throws HttpStatusException {


	}

	/**
	 * The result is 0 on every call, and setPriority below does not store its argument.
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
