/*
 * Holds one person who may collect or receive orders for the customer, with name, phone, address
 * parts and photo, parsed from JSON and passed between components as a Parcelable. Each location
 * part comes as a name and its id. The thirteen strings are written and read in declaration order.
 */
package com.rennonex.android.reportit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A person who picks up or receives orders for the customer (sp_delivery_pickup_people-list).
 * DPPeopleId "0" stands for the customer in person.
 */
public class PickupDeliveryContactItem implements Parcelable {

	/**
	 * Public as well as exposed by getDPPeopleId, so it can be read or set directly; the
	 * annotation maps the capitalised JSON key.
	 */
	@SerializedName("DPPeopleId")
	public String dPPeopleId;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("Phone")
	private String phone;

	@SerializedName("Address")
	private String address;

	@SerializedName("FullAddress")
	private String fullAddress;

	@SerializedName("PhotoThumbFileName")
	private String photoThumbFileName;

	@SerializedName("Country")
	private String country;

	@SerializedName("CountryId")
	private String countryId;

	@SerializedName("State")
	private String state;

	@SerializedName("StateId")
	private String stateId;

	@SerializedName("City")
	private String city;

	@SerializedName("CityId")
	private String cityId;

	/**
	 * Sets only the id; every other field stays null, so code calling the getters on items built
	 * this way must allow for null.
	 */
	public PickupDeliveryContactItem(String dpPeopleId) {
		this.dPPeopleId = dpPeopleId;
	}

	/**
	 * Used by CREATOR; the reads must follow writeToParcel's order one for one, since all thirteen
	 * slots are strings and a swap would go unnoticed.
	 */
	protected PickupDeliveryContactItem(Parcel in) {
		dPPeopleId = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		phone = in.readString();
		address = in.readString();
		fullAddress = in.readString();
		photoThumbFileName = in.readString();
		country = in.readString();
		countryId = in.readString();
		state = in.readString();
		stateId = in.readString();
		city = in.readString();
		cityId = in.readString();
	}

	public String getDPPeopleId() {
		return dPPeopleId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public String getPhotoThumbFileName() {
		return photoThumbFileName;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryId() {
		return countryId;
	}

	public String getState() {
		return state;
	}

	public String getStateId() {
		return stateId;
	}

	public String getCity() {
		return city;
	}

	public String getCityId() {
		return cityId;
	}

	/**
	 * Zero, as the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(dPPeopleId);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(fullAddress);
		dest.writeString(photoThumbFileName);
		dest.writeString(country);
		dest.writeString(countryId);
		dest.writeString(state);
		dest.writeString(stateId);
		dest.writeString(city);
		dest.writeString(cityId);
	}

	/**
	 * Android finds this public static field by name to rebuild items from a parcel, and newArray
	 * gives typed arrays for parcelled lists.
	 */
	public static final Creator<PickupDeliveryContactItem> CREATOR = new Creator<PickupDeliveryContactItem>() {
		@Override
		public PickupDeliveryContactItem createFromParcel(Parcel in) {
			return new PickupDeliveryContactItem(in);
		}

		@Override
		public PickupDeliveryContactItem[] newArray(int size) {
			return new PickupDeliveryContactItem[size];
		}
	};
}
