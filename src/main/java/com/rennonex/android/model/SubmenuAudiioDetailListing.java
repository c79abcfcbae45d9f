package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of an audio album list (op 2001, m-albuma-list with CategoryId):
 * {"Records":[SubmenuAudioDetail]}.
 */
public class SubmenuAudiioDetailListing implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private SubmenuAudioDetail[] Records;

	public SubmenuAudioDetail[] getRecords() {
		return Records;
	}
}
