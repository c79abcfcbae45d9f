package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One message of a conversation. Its attachments come in up to four groups (FileRecords and
 * FileRecords1 to FileRecords3), each possibly null or empty.
 */
public class MessageRecords implements IModel, Serializable {

	private String ProfileId;

	/**
	 * "0" when the profile wrote the message, else the customer's id.
	 */
	private String CustomerId;

	private String Content;

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	private String EntryDateTime;

	private FileRecords[] FileRecords;

	private FileRecords[] FileRecords1;

	private FileRecords[] FileRecords2;

	private FileRecords[] FileRecords3;

	public String getProfileId() {
		return ProfileId;
	}

	public void setProfileId(String profileId) {
		ProfileId = profileId;
	}

	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String customerId) {
		CustomerId = customerId;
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

	public FileRecords[] getFileRecords() {
		return FileRecords;
	}

	public void setFileRecords(FileRecords[] fileRecords) {
		FileRecords = fileRecords;
	}

	public FileRecords[] getFileRecords1() {
		return FileRecords1;
	}

	public void setFileRecords1(FileRecords[] fileRecords1) {
		FileRecords1 = fileRecords1;
	}

	public FileRecords[] getFileRecords2() {
		return FileRecords2;
	}

	public void setFileRecords2(FileRecords[] fileRecords2) {
		FileRecords2 = fileRecords2;
	}

	public FileRecords[] getFileRecords3() {
		return FileRecords3;
	}

	public void setFileRecords3(FileRecords[] fileRecords3) {
		FileRecords3 = fileRecords3;
	}

	@Override
	public String toString() {
		// The attachment arrays print as their type and hash, not their elements.
		return "ClassPojo [ProfileId = " + ProfileId + ", CustomerId = " + CustomerId
				+ ", Content = " + Content + ", EntryDateTime = " + EntryDateTime
				+ ", FileRecords = " + FileRecords + ", FileRecords1 = " + FileRecords1
				+ ", FileRecords2 = " + FileRecords2 + ", FileRecords3 = " + FileRecords3 + "]";
	}
}
