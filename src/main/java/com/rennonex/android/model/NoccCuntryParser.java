package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of the legacy getCountry call (op 1107): the country list under the key
 * "ParseSearchCountry".
 */
public class NoccCuntryParser implements IModel, Serializable {

	/**
	 * Null when the key is absent.
	 */
	private ParseSearchCountry[] ParseSearchCountry;

	public ParseSearchCountry[] getParseSearchCountry() {
		return ParseSearchCountry;
	}
}
