package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of an album or event list at menu level (op 2000): {"Records":[PhotoVideoAlbum]}.
 */
public class SubmenuPhotoVideoListing implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private PhotoVideoAlbum[] Records;

	public PhotoVideoAlbum[] getRecords() {
		return Records;
	}
}
