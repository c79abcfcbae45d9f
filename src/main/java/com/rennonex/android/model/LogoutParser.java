package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of customer-logout / user-logout. The Message is always shown; the app restarts only
 * when Status is true.
 */
public class LogoutParser implements IModel, Serializable {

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
