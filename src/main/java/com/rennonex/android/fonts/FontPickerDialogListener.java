package com.rennonex.android.fonts;

/**
 * Told the font file chosen in FontPickerDialog_Native (null when the choice was cleared).
 */
public interface FontPickerDialogListener {
	void onFontSelected(String fontPath);
}
