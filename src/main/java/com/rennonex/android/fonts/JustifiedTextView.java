package com.rennonex.android.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose paragraphs are always justified (both edges flush; the last line of each
 * paragraph stays left-aligned). setFont applies a user-chosen typeface.
 */
public class JustifiedTextView extends AppCompatTextView {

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
		TextViewJustify.applyJustification(this, true);
	}

	public void setFont(Typeface typeface) {
		setTypeface(typeface);
	}
}
