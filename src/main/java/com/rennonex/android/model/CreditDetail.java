/*
 * Carries four text fields through plain getters and setters with no checks, so any of them may be
 * null; toString joins all four for logging.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Credit line of an item (who made it, and a link), handed between screens as a Serializable
 * argument.
 */
public class CreditDetail implements IModel, Serializable {

	private String CreditId;

	private String CreditTitle;

	private String CreditCompany;

	private String CreditURL;

	public String getCreditId() {
		return CreditId;
	}

	public void setCreditId(String creditId) {
		CreditId = creditId;
	}

	public String getCreditTitle() {
		return CreditTitle;
	}

	public void setCreditTitle(String creditTitle) {
		CreditTitle = creditTitle;
	}

	public String getCreditCompany() {
		return CreditCompany;
	}

	public void setCreditCompany(String creditCompany) {
		CreditCompany = creditCompany;
	}

	public String getCreditURL() {
		return CreditURL;
	}

	public void setCreditURL(String creditURL) {
		CreditURL = creditURL;
	}

	@Override
	public String toString() {
		// A null field prints as the text null rather than throwing, since string concatenation
		// converts it.
		return "ClassPojo [CreditId = " + CreditId + ", CreditTitle = " + CreditTitle
				+ ", CreditCompany = " + CreditCompany + ", CreditURL = " + CreditURL + "]";
	}
}
