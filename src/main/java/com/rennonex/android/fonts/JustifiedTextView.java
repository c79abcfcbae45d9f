package com.rennonex.android.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * A text view whose paragraphs are always justified (both edges flush; the last line of each
 * paragraph stays left-aligned). setFont applies a user-chosen typeface.
 */
public class JustifiedTextView extends TextViewJustify {

	public JustifiedTextView(Context context) {
		super(context);
		init();
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public JustifiedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Sets the justify flag too, so TextViewJustify draws the lines itself before Android 8.
		setText(getText(), true);
	}

	public void setFont(Typeface typeface) {
		setTypeface(typeface);
	}
}
