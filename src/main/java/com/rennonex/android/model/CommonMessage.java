package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of common-messages-list: app-wide settings and texts loaded at start, such as the
 * current store version used by the update prompt.
 */
public class CommonMessage implements IModel, Serializable {

	/**
	 * Version name of the current store build, e.g. "1.5". Compared as a float with the
	 * installed versionName.
	 */
	private String AndroidAppCurrentVersion;

	/**
	 * Package name opened in the store by the update prompt.
	 */
	private String AndroidGooglePlayURL;

	/**
	 * Null when the server sends no gateway settings.
	 */
	private AndroidPaymentGateway AndroidPaymentGateway;

	/**
	 * Null when the server sends no product settings.
	 */
	private ProductSettingsRecord ProductSettingsRecord;

	public String getAndroidAppCurrentVersion() {
		return AndroidAppCurrentVersion;
	}

	public void setAndroidAppCurrentVersion(String androidAppCurrentVersion) {
		AndroidAppCurrentVersion = androidAppCurrentVersion;
	}

	public String getAndroidGooglePlayURL() {
		return AndroidGooglePlayURL;
	}

	public void setAndroidGooglePlayURL(String androidGooglePlayURL) {
		AndroidGooglePlayURL = androidGooglePlayURL;
	}

	public AndroidPaymentGateway getAndroidPaymentGateway() {
		return AndroidPaymentGateway;
	}

	public void setAndroidPaymentGateway(AndroidPaymentGateway androidPaymentGateway) {
		AndroidPaymentGateway = androidPaymentGateway;
	}

	public ProductSettingsRecord getProductSettingsRecord() {
		return ProductSettingsRecord;
	}

	public void setProductSettingsRecord(ProductSettingsRecord productSettingsRecord) {
		ProductSettingsRecord = productSettingsRecord;
	}

	@Override
	public String toString() {
		return "ClassPojo [AndroidAppCurrentVersion = " + AndroidAppCurrentVersion
				+ ", AndroidGooglePlayURL = " + AndroidGooglePlayURL
				+ ", AndroidPaymentGateway = " + AndroidPaymentGateway
				+ ", ProductSettingsRecord = " + ProductSettingsRecord + "]";
	}

	/**
	 * Texts of the market screens: alerts shown before an organisation delivery is chosen, when
	 * offline prices are updated, and with an order a friend will pay.
	 */
	public static class ProductSettingsRecord implements Serializable {

		private String FriendWillPayInfoMessage;

		private String OfflinePriceUpdateAlertMessage;

		/**
		 * Public because the Kotlin screens read it as the field OrganisationDeliveryAlertMessage
		 * (a getter would be seen there as organisationDeliveryAlertMessage).
		 */
		public String OrganisationDeliveryAlertMessage;

		public String getFriendWillPayInfoMessage() {
			return FriendWillPayInfoMessage;
		}

		public void setFriendWillPayInfoMessage(String friendWillPayInfoMessage) {
			FriendWillPayInfoMessage = friendWillPayInfoMessage;
		}

		public String getOfflinePriceUpdateAlertMessage() {
			return OfflinePriceUpdateAlertMessage;
		}

		public void setOfflinePriceUpdateAlertMessage(String offlinePriceUpdateAlertMessage) {
			OfflinePriceUpdateAlertMessage = offlinePriceUpdateAlertMessage;
		}

		@Override
		public String toString() {
			return "ClassPojo [FriendWillPayInfoMessage = " + FriendWillPayInfoMessage
					+ ", OfflinePriceUpdateAlertMessage = " + OfflinePriceUpdateAlertMessage
					+ ", OrganisationDeliveryAlertMessage = " + OrganisationDeliveryAlertMessage + "]";
		}
	}
}
