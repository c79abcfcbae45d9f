package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One row of the profile's conversation summary, e.g. "Conversations" with its count.
 */
public class ConversationSummary implements IModel, Serializable {

	private String ItemTitle;

	/**
	 * A String, since it goes straight into TextView.setText.
	 */
	private String ItemCount;

	/**
	 * The conversation status ("0", "1" or "2") whose tab the conversation list opens on.
	 */
	private String ItemStatus;

	public String getItemTitle() {
		return ItemTitle;
	}

	public void setItemTitle(String itemTitle) {
		ItemTitle = itemTitle;
	}

	public String getItemCount() {
		return ItemCount;
	}

	public void setItemCount(String itemCount) {
		ItemCount = itemCount;
	}

	public String getItemStatus() {
		return ItemStatus;
	}

	public void setItemStatus(String itemStatus) {
		ItemStatus = itemStatus;
	}

	@Override
	public String toString() {
		return "ClassPojo [ItemTitle = " + ItemTitle + ", ItemCount = " + ItemCount
				+ ", ItemStatus = " + ItemStatus + "]";
	}
}
