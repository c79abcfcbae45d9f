package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of a photo/video album list (op 2001, m-albump-list / m-albumv-list with CategoryId):
 * {"Records":[SubmenuPhotoVideoDetail]}.
 */
public class SubmenuPhotoVideoDetailListing implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private SubmenuPhotoVideoDetail[] Records;

	public SubmenuPhotoVideoDetail[] getRecords() {
		return Records;
	}
}
