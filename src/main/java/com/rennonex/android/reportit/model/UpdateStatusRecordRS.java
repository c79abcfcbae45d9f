/*
 * The reply can carry both Status and IsSuccess, each set on its own by reflection, so callers
 * choose which to test. Record holds the returned order.
 */
package com.rennonex.android.reportit.model;

/**
 * Reply of sp_order-status-update-adv and sp_order-geo-location-update-adv: {"Status","IsSuccess","Message","Record":{…}}.
 */
public class UpdateStatusRecordRS {

	private Boolean Status;

	private Boolean IsSuccess;

	private String Message;

	private OrderItem Record;

	public Boolean getStatus() {
		return Status;
	}

	public Boolean getIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public OrderItem getRecord() {
		return Record;
	}
}
