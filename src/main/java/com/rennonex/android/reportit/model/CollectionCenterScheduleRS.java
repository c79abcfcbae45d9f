/*
 * Holds the parsed weekly schedule; each record is one day with its times as text, so any time
 * comparison needs parsing first. Records stays null if missing.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_clc_week_schedule-list: {"Status","Message","Records":[…]}.
 */
public class CollectionCenterScheduleRS {

	private Boolean Status;

	private String Message;

	private List<CollectionCenterSchedule> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<CollectionCenterSchedule> getRecords() {
		return Records;
	}
}
