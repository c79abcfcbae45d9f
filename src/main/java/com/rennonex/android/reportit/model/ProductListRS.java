package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_product-list: {"Status","Message","Records":[…]}.
 */
public class ProductListRS {

	private Boolean Status;

	private String Message;

	private List<Product> Records;

	public ProductListRS() {
	}

	/**
	 * A reply built on the device, e.g. from the products stored offline.
	 */
	public ProductListRS(List<Product> records) {
		Status = true;
		Records = records;
	}

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<Product> getRecords() {
		return Records;
	}
}
