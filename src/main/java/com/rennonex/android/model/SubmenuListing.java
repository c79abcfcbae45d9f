package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of a section list (op 1007, act chosen by SectionType): {"Records":[NewParserGlobal]}.
 */
public class SubmenuListing implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private NewParserGlobal[] Records;

	public NewParserGlobal[] getRecords() {
		return Records;
	}
}
