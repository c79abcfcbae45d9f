/*
 * Defines the service used for the banner listing request, as ApiManager.getBannerListing builds
 * it. The constructor passes context, body and callback to CommunicationManagerNew and turns on
 * header setting. Response parsing is the only hook here that does anything; every other override
 * is empty or returns null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.BannerListing;
import com.rennonex.android.model.IModel;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

public class BannerListingWebService extends CommunicationManagerNew {

	/**
	 * The request body and callback are held by the superclass; setNeedToHeaderSet(true) is
	 * applied before ApiManager sets the operation code and calls execute.
	 */
	public BannerListingWebService(Activity context, RequestBody body,
			IWebServiceCallback callback) {
		super(context, body, callback);
		setNeedToHeaderSet(true);
	};

	@Override
	public void onPreRequest() throws Exception {

	}

	@Override
	public void onConnected() throws Exception {

	}

	@Override
	public void onCheckStatusCode(int statusCode, String status)
			throws HttpStatusException {

	}

	/**
	 * Supplies no stream of its own; the request body is the one given to the constructor.
	 */
	@Override
	public InputStream onDataRequested() {
		return null;
	}

	/**
	 * A null response gives a null model. Otherwise GSON.getInputStreamReader wraps the string and
	 * a new Gson instance reads it into BannerListing. Malformed JSON surfaces from Gson as its
	 * own unchecked exception, not as the declared JSONException.
	 */
	@Override
	public IModel onResponseReceived(String response) throws JSONException {
		BannerListing model = null;
		if (response != null) {
			model = new BannerListing();
			model = new Gson().fromJson(
					GSON.getInputStreamReader(response),
					BannerListing.class);
		}
		return model;
	}

	@Override
	public WebServiceError onErrorReceived(Throwable th) {
		return null;
	}

	@Override
	public Observable getPriorityObservable() {
		return null;
	}

	@Override
	public String getProtocol() {
		return null;
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public void addCookie(String key, String value) {

	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public String getResponseHeaderField(String str) {
		return null;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public Object getIdentifier() {
		return null;
	}

	@Override
	public void setIdentifier(Object object) {

	}

	@Override
	public void removeAllCookies() {

	}

	@Override
	public void removeCookie(String key, String value) {

	}

	@Override
	public void setRequestHeaderField(String key, String value) {

	}

	@Override
	public void setPriority(int priority) {

	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	@Override
	public String getPath() {
		return null;
	}
}
