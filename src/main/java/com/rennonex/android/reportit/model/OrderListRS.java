/*
 * Holds the parsed order list. The list sits under Record, singular, not Records as in the other
 * list replies, and stays null if absent.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_order-history and sp_order-list-adv: {"Status","Message","Record":[…]}.
 */
public class OrderListRS {

	private Boolean Status;

	private String Message;

	private List<OrderItem> Record;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<OrderItem> getRecord() {
		return Record;
	}
}
