/*
 * Holds the parsed reply of each pending-payment step; Record carries the payment and stays null
 * if the reply omits it, and the boxed flags need a null check before unboxing.
 */
package com.rennonex.android.reportit.model;

/**
 * Reply of the pending-payment submit, -pg and -verify steps: {"Status","IsSuccess","Message","Record":{…}}.
 */
public class PendingPaymentOrderItemRS {

	private Boolean Status;

	private Boolean IsSuccess;

	private String Message;

	private PendingPaymentOrderItem Record;

	public Boolean getStatus() {
		return Status;
	}

	public Boolean getIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public PendingPaymentOrderItem getRecord() {
		return Record;
	}
}
