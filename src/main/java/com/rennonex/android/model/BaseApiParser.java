package com.rennonex.android.model;

import java.io.Serializable;

/**
 * The bare answer envelope of an operation that returns no data of its own: the Status flag and
 * the Message text to show.
 */
public class BaseApiParser implements IModel, Serializable {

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
