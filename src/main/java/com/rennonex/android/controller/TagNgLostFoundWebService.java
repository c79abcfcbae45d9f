package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;

/**
 * Lost-and-found inbox (module "lfInbox", op 1140). The answer is handed back unparsed in a NoParsing.
 */
public class TagNgLostFoundWebService extends BackendStringBodyWebService {

	public TagNgLostFoundWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		return rawResponse(response);
	}
}
