/*
 * Holds the parsed list of orders with money still owed, plus the ready-formatted grand total
 * taken from a nested object.
 */
package com.rennonex.android.reportit.model;

import java.util.List;

/**
 * Reply of sp_pending_payment_order-init-list: the orders with an amount still to pay and their
 * total, {"Status","Message","Record":[…],"PendingAmountRecord":{"TotalPendingAmountFormatted"}}.
 */
public class PendingPaymentOrderListRS {

	private Boolean Status;

	private String Message;

	private List<OrderItem> Record;

	/**
	 * Both the field and its type are named PendingAmountRecord, matching the JSON key; it is null
	 * if the reply has no such object.
	 */
	private PendingAmountRecord PendingAmountRecord;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public List<OrderItem> getRecord() {
		return Record;
	}

	public PendingAmountRecord getPendingAmountRecord() {
		return PendingAmountRecord;
	}

	/**
	 * Static, so it can be created on its own, without an enclosing reply instance, when the
	 * nested object is parsed.
	 */
	public static class PendingAmountRecord {

		private String TotalPendingAmountFormatted;

		public String getTotalPendingAmountFormatted() {
			return TotalPendingAmountFormatted;
		}
	}
}
