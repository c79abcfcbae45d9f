package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of m-module-like-list: one page of the customers who liked an item.
 */
public class LikeListParser implements IModel, Serializable {

	private boolean Status;

	/**
	 * Shown when Status is false.
	 */
	private String Message;

	private LikeRecord[] Records;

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

	public LikeRecord[] getRecords() {
		return Records;
	}

	public void setRecords(LikeRecord[] records) {
		Records = records;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Message = " + Message
				+ ", Records = " + Records + "]";
	}
}
