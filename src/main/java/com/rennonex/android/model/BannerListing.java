package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of banner-list: the banners of the home carousel.
 */
public class BannerListing implements IModel, Serializable {

	/**
	 * The list comes under "Records", like every other list answer; the getter keeps the name the
	 * home screen uses.
	 */
	@SerializedName("Records")
	private BannerItem[] BannerItems;

	public BannerItem[] getBannerItems() {
		return BannerItems;
	}

	public void setBannerItems(BannerItem[] bannerItems) {
		BannerItems = bannerItems;
	}

	@Override
	public String toString() {
		// The array prints as its type and hash, not its elements.
		return "ClassPojo [BannerItems = " + BannerItems + "]";
	}
}
