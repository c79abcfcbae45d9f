/*
 * Read-only holder of one PDF album, filled by matching field names to reply keys. Each getter
 * returns its field as stored, so any credit field the reply leaves out reads null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One PDF album of m-albumf-list with CategoryId: {"Title","FAlbumId","Files":[Pdf],
 * "CreditId","CreditTitle","CreditCompany","CreditURL"}.
 */
public class SubmenuPdfDetail implements IModel, Serializable {

	private String Title;

	private String FAlbumId;

	/**
	 * Null when the key is absent, so an album may have no file list at all.
	 */
	private NewParserGlobal_Pdf[] Files;

	private String CreditId;

	private String CreditTitle;

	private String CreditCompany;

	private String CreditURL;

	public String getCreditCompany() {
		return CreditCompany;
	}

	public String getCreditId() {
		return CreditId;
	}

	public String getCreditTitle() {
		return CreditTitle;
	}

	public String getCreditURL() {
		return CreditURL;
	}

	public String getFAlbumId() {
		return FAlbumId;
	}

	public NewParserGlobal_Pdf[] getFiles() {
		return Files;
	}

	public String getTitle() {
		return Title;
	}
}
