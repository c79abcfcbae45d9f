// Stand-in for com.flutterwave.raveandroid.RavePayActivity (Flutterwave rave-android, served by no registry
// here). It takes no payment: it finishes at once with RESULT_CANCELLED and a "response" extra, so every
// payment started through the stand-in comes back unpaid (cancelled). Needs a manifest entry.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RavePayActivity extends Activity {

	public static final int RESULT_SUCCESS = 111;
	public static final int RESULT_ERROR = 222;
	public static final int RESULT_CANCELLED = 333;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("response", "{\"status\":\"cancelled\",\"message\":\"No payment was taken\"}");
		setResult(RESULT_CANCELLED, data);
		finish();
	}
}
