package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * Sets an agent's master PIN (module "agentPin", op 1138); the caller reads "msg" from the JSON. The answer is handed back unparsed in a NoParsing.
 */
public class TagNgSetMasterPinWebService extends BackendStringBodyWebService {

	public TagNgSetMasterPinWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
