package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of the pickup and delivery date lists: {"Status","Message","Records":[…]}.
 */
public class CollectionCenterDateListRS {

	private Boolean Status;

	private String Message;

	private List<CollectionCenterDate> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<CollectionCenterDate> getRecords() {
		return Records;
	}
}
