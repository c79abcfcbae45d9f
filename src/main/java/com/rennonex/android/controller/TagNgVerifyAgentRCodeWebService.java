package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * Checks an agent registration code (module "validateRCode", op 1139); the caller reads "Status" and "msg" from the JSON. The answer is handed back unparsed in a NoParsing.
 */
public class TagNgVerifyAgentRCodeWebService extends BackendStringBodyWebService {

	public TagNgVerifyAgentRCodeWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
