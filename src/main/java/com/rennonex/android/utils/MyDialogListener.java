package com.rennonex.android.utils;

/**
 * Button callbacks of MyDialog (and of the dialogs Logger.makeText shows). The value is the text
 * typed into the dialog's edit field, or "" when it has none.
 */
public interface MyDialogListener {
	void onOkSelected(String value);

	void onCancelSelected(String value);

	void onQRCodeScanSelected();
}
