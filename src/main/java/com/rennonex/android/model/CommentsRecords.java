/*
 * Holds one comment as plain fields with getters and setters; nothing is computed or checked, so
 * any field, including the nested CustomerInfo, can be null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One top-level comment with its author and its replies (one level deep).
 */
public class CommentsRecords implements IModel, Serializable {

	private String CommentId;

	private String Content;

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	private String EntryDateTime;

	private CustomerInfoLike CustomerInfo;

	/**
	 * The field and its type share the name SubRecords; Java resolves each use by context, so the
	 * type stays usable in this class's declarations.
	 */
	private SubRecords[] SubRecords;

	public String getCommentId() {
		return CommentId;
	}

	public void setCommentId(String commentId) {
		CommentId = commentId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public void setEntryDateTime(String entryDateTime) {
		EntryDateTime = entryDateTime;
	}

	public CustomerInfoLike getCustomerInfo() {
		return CustomerInfo;
	}

	public void setCustomerInfo(CustomerInfoLike customerInfo) {
		CustomerInfo = customerInfo;
	}

	/**
	 * The replies; null or empty when there are none.
	 */
	public SubRecords[] getSubRecords() {
		return SubRecords;
	}

	public void setSubRecords(SubRecords[] subRecords) {
		SubRecords = subRecords;
	}

	@Override
	public String toString() {
		// CustomerInfo prints through its own toString, but SubRecords prints only as the array's
		// type and hash.
		return "ClassPojo [CommentId = " + CommentId + ", Content = " + Content
				+ ", EntryDateTime = " + EntryDateTime + ", CustomerInfo = "
				+ CustomerInfo + ", SubRecords = " + SubRecords + "]";
	}
}
