// Stand-in for com.mukesh.OtpView (android-otpview-pinview 2.1.x, served by no registry here): the PIN
// field of the admin PIN, master PIN and register screens. Like the library's view it is an EditText
// (the screens only read and clear its text); it draws as a plain one-line field.
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

	public OtpView(Context context) {
		super(context);
	}

	public OtpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
