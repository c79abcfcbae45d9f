package com.rennonex.android.model;

import java.io.Serializable;

/**
 * The short public view of a customer that comes with a like or a comment. Serializable because
 * the block screen receives it as a fragment argument.
 */
public class CustomerInfoLike implements IModel, Serializable {

	private String AccountId;

	private String FirstName;

	private String LastName;

	private String Country;

	private String PhotoThumbFileName;

	/**
	 * Whether the signed-in customer has blocked this one.
	 */
	private boolean IsBlockedForMe;

	public String getAccountId() {
		return AccountId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getPhotoThumbFileName() {
		return PhotoThumbFileName;
	}

	public void setPhotoThumbFileName(String photoThumbFileName) {
		PhotoThumbFileName = photoThumbFileName;
	}

	public boolean getIsBlockedForMe() {
		return IsBlockedForMe;
	}

	public void setIsBlockedForMe(boolean isBlockedForMe) {
		IsBlockedForMe = isBlockedForMe;
	}

	@Override
	public String toString() {
		return "ClassPojo [AccountId = " + AccountId + ", FirstName = " + FirstName
				+ ", LastName = " + LastName + ", Country = " + Country
				+ ", PhotoThumbFileName = " + PhotoThumbFileName
				+ ", IsBlockedForMe = " + IsBlockedForMe + "]";
	}
}
