package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One reply of a comment (m-module-comment-list): {"CommentId","Content","EntryDateTime",
 * "CustomerInfo":{…},"AppInfo":{…}}. CustomerInfo is null for a reply from the app's support,
 * which carries AppInfo instead.
 */
public class SubRecords implements IModel, Serializable {

	private String CommentId;

	private String Content;

	private String EntryDateTime;

	private CustomerInfoLike CustomerInfo;

	private AppInfo AppInfo;

	public AppInfo getAppInfo() {
		return AppInfo;
	}

	public String getCommentId() {
		return CommentId;
	}

	public String getContent() {
		return Content;
	}

	public CustomerInfoLike getCustomerInfo() {
		return CustomerInfo;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}
}
