/*
 * Maps a country reply and also serves as the Room row of table countries. Country, CountryId and
 * PhoneCode are its columns, with CountryId as the non-null key, while the @Ignore fields live
 * only in memory and are never stored.
 */
package com.rennonex.android.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One country of loc-country-list: {"CountryId","Country","PhoneCode","Id"}. The legacy country
 * call (NoccCuntryParser) names it {"country_id","country_title"}. Also stored in table countries.
 */
@Entity(tableName = "countries")
public class ParseSearchCountry implements IModel, Serializable {

	@ColumnInfo(name = "country")
	private String Country;

	@NonNull
	@PrimaryKey
	@ColumnInfo(name = "countryId")
	private String CountryId = "";

	@ColumnInfo(name = "PhoneCode")
	private String PhoneCode;

	@Ignore
	private String Id;

	@Ignore
	private String country_id;

	@Ignore
	private String country_title;

	public ParseSearchCountry() {
	}

	/**
	 * Room skips this constructor and builds rows through the no-arg one; the name comes before
	 * the id here.
	 */
	@Ignore
	public ParseSearchCountry(String country, String countryId) {
		Country = country;
		CountryId = countryId;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCountryId() {
		return CountryId;
	}

	public void setCountryId(String countryId) {
		CountryId = countryId;
	}

	public String getPhoneCode() {
		return PhoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		PhoneCode = phoneCode;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * Fills only the legacy field, which getCountryId does not read.
	 */
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	/**
	 * Returns only the legacy title; getCountry does not fall back to it.
	 */
	public String getCountry_title() {
		return country_title;
	}
}
