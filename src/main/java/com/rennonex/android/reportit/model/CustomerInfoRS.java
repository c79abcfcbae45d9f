package com.rennonex.android.reportit.model;

import com.rennonex.android.model.CustomerInfo;

/**
 * Reply of the account calls (user-login, user-login-pin, user-master-pin-verify,
 * customer-my-info, customer-update-phone): {"Status","Message","PinValidation","PinToken","Token",
 * "UserInfo":{…},"Records":{…}}. UserInfo and Records carry the CustomerInfo JSON; which one
 * comes depends on the call.
 */
public class CustomerInfoRS {

	private Boolean Status;

	private String Message;

	private Boolean PinValidation;

	private String PinToken;

	private String Token;

	private CustomerInfo UserInfo;

	private CustomerInfo Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public Boolean getPinValidation() {
		return PinValidation;
	}

	public String getPinToken() {
		return PinToken;
	}

	public String getToken() {
		return Token;
	}

	public CustomerInfo getUserInfo() {
		return UserInfo;
	}

	public CustomerInfo getRecords() {
		return Records;
	}
}
