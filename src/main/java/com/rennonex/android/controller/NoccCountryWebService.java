/*
 * Posts the caller's country-list body through BackendStringBodyWebService and has Gson map the
 * JSON answer onto NoccCuntryParser, reading it through the UTF-8 reader from
 * GSON.getInputStreamReader.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoccCuntryParser;

/**
 * Country list (module "getCountry", op 1107). Gson maps the answer onto NoccCuntryParser.
 */
public class NoccCountryWebService extends BackendStringBodyWebService {

	public NoccCountryWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		// A null answer reaches onSuccess as a null model without calling Gson.
		if (response == null) {
			return null;
		}
		// Malformed JSON makes Gson throw JsonSyntaxException, an unchecked exception, out of this
		// method.
		return new Gson().fromJson(GSON.getInputStreamReader(response), NoccCuntryParser.class);
	}
}
