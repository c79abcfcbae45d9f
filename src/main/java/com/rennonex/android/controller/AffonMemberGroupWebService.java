package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * Member groups (module "memGroup", op 1146). The answer is handed back unparsed in a NoParsing.
 */
public class AffonMemberGroupWebService extends BackendStringBodyWebService {

	public AffonMemberGroupWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
