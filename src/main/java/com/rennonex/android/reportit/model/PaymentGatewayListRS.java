/*
 * Holds the parsed gateway list; each record is an AndroidPaymentGatewayItem, whose cardFee and
 * finalTotalWithPayment have no JSON key and are set by the app.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_payment_gateway-list: {"Status","Message","Records":[…]}.
 */
public class PaymentGatewayListRS {

	private Boolean Status;

	private String Message;

	private List<AndroidPaymentGatewayItem> Records;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<AndroidPaymentGatewayItem> getRecords() {
		return Records;
	}
}
