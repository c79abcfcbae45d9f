package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of conversation-subject-list: the subjects a new conversation with a profile can have.
 * A conversation keeps the chosen subject's CSubjectId.
 */
public class ConversationSubjectParser implements IModel, Serializable {

	private boolean Status;

	private String Message;

	private ConversationSubject[] Records;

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

	/**
	 * Null when the answer has no Records key.
	 */
	public ConversationSubject[] getRecords() {
		return Records;
	}

	public void setRecords(ConversationSubject[] records) {
		Records = records;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Message = " + Message
				+ ", Records = " + Records + "]";
	}

	/**
	 * One subject; Title and Title2 are its name in the two app languages.
	 */
	public static class ConversationSubject implements Serializable {

		private String CSubjectId;

		private String Title;

		private String Title2;

		public String getCSubjectId() {
			return CSubjectId;
		}

		public void setCSubjectId(String cSubjectId) {
			CSubjectId = cSubjectId;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getTitle2() {
			return Title2;
		}

		public void setTitle2(String title2) {
			Title2 = title2;
		}

		@Override
		public String toString() {
			return "ClassPojo [CSubjectId = " + CSubjectId + ", Title = " + Title
					+ ", Title2 = " + Title2 + "]";
		}
	}
}
