/*
 * The list key is Record, singular, unlike the Records of the other list replies. Fields are set
 * by reflection and are null when absent.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_order-status-list-adv: {"Status","Message","Record":[…]}.
 */
public class StatusRecordListRS {

	private Boolean Status;

	private String Message;

	private List<StatusRecord> Record;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<StatusRecord> getRecord() {
		return Record;
	}
}
