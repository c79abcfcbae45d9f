package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ValidQrContactMe;

/**
 * Sends a contact-me message to a scanned tag's owner (module "lfMessage", op 1132). Gson maps the answer onto ValidQrContactMe.
 */
public class TagNgScanCodeContactMeWebService extends BackendStringBodyWebService {

	public TagNgScanCodeContactMeWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(GSON.getInputStreamReader(response), ValidQrContactMe.class);
	}
}
