/*
 * Success comes as IsSuccess, not Status. A null IsSuccess means the key was missing.
 */
package com.rennonex.android.reportit.model;

/**
 * Reply of sp_currency-update: {"IsSuccess","Message"}.
 */
public class UpdateCurrencyRS {

	private Boolean IsSuccess;

	private String Message;

	public Boolean getIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
