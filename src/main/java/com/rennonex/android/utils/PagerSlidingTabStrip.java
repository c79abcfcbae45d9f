/*
 * The strip keeps its tabs in one horizontal LinearLayout, built by notifyDataSetChanged from the
 * adapter given to setViewPager, so setViewPager must be called before notifyDataSetChanged. The
 * shared PageListener records the page and the swipe fraction in currentPosition and
 * currentPositionOffset. onDraw reads those fields to place the indicator, and scrollToChild keeps
 * the active tab in view. onMeasure switches every tab between equal weights and natural widths,
 * depending on whether all titles fit.
 */
package com.rennonex.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs above a ViewPager: one tab per page, titled with the adapter's page titles, with
 * an underline that follows the swipe. Tapping a tab shows its page. The tabs share the width
 * equally when they fit and scroll sideways when they don't.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Null until setViewPager; notifyDataSetChanged and the tab clicks read it.
	 */
	private ViewPager pager;
	private int tabCount;
	/**
	 * The page at the left edge of the current swipe, and the fraction (0 to 1) of the way to the
	 * next page.
	 */
	private int currentPosition;
	private float currentPositionOffset;

	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	/**
	 * In sp units; addTab applies it as COMPLEX_UNIT_SP.
	 */
	private int textSize = 14;
	private int textColor = 0xFF666666;
	private int selectedTextColor;

	/**
	 * One instance, so that setViewPager can detach it from a previous pager.
	 */
	private final PageListener pageListener = new PageListener();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the container to at least the strip's width, so weighted tabs share the full
		// width.
		setFillViewport(true);
		// Makes sure onDraw runs, because the underline and indicator are painted there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		tabPadding = dp(16);

		int accent = 0xFF1E88E5;
		TypedValue value = new TypedValue();
		// The theme accent is used only when it resolves to a plain colour value; anything else
		// keeps the fixed default.
		if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
				&& value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
			accent = value.data;
		}
		indicatorPaint.setColor(accent);
		selectedTextColor = accent;
		underlinePaint.setColor(0x1A000000);
	}

	private int dp(int dp) {
		// For example, 16 dp on a screen with density 2 gives 32 px; the result is truncated to an
		// int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/** Builds the tabs from the pager's adapter and follows its page changes. */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Without this, an earlier pager would keep moving the indicator.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs after the adapter's pages changed. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A page without a title still gets a tab, so each tab index matches its page index.
			addTab(i, title == null ? "" : title);
		}
		// Starts with no swipe in progress, at the pager's current page.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tab.setTypeface(null, Typeface.BOLD);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when the tab was built; after the pages change,
				// notifyDataSetChanged must rebuild the tabs.
				pager.setCurrentItem(position);
			}
		});
		// Equal shares of the width; wide titles still get their full width and the row scrolls.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		// The highlighted tab follows the pager's current item, not currentPosition, so the colour
		// changes only when a page is selected.
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When equal shares would cut a title short, give every tab its natural width instead.
		int available = getMeasuredWidth();
		// Each tab is measured with an unconstrained width, which gives its title's natural width.
		int natural = 0;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
			natural += tab.getMeasuredWidth();
		}
		// For example, in a 360 px strip, tabs of 100, 120 and 110 px sum to 330, so they fit and
		// share the width; if they summed to 400, each would wrap its title and the row would
		// scroll.
		boolean fits = natural <= available;
		boolean changed = false;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
			float weight = fits ? 1.0f : 0f;
			int width = fits ? 0 : LayoutParams.WRAP_CONTENT;
			// The layout params change only when switching modes, so the second measure pass is
			// skipped otherwise.
			if (lp.weight != weight || lp.width != width) {
				lp.weight = weight;
				lp.width = width;
				changed = true;
			}
		}
		if (changed) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();
		// Drawn in content coordinates across the whole row, so the line scrolls with the tabs.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);

		// Null when the position is past the last built tab.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Between two pages the line slides from one tab to the next.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// For example, at offset 0.25 with the current tab at 0 and the next at 200, the left
			// edge is 0.25×200 + 0.75×0 = 50.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
	}

	private void scrollToChild(int position, int offset) {
		// Guards against calls before any tabs exist or with a position beyond them.
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Keeps the target tab a quarter of the width in from the left; the first tab at rest
		// stays at 0. For example, with width 400 and the tab at 300, the scroll is 200.
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 4;
		}
		scrollTo(newScrollX, 0);
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTabStyles();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		updateTabStyles();
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The pager reports the left-hand page of the swipe here, not the target page.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Turns the swipe fraction into pixels of this tab, so the row scrolls smoothly
				// with the swipe.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the swipe settles, the strip snaps to the selected tab.
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// A selection clears the swipe offset and recolours the tabs.
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
		}
	}
}
