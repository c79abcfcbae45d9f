/*
 * Holds thirteen optional ids from a push notification, each readable through a getter. There are
 * no setters, so values can only reach the fields directly, as a reflection-based parser fills
 * them.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Ids carried by a push notification. Each one that is set tells which screen the notification
 * opens (see SlidingContent.manageCommonBannerAndNotificationItemClick); unset ones read null.
 */
public class NotificationPayload implements IModel, Serializable {

	/**
	 * Each field name must match its payload key exactly, case included; renaming a field makes
	 * that id read as null.
	 */
	private String CategoryId;

	private String ArticleId;

	private String MenuId;

	private String PAlbumId;

	private String VAlbumId;

	private String ConversationId;

	private String ProfileId;

	private String EventId;

	private String AAlbumId;

	private String FAlbumId;

	private String CommentId;

	private String CMessageId;

	private String ReportId;

	/**
	 * The getters are listed alphabetically, not in field order.
	 */
	public String getAAlbumId() {
		return AAlbumId;
	}

	public String getArticleId() {
		return ArticleId;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public String getCMessageId() {
		return CMessageId;
	}

	public String getCommentId() {
		return CommentId;
	}

	public String getConversationId() {
		return ConversationId;
	}

	public String getEventId() {
		return EventId;
	}

	public String getFAlbumId() {
		return FAlbumId;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getPAlbumId() {
		return PAlbumId;
	}

	public String getProfileId() {
		return ProfileId;
	}

	public String getReportId() {
		return ReportId;
	}

	public String getVAlbumId() {
		return VAlbumId;
	}
}
