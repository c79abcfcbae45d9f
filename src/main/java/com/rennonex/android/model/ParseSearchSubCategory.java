package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One sub-category of a profile category (profile-categories-list): {"Title"}.
 */
public class ParseSearchSubCategory implements IModel, Serializable {

	private String Title;

	public String getTitle() {
		return Title;
	}
}
