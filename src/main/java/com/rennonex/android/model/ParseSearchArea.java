package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One area of loc-area-list: {"AreaId","Area"}. Only the name is read.
 */
public class ParseSearchArea implements IModel, Serializable {

	private String Area;

	public String getArea() {
		return Area;
	}
}
