package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One profile category of profile-categories-list: {"PCategoryId","Title","SubCategories":[…]}.
 */
public class ParseSearchCategory implements IModel, Serializable {

	private String Title;

	/**
	 * Null when the key is absent.
	 */
	private ParseSearchSubCategory[] SubCategories;

	public ParseSearchSubCategory[] getSubCategories() {
		return SubCategories;
	}

	public String getTitle() {
		return Title;
	}
}
