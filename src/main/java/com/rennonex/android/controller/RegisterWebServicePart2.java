package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * Second registration step (op 1147, module from the caller). The answer is handed back unparsed in a NoParsing.
 */
public class RegisterWebServicePart2 extends BackendStringBodyWebService {

	public RegisterWebServicePart2(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
