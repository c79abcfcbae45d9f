// Stand-in for com.roomorama.caldroid.CaldroidListener (Caldroid 3.0.1; see CaldroidFragment.java here for
// why the served library cannot be used). Same shape as the library's class: onSelectDate must be
// implemented, the other callbacks are optional.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

	/** A tap on a day cell; date is that day at 00:00. */
	public abstract void onSelectDate(Date date, View view);

	/** A long press on a day cell. */
	public void onLongClickDate(Date date, View view) {
	}

	/** The calendar moved to another month (month 1-12), by swipe or by the arrows. */
	public void onChangeMonth(int month, int year) {
	}

	/** The calendar's view has been built; getMonth()/getYear() are valid from here. */
	public void onCaldroidViewCreated() {
	}
}
