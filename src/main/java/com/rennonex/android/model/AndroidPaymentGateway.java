package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Payment gateway settings sent with the common messages. Its percentage becomes the
 * percentage of principal of the default (Naira) currency.
 */
public class AndroidPaymentGateway implements IModel, Serializable {

	/**
	 * A boxed Double, so it reads null when the key is absent; callers unwrap it with !!.
	 */
	private Double PercentageOfPrincipal;

	public Double getPercentageOfPrincipal() {
		return PercentageOfPrincipal;
	}

	public void setPercentageOfPrincipal(Double percentageOfPrincipal) {
		PercentageOfPrincipal = percentageOfPrincipal;
	}

	@Override
	public String toString() {
		return "ClassPojo [PercentageOfPrincipal = " + PercentageOfPrincipal + "]";
	}
}
