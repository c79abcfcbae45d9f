package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One city of loc-city-list: {"CityId","City","IsServiceAvailable"}.
 */
public class ParseSearchCity implements IModel, Serializable {

	private String CityId;

	private String City;

	/**
	 * False when the key is absent.
	 */
	private boolean IsServiceAvailable;

	public ParseSearchCity() {
	}

	/**
	 * The id comes first and the name second (callers rely on this order).
	 */
	public ParseSearchCity(String cityId, String city) {
		CityId = cityId;
		City = city;
	}

	public String getCity() {
		return City;
	}

	public String getCityId() {
		return CityId;
	}

	public boolean isServiceAvailable() {
		return IsServiceAvailable;
	}
}
