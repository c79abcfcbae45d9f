/*
 * Holds a parsed category-list reply. It has no setters, so its fields are set by reflection, and
 * a missing key stays null.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_product_category-list: {"Status","Message","Records":[…]}.
 */
public class ProductCategoryRS {

	private Boolean Status;

	private String Message;

	private List<ProductCategory> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<ProductCategory> getRecords() {
		return Records;
	}
}
