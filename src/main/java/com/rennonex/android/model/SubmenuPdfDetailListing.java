package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of a PDF album list (op 2001, m-albumf-list with CategoryId):
 * {"Records":[SubmenuPdfDetail]}.
 */
public class SubmenuPdfDetailListing implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private SubmenuPdfDetail[] Records;

	public SubmenuPdfDetail[] getRecords() {
		return Records;
	}
}
