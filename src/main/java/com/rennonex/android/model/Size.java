package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Display size in pixels, filled by Common.getDeviceSize from the display metrics.
 */
public class Size implements IModel, Serializable {

	private int DeviceWidth;

	private int DeviceHeight;

	public void setDeviceHeight(int deviceHeight) {
		DeviceHeight = deviceHeight;
	}

	public void setDeviceWidth(int deviceWidth) {
		DeviceWidth = deviceWidth;
	}
}
