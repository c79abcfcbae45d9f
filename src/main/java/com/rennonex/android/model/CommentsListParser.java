package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of m-module-comment-list: one page of comments on an item, each with its replies. When
 * asked by CommentId, Records holds just that comment.
 */
public class CommentsListParser implements IModel, Serializable {

	private boolean Status;

	private CommentsRecords[] Records;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	/**
	 * Null when the answer has no Records key.
	 */
	public CommentsRecords[] getRecords() {
		return Records;
	}

	public void setRecords(CommentsRecords[] records) {
		Records = records;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Records = " + Records + "]";
	}
}
