/*
 * Holds the parsed city list reply; Records has no initial value, so it stays null unless the
 * reply fills it, and must be checked before iterating.
 */
package com.rennonex.android.reportit.model;

import java.util.ArrayList;

/**
 * Reply of sp_product-my-support-city-list-adv: {"Status","Message","Records":[…]}.
 */
public class CityListRS {

	private Boolean Status;

	private String Message;

	private ArrayList<CityItem> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public ArrayList<CityItem> getRecords() {
		return Records;
	}
}
