package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * API key and password (module "getkey", op 1100). The answer is handed back unparsed in a NoParsing.
 */
public class NoccApiKeyPasswordWebService extends BackendStringBodyWebService {

	public NoccApiKeyPasswordWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
