/*
 * Holds a parsed contact-list reply. There are no setters, so the fields are set by reflection,
 * and a missing key leaves its field null.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_delivery_pickup_people-list: {"Status","Message","Records":[…]}.
 */
public class PickupDeliveryContactListRS {

	private Boolean Status;

	private String Message;

	private List<PickupDeliveryContactItem> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<PickupDeliveryContactItem> getRecords() {
		return Records;
	}
}
