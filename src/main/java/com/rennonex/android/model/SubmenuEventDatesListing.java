package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of an events list for a date range (op 1154, m-events-list):
 * {"Status":true,"Records":[DateEvent]}.
 */
public class SubmenuEventDatesListing implements IModel, Serializable {

	private boolean Status;

	/**
	 * Null when the key is absent.
	 */
	private DateEvent[] Records;

	public DateEvent[] getRecords() {
		return Records;
	}

	public boolean getStatus() {
		return Status;
	}
}
