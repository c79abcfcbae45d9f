package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Number of comments on one item.
 */
public class ArticalCommentCount implements IModel, Serializable {

	private boolean Status;

	/**
	 * Kept as a String: callers pass it straight to TextView.setText, where an int would be read
	 * as a resource id.
	 */
	private String TotalComments;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public String getTotalComments() {
		return TotalComments;
	}

	public void setTotalComments(String totalComments) {
		TotalComments = totalComments;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status
				+ ", TotalComments = " + TotalComments + "]";
	}
}
