package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Sender of a reply written by the app's support team rather than by a customer; a reply carries
 * either this or a CustomerInfoLike.
 */
public class AppInfo implements IModel, Serializable {

	private String AppSupportTitle;

	private String AppSupportPhoto;

	public String getAppSupportTitle() {
		return AppSupportTitle;
	}

	public void setAppSupportTitle(String appSupportTitle) {
		AppSupportTitle = appSupportTitle;
	}

	/**
	 * URL of the support avatar.
	 */
	public String getAppSupportPhoto() {
		return AppSupportPhoto;
	}

	public void setAppSupportPhoto(String appSupportPhoto) {
		AppSupportPhoto = appSupportPhoto;
	}

	@Override
	public String toString() {
		return "ClassPojo [AppSupportTitle = " + AppSupportTitle
				+ ", AppSupportPhoto = " + AppSupportPhoto + "]";
	}
}
