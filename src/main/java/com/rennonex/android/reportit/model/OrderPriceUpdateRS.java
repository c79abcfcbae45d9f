package com.rennonex.android.reportit.model;

/**
 * Reply of sp_order-submit-step-0, the price check before an order is submitted:
 * {"Status","Message","CurrentPriceRecord":{"TotalPrice"}} with the cart's total at today's prices.
 */
public class OrderPriceUpdateRS {

	private Boolean Status;

	private String Message;

	private CurrentPriceRecord CurrentPriceRecord;

	public Boolean getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public CurrentPriceRecord getCurrentPriceRecord() {
		return CurrentPriceRecord;
	}

	public static class CurrentPriceRecord {

		private String TotalPrice;

		public String getTotalPrice() {
			return TotalPrice;
		}
	}
}
