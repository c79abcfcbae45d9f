package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of m-contact-us. Unlike most answers, Status is read as text: callers compare it with
 * "true".
 */
public class ContactUsParser implements IModel, Serializable {

	/**
	 * A String, so a JSON true arrives as "true"; null when the key is absent.
	 */
	private String Status;

	private String Message;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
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
