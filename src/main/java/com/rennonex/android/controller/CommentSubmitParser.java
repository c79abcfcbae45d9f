/*
 * Holds the success flag and message of a comment-submit answer, which callers read back through
 * the getters; implementing IModel lets a service hand it to IWebServiceCallback.onSuccess.
 */
package com.rennonex.android.controller;

import com.rennonex.android.model.IModel;

import java.io.Serializable;

/**
 * Answer of m-module-comment-submit: {"Status":true,"Message":"..."}.
 */
public class CommentSubmitParser implements IModel, Serializable {

	/**
	 * Named exactly as the answer's JSON key, capital letter included.
	 */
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
