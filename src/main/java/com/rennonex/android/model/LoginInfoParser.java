package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of a login (op 1101: the Status flag, the Message to show, and on success the Token and the
 * CustomerInfo) or of a profile update such as the location update (Status and Message only).
 */
public class LoginInfoParser implements IModel, Serializable {

	private boolean Status;

	private String Message;

	private String Token;

	private CustomerInfo CustomerInfo;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getToken() {
		return Token;
	}

	public CustomerInfo getCustomerInfo() {
		return CustomerInfo;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Message = " + Message + "]";
	}
}
