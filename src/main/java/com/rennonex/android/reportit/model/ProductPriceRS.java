/*
 * Unlike the list replies, Record here is a single ProductPrice object. Fields are set by
 * reflection and are null for missing keys.
 */
package com.rennonex.android.reportit.model;

/**
 * Reply of sp_product-price-details-adv and sp_product-price-update-adv: {"Status","Message","Record":{…}}.
 */
public class ProductPriceRS {

	private Boolean Status;

	private String Message;

	private ProductPrice Record;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public ProductPrice getRecord() {
		return Record;
	}
}
