/*
 * Holds the parsed currency list; each record is a Currency whose annotations map the server keys.
 * Records stays null when absent.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_currency-list: {"Status","Message","Records":[…]}.
 */
public class CurrencyItemListRS {

	private Boolean Status;

	private String Message;

	private List<Currency> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<Currency> getRecords() {
		return Records;
	}
}
