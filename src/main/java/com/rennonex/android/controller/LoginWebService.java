/*
 * Extends CommunicationManagerNew for login and reads the reply into a LoginInfoParser with Gson.
 * One constructor takes userName and password, and the other takes a prepared RequestBody. Both
 * set the header flag. Every override except onResponseReceived returns null or 0, or does
 * nothing.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceConstants;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LoginInfoParser;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class LoginWebService extends CommunicationManagerNew{

	/**
	 * Only this constructor turns on setNeedToNewCall. ApiManager passes the module name and the
	 * URL-encoded body (which carries act); the body is posted to the backend URL. Both setters run
	 * after the base constructor has finished.
	 */
	public LoginWebService(Activity mContext,String userName,String password,
			IWebServiceCallback iWebServiceCallback) {
		super(mContext, WebServiceConstants.backendUrl(), password, iWebServiceCallback);
		setNeedToHeaderSet(true);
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

		// If there is no response string, the result is null and nothing is parsed.
		if(responseString==null)return null;
		Gson gson=new Gson();
		// Gson maps the JSON onto LoginInfoParser fields. An empty body yields null, and bad
		// syntax throws Gson's unchecked JsonSyntaxException, not JSONException.
		LoginInfoParser parser=gson.fromJson(GSON.getInputStreamReader(responseString), LoginInfoParser.class);
		return parser;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable exception) {

		return null;
	}

	/**
	 * Nothing here throws, so any response code is accepted at this level.
	 */
	@Override
	public void onCheckStatusCode(int responseCode, String inputStreamString)
			throws HttpStatusException {


	}

	/**
	 * Priority reads 0 on every call, and setPriority ignores the value it is given.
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

	/**
	 * The cookie and header setters keep no state, so adding, removing or setting has no effect on
	 * later getters.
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
	
/**
 * This is built from a RequestBody and sets only the header flag, so the new-call flag is left at
 * the base class value.
 */
public LoginWebService(Activity mContext,RequestBody requestBody,IWebServiceCallback iWebServiceCallback) {
	super(mContext,requestBody, iWebServiceCallback);
	setNeedToHeaderSet(true);
}
}
