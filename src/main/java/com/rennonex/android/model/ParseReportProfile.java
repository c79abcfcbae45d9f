package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One report category of profile-report-categories-list (op 1011):
 * {"RCategoryId","Title","Title2"}. Title2 is the second-language title.
 */
public class ParseReportProfile implements IModel, Serializable {

	private String RCategoryId;

	private String Title;

	private String Title2;

	public String getRCategoryId() {
		return RCategoryId;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitle2() {
		return Title2;
	}
}
