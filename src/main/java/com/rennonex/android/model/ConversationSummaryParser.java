package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of conversation-summary / admin-conversation-summary. A false Status (e.g. an expired
 * token) comes with the Message to show.
 */
public class ConversationSummaryParser implements IModel, Serializable {

	private boolean Status;

	private String Message;

	/**
	 * The list comes under "ConversationSummary": one row per conversation status.
	 */
	private ConversationSummary[] ConversationSummary;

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

	public ConversationSummary[] getConversationSummary() {
		return ConversationSummary;
	}

	public void setConversationSummary(ConversationSummary[] conversationSummary) {
		ConversationSummary = conversationSummary;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Message = " + Message
				+ ", ConversationSummary = " + ConversationSummary + "]";
	}
}
