package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Status answer of a login or a profile update (such as the location update): the Status flag and
 * the Message to show.
 */
public class LoginInfoParser implements IModel, Serializable {

	private boolean Status;

	private String Message;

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

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Message = " + Message + "]";
	}
}
