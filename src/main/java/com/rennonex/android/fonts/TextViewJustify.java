package com.rennonex.android.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can show its text justified: setText(text, true) spreads the words of every
 * line but a paragraph's last so both edges are flush; setText(text, false) or plain setText
 * shows it left-aligned. On Android 8+ the platform justifies; on older versions the lines are
 * drawn word by word here.
 */
public class TextViewJustify extends AppCompatTextView {

	private boolean justify;

	public TextViewJustify(Context context) {
		super(context);
	}

	public TextViewJustify(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewJustify(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the text, justified when justify is true. */
	public void setText(CharSequence text, boolean justify) {
		this.justify = justify;
		applyJustification(this, justify);
		setText(text);
	}

	public boolean isJustify() {
		return justify;
	}

	static void applyJustification(TextView view, boolean justify) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			view.setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
		}
		view.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!justify || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || getLayout() == null) {
			super.onDraw(canvas);
			return;
		}
		drawJustified(canvas);
	}

	/** Pre-Android-8 justification: draws each line with the spare width shared between its gaps. */
	private void drawJustified(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		Layout layout = getLayout();
		CharSequence text = getText();
		float available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int left = getCompoundPaddingLeft();
		int top = getExtendedPaddingTop();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.subSequence(start, end).toString();
			float y = top + layout.getLineBaseline(i);
			boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
			String trimmed = line.replaceAll("\\s+$", "");
			String[] words = trimmed.split(" ");
			if (paragraphEnd || words.length < 2) {
				canvas.drawText(trimmed, left, y, paint);
				continue;
			}
			float wordsWidth = 0;
			for (String w : words) {
				wordsWidth += paint.measureText(w);
			}
			float gap = (available - wordsWidth) / (words.length - 1);
			float x = left;
			for (String w : words) {
				canvas.drawText(w, x, y, paint);
				x += paint.measureText(w) + gap;
			}
		}
	}
}
