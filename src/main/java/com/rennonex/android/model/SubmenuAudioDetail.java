/*
 * Read-only holder of one audio album, filled by matching field names to reply keys. Each getter
 * returns its field as stored, so any credit field the reply leaves out reads null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One audio album of m-albuma-list with CategoryId: {"Title","AAlbumId","Files":[Audio],
 * "CreditId","CreditTitle","CreditCompany","CreditURL"}.
 */
public class SubmenuAudioDetail implements IModel, Serializable {

	private String Title;

	private String AAlbumId;

	/**
	 * Null when the key is absent, so an album may have no file list at all.
	 */
	private NewParserGlobal_Audio[] Files;

	private String CreditId;

	private String CreditTitle;

	private String CreditCompany;

	private String CreditURL;

	public String getAAlbumId() {
		return AAlbumId;
	}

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

	public NewParserGlobal_Audio[] getFiles() {
		return Files;
	}

	public String getTitle() {
		return Title;
	}
}
