/*
 * Holds the parsed search reply; each record is a CustomerRecord. Records has no initial value, so
 * a reply without it leaves null.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of customer-search: {"Status","Message","Records":[…]}.
 */
public class MemberSearchRS {

	private Boolean Status;

	private String Message;

	private List<CustomerRecord> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<CustomerRecord> getRecords() {
		return Records;
	}
}
