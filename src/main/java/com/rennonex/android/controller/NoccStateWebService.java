package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * State list (module "getStateId" or "shop_state", op 1108). The answer is handed back unparsed in a NoParsing.
 */
public class NoccStateWebService extends BackendStringBodyWebService {

	public NoccStateWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
