package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of conversation-list / admin-conversation-list asked for one ConversationId: that
 * conversation, with its messages, as a single object under "MessageConversation".
 */
public class MessageConversationSpecificParser implements IModel, Serializable {

	private boolean Status;

	private MessageConversation MessageConversation;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public MessageConversation getMessageConversation() {
		return MessageConversation;
	}

	public void setMessageConversation(MessageConversation messageConversation) {
		MessageConversation = messageConversation;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", MessageConversation = "
				+ MessageConversation + "]";
	}
}
