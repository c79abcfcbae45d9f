package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Owner of a scanned QR tag, passed to Activity_Scan_ContactMe under the "object" key:
 * {"custsell_qrid"}.
 */
public class ValidQrOwnerDetail implements IModel, Serializable {

	private String custsell_qrid;

	public String getCustsell_qrid() {
		return custsell_qrid;
	}

	@Override
	public String toString() {
		return "ClassPojo [custsell_qrid = " + custsell_qrid + "]";
	}
}
