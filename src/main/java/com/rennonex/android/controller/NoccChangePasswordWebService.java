/*
 * Extends CommunicationManagerNew for a password-change call whose reply is kept as raw text in a
 * NoParsing object instead of being deserialized. If markup ending in a div tag precedes a JSON
 * object, only the text after the last such tag is kept. The nameValue/phoneNumence constructor
 * sets both the header and new-call flags, while the RequestBody constructor sets only the header
 * flag.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class NoccChangePasswordWebService extends CommunicationManagerNew {

	public NoccChangePasswordWebService(Activity mContext, String nameValue,
			String phoneNumence, IWebServiceCallback iWebServiceCallback) {
		// nameValue and phoneNumence are passed to the base constructor in that order. Both flags
		// are set after it returns.
		super(mContext, nameValue, phoneNumence, iWebServiceCallback);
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
		// A null response returns null, and no NoParsing is created.
		if(responseString==null)return null;
		// The trim applies only when a closing div is followed directly by an opening brace. A
		// response without that sequence is stored unchanged, markup included.
		if(responseString.contains("</div>{")){
			// String.split drops trailing empty pieces. For example, "a</div>{x}</div>" splits
			// into ["a", "{x}"], so the last element is "{x}" rather than an empty string.
			String []split_string=responseString.split("</div>");
			// For "<p>hi</p></div>{\"ok\":1}" the pieces are "<p>hi</p>" and "{\"ok\":1}", so the
			// response becomes the JSON text alone.
			responseString=split_string[split_string.length-1];
		}
		// The text is wrapped as it is, so it is never checked as JSON and no JSONException can
		// arise here.
		NoParsing noparsing = new NoParsing();
		noparsing.setResponse(responseString);
		return noparsing;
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
	 * Built from a RequestBody, this sets only the header flag and leaves setNeedToNewCall at the
	 * base class value.
	 */
	public NoccChangePasswordWebService(Activity mContext,
			RequestBody requestBody, IWebServiceCallback iWebServiceCallback) {
		super(mContext, requestBody, iWebServiceCallback);
		setNeedToHeaderSet(true);

	}
}
