/*
 * Builds a configurable popup whose content is set through setters before it is first shown.
 * onCreate reads those fields once, inflates the layout, and reveals the title, message, text
 * field, cancel button and scan option only when their fields ask for it. Clicks are reported
 * through MyDialogListener: OK passes the entered text, or "" when no field is shown; cancel
 * passes ""; scan calls onQRCodeScanSelected. Setter calls made after onCreate has run do not
 * update the views, and nothing in this class dismisses the dialog.
 */
package com.rennonex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonex.android.LocalizedStrings;
import com.twentyplov.markets.R;

public class MyDialog extends Dialog {

	private String title, message, messageOfOKButton, messageOfCancelButton,
			hint;
	/**
	 * The number and password flags take effect only when this flag is also true.
	 */
	private boolean needToShowEdittext = false;
	private boolean needToShowEditTextWithNumberInput = false;
	private boolean needToShowEditTextWithPasswordInput = false;
	private boolean needToShowNoButton = false;
	private boolean needToShowScanQRCode = false;

	private TextView mydialog_title, mydialog_message, txt_mydialog_ok,
			txt_mydialog_no, txt_mydialog_scanqrcode;
	private EditText edt_mydialog_edittext;
	private LinearLayout ll_or_qrcode;

	private MyDialogListener myDialogListener;
	private Context mContext;

	/**
	 * The listener may be null; every click handler checks before calling it, so a null listener
	 * makes the buttons do nothing.
	 */
	public MyDialog(Context context, MyDialogListener listener) {
		super(context);
		mContext = context;
		myDialogListener = listener;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageOfCancelButton() {
		return messageOfCancelButton;
	}

	public String getMessageOfOKButton() {
		return messageOfOKButton;
	}

	public boolean getNeedToShowScanQRCode() {
		return needToShowScanQRCode;
	}

	public String getTitle() {
		return title;
	}

	public boolean isNeedToShowEditTextWithPasswordInput() {
		return needToShowEditTextWithPasswordInput;
	}

	public boolean isNeedToShowEdittext() {
		return needToShowEdittext;
	}

	public boolean isNeedToShowEdittextWithNumberInput() {
		return needToShowEditTextWithNumberInput;
	}

	public boolean isNeedToShowNoButton() {
		return needToShowNoButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydialog);

		edt_mydialog_edittext = (EditText) findViewById(R.id.edt_mydialog_edittext);
		mydialog_message = (TextView) findViewById(R.id.mydialog_message);
		mydialog_title = (TextView) findViewById(R.id.mydialog_title);

		txt_mydialog_ok = (TextView) findViewById(R.id.txt_mydialog_ok);
		txt_mydialog_no = (TextView) findViewById(R.id.txt_mydialog_no);
		txt_mydialog_scanqrcode = (TextView) findViewById(R.id.txt_mydialog_scanqrcode);

		ll_or_qrcode = (LinearLayout) findViewById(R.id.ll_or_qrcode);

		// Default labels from LocalizedStrings; a non-empty messageOfOKButton or
		// messageOfCancelButton replaces them further down.
		txt_mydialog_ok.setText(LocalizedStrings.getString("9"));
		txt_mydialog_no.setText(LocalizedStrings.getString("13"));

		// Empty or null text leaves the view with whatever visibility the layout declares.
		if (!TextUtils.isEmpty(title)) {
			mydialog_title.setVisibility(View.VISIBLE);
			mydialog_title.setText(title);
		}

		if (!TextUtils.isEmpty(message)) {
			mydialog_message.setVisibility(View.VISIBLE);
			mydialog_message.setText(message);
		}

		if (!TextUtils.isEmpty(messageOfOKButton)) {
			txt_mydialog_ok.setVisibility(View.VISIBLE);
			txt_mydialog_ok.setText(messageOfOKButton);
		}

		if (needToShowEdittext) {

			edt_mydialog_edittext.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(hint)) {
				edt_mydialog_edittext.setHint(hint);
			}

			// When both input flags are set, the phone-style number input wins and the password
			// flag is ignored; with neither set, the layout's input type stays.
			if (needToShowEditTextWithNumberInput) {
				edt_mydialog_edittext.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (needToShowEditTextWithPasswordInput) {
				edt_mydialog_edittext
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT);
			}
		}

		txt_mydialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (needToShowEdittext) {

					String dummyEdittext = edt_mydialog_edittext.getText()
							.toString();

					// Empty input reports a message through Logger and skips the listener, so OK
					// cannot succeed with a blank field.
					if (TextUtils.isEmpty(dummyEdittext)) {

						Logger.makeText(mContext,
								"Please enter valid field");

					} else {
						if (myDialogListener != null)
							myDialogListener.onOkSelected(dummyEdittext);
					}

				} else {
					if (myDialogListener != null)
						myDialogListener.onOkSelected("");
				}
			}
		});

		// The cancel click handler is attached only here, so with this flag off the cancel view
		// has no listener.
		if (needToShowNoButton) {
			if (!TextUtils.isEmpty(messageOfCancelButton))
				txt_mydialog_no.setText(messageOfCancelButton);
			txt_mydialog_no.setVisibility(View.VISIBLE);

			txt_mydialog_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myDialogListener != null)
						myDialogListener.onCancelSelected("");
				}
			});
		}

		if (needToShowScanQRCode) {
			ll_or_qrcode.setVisibility(View.VISIBLE);

			txt_mydialog_scanqrcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myDialogListener != null)
						myDialogListener.onQRCodeScanSelected();
				}
			});
		}
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageOfCancelButton(String messageOfCancelButton) {
		this.messageOfCancelButton = messageOfCancelButton;
	}

	public void setMessageOfOKButton(String messageOfOKButton) {
		this.messageOfOKButton = messageOfOKButton;
	}

	/**
	 * Before onCreate has run the field is still null, so a call made then is silently dropped.
	 */
	public void setMessageToEditText(String msg) {
		if (edt_mydialog_edittext != null)
			edt_mydialog_edittext.setText(msg);
	}

	public void setNeedToShowEditTextWithPasswordInput(
			boolean needToShowEditTextWithPasswordInput) {
		this.needToShowEditTextWithPasswordInput = needToShowEditTextWithPasswordInput;
	}

	public void setNeedToShowEdittext(boolean needToShowEdittext) {
		this.needToShowEdittext = needToShowEdittext;
	}

	public void setNeedToShowEdittextWithNumberInput(
			boolean needToShowEditTextWithNumberInput) {
		this.needToShowEditTextWithNumberInput = needToShowEditTextWithNumberInput;
	}

	public void setNeedToShowNoButton(boolean needToShowNoButton) {
		this.needToShowNoButton = needToShowNoButton;
	}

	public void setNeedToShowScanQRCode(boolean needToShowScanQRCode) {
		this.needToShowScanQRCode = needToShowScanQRCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
