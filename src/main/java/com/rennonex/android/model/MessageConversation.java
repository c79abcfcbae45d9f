package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One conversation between a customer and a profile, with its messages. Serializable because the
 * message screens receive it as a fragment argument; a screen opened with loose ids builds one
 * with only ConversationId and ProfileId set.
 */
public class MessageConversation implements IModel, Serializable {

	private String ConversationId;

	/**
	 * Short code shown as "#code".
	 */
	private String ConversationCode;

	/**
	 * The status value of the conversation-list tabs ("0", "1" or "2").
	 */
	private String ConversationStatus;

	private String ConversationStatusTitle;

	private String CSubjectId;

	private String ProfileId;

	private String ProfileTitle;

	private String ProfileThumbFileName;

	private String CustomerFirstName;

	private String CustomerLastName;

	private String CustomerPhotoThumbFileName;

	private MessageRecords[] MessageRecords;

	public String getConversationId() {
		return ConversationId;
	}

	public void setConversationId(String conversationId) {
		ConversationId = conversationId;
	}

	public String getConversationCode() {
		return ConversationCode;
	}

	public void setConversationCode(String conversationCode) {
		ConversationCode = conversationCode;
	}

	public String getConversationStatus() {
		return ConversationStatus;
	}

	public void setConversationStatus(String conversationStatus) {
		ConversationStatus = conversationStatus;
	}

	public String getConversationStatusTitle() {
		return ConversationStatusTitle;
	}

	public void setConversationStatusTitle(String conversationStatusTitle) {
		ConversationStatusTitle = conversationStatusTitle;
	}

	public String getCSubjectId() {
		return CSubjectId;
	}

	public void setCSubjectId(String cSubjectId) {
		CSubjectId = cSubjectId;
	}

	public String getProfileId() {
		return ProfileId;
	}

	public void setProfileId(String profileId) {
		ProfileId = profileId;
	}

	public String getProfileTitle() {
		return ProfileTitle;
	}

	public void setProfileTitle(String profileTitle) {
		ProfileTitle = profileTitle;
	}

	public String getProfileThumbFileName() {
		return ProfileThumbFileName;
	}

	public void setProfileThumbFileName(String profileThumbFileName) {
		ProfileThumbFileName = profileThumbFileName;
	}

	public String getCustomerFirstName() {
		return CustomerFirstName;
	}

	public void setCustomerFirstName(String customerFirstName) {
		CustomerFirstName = customerFirstName;
	}

	public String getCustomerLastName() {
		return CustomerLastName;
	}

	public void setCustomerLastName(String customerLastName) {
		CustomerLastName = customerLastName;
	}

	public String getCustomerPhotoThumbFileName() {
		return CustomerPhotoThumbFileName;
	}

	public void setCustomerPhotoThumbFileName(String customerPhotoThumbFileName) {
		CustomerPhotoThumbFileName = customerPhotoThumbFileName;
	}

	/**
	 * Null when the answer carries no messages (e.g. in the conversation list).
	 */
	public MessageRecords[] getMessageRecords() {
		return MessageRecords;
	}

	public void setMessageRecords(MessageRecords[] messageRecords) {
		MessageRecords = messageRecords;
	}

	@Override
	public String toString() {
		// MessageRecords prints as the array's type and hash, not its elements.
		return "ClassPojo [ConversationId = " + ConversationId + ", ConversationCode = "
				+ ConversationCode + ", ConversationStatus = " + ConversationStatus
				+ ", ConversationStatusTitle = " + ConversationStatusTitle
				+ ", CSubjectId = " + CSubjectId + ", ProfileId = " + ProfileId
				+ ", ProfileTitle = " + ProfileTitle + ", ProfileThumbFileName = "
				+ ProfileThumbFileName + ", CustomerFirstName = " + CustomerFirstName
				+ ", CustomerLastName = " + CustomerLastName
				+ ", CustomerPhotoThumbFileName = " + CustomerPhotoThumbFileName
				+ ", MessageRecords = " + MessageRecords + "]";
	}
}
