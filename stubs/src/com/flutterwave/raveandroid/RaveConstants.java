// Stand-in for com.flutterwave.raveandroid.RaveConstants (Flutterwave rave-android, served by no registry
// here): only the request code the payment screens check in onActivityResult.
package com.flutterwave.raveandroid;

public class RaveConstants {

	/** Request code RavePayManager.initialize() starts the payment screen with. */
	public static final int RAVE_REQUEST_CODE = 4100;
}
