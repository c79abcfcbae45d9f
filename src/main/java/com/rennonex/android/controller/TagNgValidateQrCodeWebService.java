package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ValidQrOwnerDetail;

/**
 * Checks a scanned QR code and returns its owner (module "validateQR", op 1143). Gson maps the answer onto ValidQrOwnerDetail.
 */
public class TagNgValidateQrCodeWebService extends BackendStringBodyWebService {

	public TagNgValidateQrCodeWebService(Activity activity, String module, String body, IWebServiceCallback callback) {
		super(activity, module, body, callback);
	}

	@Override
	public IModel onResponseReceived(String response) {
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(GSON.getInputStreamReader(response), ValidQrOwnerDetail.class);
	}
}
