/*
 * Holds one like from a like-list answer: the time it was given, as text, and the customer who
 * gave it, each with a getter and a setter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One like: who gave it and when.
 */
public class LikeRecord implements IModel, Serializable {

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	private String EntryDateTime;

	/**
	 * This uses its own type, CustomerInfoLike, not the CustomerInfo type of the login answer, and
	 * it stays null until set.
	 */
	private CustomerInfoLike CustomerInfo;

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
	 * The customer part prints through CustomerInfoLike's own toString.
	 */
	@Override
	public String toString() {
		return "ClassPojo [EntryDateTime = " + EntryDateTime + ", CustomerInfo = "
				+ CustomerInfo + "]";
	}
}
