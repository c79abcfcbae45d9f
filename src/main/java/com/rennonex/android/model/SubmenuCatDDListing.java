package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of a category's article list (op 1008, m-articles-list with CategoryId):
 * {"Records":[NewParserGlobal]}.
 */
public class SubmenuCatDDListing implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private NewParserGlobal[] Records;

	public NewParserGlobal[] getRecords() {
		return Records;
	}
}
