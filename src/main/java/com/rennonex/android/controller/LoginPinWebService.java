/*
 * Extends CommunicationManagerNew for a login step whose reply is deserialized into a
 * LoginInfoParser with Gson. It has two constructors. The credentials one hands userName and
 * password to the base class and turns on both setNeedToHeaderSet and setNeedToNewCall. The
 * RequestBody one turns on only the header flag. The other overrides return null or 0, or do
 * nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LoginInfoParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class LoginPinWebService extends CommunicationManagerNew{


	public LoginPinWebService(Activity mContext,String userName,String password,
			IWebServiceCallback iWebServiceCallback) {
		// userName and password go to the matching base constructor in that order. Both setters
		// below can run only after it returns.
		super(mContext, userName,password, iWebServiceCallback);
		setNeedToHeaderSet(true);
		// Only this constructor sets the new-call flag. An instance built from a RequestBody
		// leaves it at whatever the base class holds.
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
	public InputStream onDataRequested() {

		return null;
	}

	@Override
	public IModel onResponseReceived(String responseString)
			throws JSONException {

		// A null response returns null before Gson is created.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// An empty body deserializes to null, and malformed JSON throws Gson's unchecked
		// JsonSyntaxException rather than the declared JSONException.
		LoginInfoParser parser=gson.fromJson(GSON.getInputStreamReader(responseString), LoginInfoParser.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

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

	@Override
	public void setRequestHeaderField(String name, String value) {


	}

	@Override
	public String getResponseHeaderField(String name) {

		return null;
	}
	
/**
 * This sets only the header flag, unlike the credentials constructor above, which also sets
 * setNeedToNewCall.
 */
public LoginPinWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
	super(mContext,requestBody, iWebServiceCallback);
	setNeedToHeaderSet(true);
	
}
}
