// Stand-in for com.roomorama.caldroid.CaldroidFragment (Caldroid 3.0.1). The served artifact cannot be used:
// its CaldroidFragment extends android.support.v4.app.DialogFragment (support-v4 22.2.0), so an AndroidX
// FragmentTransaction (getChildFragmentManager().beginTransaction().replace(...), as EventDatesFragment does)
// does not accept it, and the old support library cannot sit in this AndroidX build without Jetifier.
// Only the members the app calls are here: setCaldroidListener, getMonth, getYear, setBackgroundDrawableForDate,
// clearSelectedDates, refreshView and restoreStatesFromKey, plus the arguments it reads ("month" 1-12, "year",
// "enableSwipe", "sixWeeksInCalendar"). It is an AndroidX Fragment showing one month as a grid of day cells
// (weeks start on Sunday, like the library's default) under a header with previous/next arrows; a horizontal
// swipe over the grid also changes the month. Taps and long presses on a day call the listener; days given a
// background drawable show it. Each day cell carries the content description "yyyy-MM-dd".
package com.roomorama.caldroid;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CaldroidFragment extends Fragment {

	private static final int SWIPE_MIN_PX = 60;

	private CaldroidListener caldroidListener;
	/** Month 1-12 and year shown; read from the arguments in onCreate, today's month without them. */
	protected int month = -1;
	protected int year = -1;
	private boolean enableSwipe = true;
	private boolean sixWeeksInCalendar = true;
	/** Backgrounds by day, keyed yyyyMMdd. */
	private final Map<Integer, Drawable> backgroundForDate = new HashMap<>();

	private TextView monthTitle;
	private GridView grid;
	private final DayAdapter adapter = new DayAdapter();
	private final SimpleDateFormat monthTitleFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
	private final SimpleDateFormat cellFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	public CaldroidFragment() {
	}

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	public int getMonth() {
		if (month == -1)
			retrieveInitialArgs();
		return month;
	}

	public int getYear() {
		if (year == -1)
			retrieveInitialArgs();
		return year;
	}

	/** Draws the drawable behind the day's cell (time of day ignored) from the next refreshView on. */
	public void setBackgroundDrawableForDate(Drawable drawable, Date date) {
		if (date == null)
			return;
		backgroundForDate.put(key(date), drawable);
	}

	/**
	 * The library clears its list of selected (highlighted) dates here. This stand-in offers no date
	 * selection (the app selects none), so there is none to clear; backgrounds set with
	 * setBackgroundDrawableForDate stay, as in the library.
	 */
	public void clearSelectedDates() {
	}

	/** Redraws the title and the day cells with the current month and backgrounds. */
	public void refreshView() {
		if (monthTitle == null)
			return;
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(getYear(), getMonth() - 1, 1);
		monthTitle.setText(monthTitleFormat.format(c.getTime()));
		adapter.build();
	}

	/** Takes the states saved under key (a Bundle of the same arguments) as this calendar's arguments. */
	public void restoreStatesFromKey(Bundle savedInstanceState, String key) {
		if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
			setArguments(savedInstanceState.getBundle(key));
		}
	}

	private void retrieveInitialArgs() {
		Calendar today = Calendar.getInstance();
		month = today.get(Calendar.MONTH) + 1;
		year = today.get(Calendar.YEAR);
		Bundle args = getArguments();
		if (args != null) {
			month = args.getInt("month", month);
			year = args.getInt("year", year);
			enableSwipe = args.getBoolean("enableSwipe", true);
			sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		retrieveInitialArgs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.content.Context ctx = inflater.getContext();
		float dp = ctx.getResources().getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout header = new LinearLayout(ctx);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		TextView left = arrow(ctx, "\u2039");
		TextView right = arrow(ctx, "\u203A");
		monthTitle = new TextView(ctx);
		monthTitle.setGravity(Gravity.CENTER);
		monthTitle.setTextSize(18);
		monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
		monthTitle.setTextColor(Color.BLACK);
		header.addView(left, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
		header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		header.addView(right, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
		left.setOnClickListener(v -> changeMonth(-1));
		right.setOnClickListener(v -> changeMonth(1));
		root.addView(header);

		LinearLayout weekdays = new LinearLayout(ctx);
		String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
			TextView t = new TextView(ctx);
			t.setText(names[d].toUpperCase(Locale.getDefault()));
			t.setGravity(Gravity.CENTER);
			t.setTextSize(12);
			t.setTextColor(Color.DKGRAY);
			weekdays.addView(t, new LinearLayout.LayoutParams(0, (int) (24 * dp), 1));
		}
		root.addView(weekdays);

		grid = new GridView(ctx);
		grid.setNumColumns(7);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (caldroidListener != null)
					caldroidListener.onSelectDate(adapter.getItem(position), view);
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (caldroidListener != null)
					caldroidListener.onLongClickDate(adapter.getItem(position), view);
				return true;
			}
		});
		final GestureDetector swipe = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (!enableSwipe || e1 == null || e2 == null)
					return false;
				float dx = e2.getX() - e1.getX();
				if (Math.abs(dx) < SWIPE_MIN_PX * dp || Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
					return false;
				changeMonth(dx < 0 ? 1 : -1);
				return true;
			}
		});
		grid.setOnTouchListener((v, event) -> swipe.onTouchEvent(event));
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshView();
		if (caldroidListener != null)
			caldroidListener.onCaldroidViewCreated();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		monthTitle = null;
		grid = null;
	}

	/** Moves by delta months, tells the listener (as the library does, before redrawing) and redraws. */
	private void changeMonth(int delta) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(getYear(), getMonth() - 1, 1);
		c.add(Calendar.MONTH, delta);
		month = c.get(Calendar.MONTH) + 1;
		year = c.get(Calendar.YEAR);
		if (caldroidListener != null)
			caldroidListener.onChangeMonth(month, year);
		refreshView();
	}

	private static TextView arrow(android.content.Context ctx, String text) {
		TextView t = new TextView(ctx);
		t.setText(text);
		t.setTextSize(28);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(Color.BLACK);
		return t;
	}

	private int cellHeight() {
		return (int) (44 * getResources().getDisplayMetrics().density);
	}

	private static int key(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return key(c);
	}

	private static int key(Calendar c) {
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** The days shown: the shown month padded to whole weeks (six weeks when sixWeeksInCalendar). */
	private class DayAdapter extends BaseAdapter {
		private final List<Date> days = new ArrayList<>();

		void build() {
			days.clear();
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(getYear(), getMonth() - 1, 1);
			int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			int inMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			int cells = sixWeeksInCalendar ? 42 : ((lead + inMonth + 6) / 7) * 7;
			c.add(Calendar.DAY_OF_MONTH, -lead);
			for (int i = 0; i < cells; i++) {
				days.add(c.getTime());
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			// A GridView measures only its first row when its height is left open, so it gets the
			// height of all its weeks.
			if (grid != null && grid.getLayoutParams() != null) {
				grid.getLayoutParams().height = cells / 7 * cellHeight();
				grid.requestLayout();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Date getItem(int position) {
			return days.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			if (cell == null) {
				cell = new TextView(parent.getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(15);
				cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight()));
			}
			Calendar c = Calendar.getInstance();
			c.setTime(days.get(position));
			boolean inShownMonth = c.get(Calendar.MONTH) + 1 == getMonth();
			boolean today = key(c) == key(Calendar.getInstance());
			cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
			cell.setContentDescription(cellFormat.format(days.get(position)));
			cell.setTextColor(inShownMonth ? Color.BLACK : Color.LTGRAY);
			cell.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			Drawable bg = backgroundForDate.get(key(c));
			if (bg != null && bg.getConstantState() != null)
				bg = bg.getConstantState().newDrawable();
			cell.setBackground(bg);
			return cell;
		}
	}
}
