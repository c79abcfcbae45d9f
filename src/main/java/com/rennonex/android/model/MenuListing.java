package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of m-menu-list: the menu entries of the home grid (ProfileId "0") or of one profile.
 */
public class MenuListing implements IModel, Serializable {

	private Records[] Records;

	/**
	 * Null when the answer has no Records key.
	 */
	public Records[] getRecords() {
		return Records;
	}

	public void setRecords(Records[] records) {
		Records = records;
	}

	@Override
	public String toString() {
		return "ClassPojo [Records = " + Records + "]";
	}
}
