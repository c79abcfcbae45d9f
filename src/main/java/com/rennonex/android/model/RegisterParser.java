/*
 * Read-only holder that Gson fills by matching field names to reply keys; a missing Status reads
 * false, and a missing Message, Token or CustomerInfo reads null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of customer-register and customer-update-email (op 1102):
 * {"Status":true,"Message","Token","CustomerInfo":{…}}.
 */
public class RegisterParser implements IModel, Serializable {

	private boolean Status;

	private String Message;

	private String Token;

	private CustomerInfo CustomerInfo;

	public CustomerInfo getCustomerInfo() {
		return CustomerInfo;
	}

	public String getMessage() {
		return Message;
	}

	public boolean getStatus() {
		return Status;
	}

	public String getToken() {
		return Token;
	}
}
