package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of conversation-list / admin-conversation-list asked for a tab: the conversations.
 */
public class MessageConversationParser implements IModel, Serializable {

	/**
	 * The list comes under "Records", like every other list answer. Null when there is none.
	 */
	@SerializedName("Records")
	private MessageConversation[] MessageConversation;

	public MessageConversation[] getMessageConversation() {
		return MessageConversation;
	}

	public void setMessageConversation(MessageConversation[] messageConversation) {
		MessageConversation = messageConversation;
	}

	@Override
	public String toString() {
		return "ClassPojo [MessageConversation = " + MessageConversation + "]";
	}
}
