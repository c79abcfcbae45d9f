package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of the legacy lfMessage call (contact the owner of a scanned QR tag): {"msg"}.
 */
public class ValidQrContactMe implements IModel, Serializable {

	private String msg;

	public String getMsg() {
		return msg;
	}
}
