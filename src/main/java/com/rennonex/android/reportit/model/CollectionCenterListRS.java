/*
 * Holds the parsed list of collection centres; Records has no initial value, so it is null rather
 * than empty whenever the reply leaves it out.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_order-clc-list: {"Status","Message","Records":[…]}.
 */
public class CollectionCenterListRS {

	private Boolean Status;

	private String Message;

	private List<CollectionCenterItem> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<CollectionCenterItem> getRecords() {
		return Records;
	}
}
