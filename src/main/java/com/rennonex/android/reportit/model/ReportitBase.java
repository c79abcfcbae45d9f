package com.rennonex.android.reportit.model;

/**
 * Plain reply of the shop backend: {"Status":true|false,"Message":"…"}.
 */
public class ReportitBase {

	private Boolean Status;

	private String Message;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}
}
