/*
 * Drives the app's events screens in Robolectric through the same views a user taps: the Events
 * item of the home grid, then the "Market days" album, then its calendar. The single test checks
 * the month grid's marked day, the event detail with its map and credit intents, the week and day
 * views stepped with the right arrow, and the distance line under two device locations. The
 * helpers search the view tree depth-first for a grid, a cell or a row showing a text, then click
 * it and let the main looper settle. Each click waits on AppDriver, so assertions see the screen
 * after the app has reacted.
 */
package com.rennonex.android.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Events of a menu (60), their calendar by month, week and day (61) and an event's detail (62), from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * The main activity for the current test, set anew before each test and used by screen() to
	 * find the fragment on top.
	 */
	private SlidingContent main;

	/**
	 * Resets the app's static state before each launch, so every test starts as a fresh process
	 * would, with no home-grid records, tab or database kept from an earlier test.
	 */
	@Before
	public void start() throws Exception {
		SampleListFragment.records = null;
		SampleListFragment.isFirsttimeloded = false;
		SampleListFragment.fragment = null;
		MyApplication.selectedBottomTab = 0;
		// The database singleton is private, so reflection clears it; the next getInstance opens a
		// new database instead of reusing one bound to an earlier test's context.
		java.lang.reflect.Field db = AppDatabase.class.getDeclaredField("appDatabase");
		db.setAccessible(true);
		db.set(null, null);
		main = AppDriver.startToMain();
	}

	@Test
	public void eventMenuCalendarMonthWeekDayAndDetailWithDistanceAndMap() {
		// The album list fills asynchronously, so the test waits for at least one row before
		// searching it for the album title.
		openHomeMenu("Events");
		assertTrue(String.valueOf(screen()), screen() instanceof PhotoVideoFragment);
		ListView albums = screen().getView().findViewById(R.id.llPhotoVideo);
		AppDriver.waitFor("the event albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
		clickRow(albums, "Market days");
		Fragment dates = screen();
		assertTrue(String.valueOf(dates), dates instanceof EventDatesFragment);
		assertEquals("Market days:", text(dates.getView(), R.id.txtScreenTitle));

		// month: the event days are marked; a tap on one opens its event
		String fair = LocalDate.now().plusDays(3).toString();
		// The event is three days ahead of today; a cell counts as marked only once it has a
		// background, and the wait covers the calendar being drawn after its data arrives.
		AppDriver.waitFor("the marked event day", () -> dayCell(dates, fair) != null && dayCell(dates, fair).getBackground() != null);
		// The day after the fair has no event, so its cell must have no background; dayCell
		// returns null when that date is not in the grid, and the call then fails with a
		// NullPointerException rather than an assertion.
		assertEquals(null, dayCell(dates, LocalDate.now().plusDays(4).toString()).getBackground());
		GridView days = grid(dates);
		int pos = position(days, fair);
		// The cell view is built fresh from the adapter because performItemClick needs a view, a
		// position and an id; the position is passed as the id too.
		days.performItemClick(days.getAdapter().getView(pos, null, days), pos, pos);
		AppDriver.settle();
		View detail = screen().getView();
		assertTrue(String.valueOf(screen()), screen() instanceof EventDetailFragment);
		assertEquals("Farmers' fair", text(detail, R.id.txtEventTitle));
		assertEquals("Meet the farmers.", text(detail, R.id.txtEventContent));
		assertEquals("Fair office", text(detail, R.id.txtCreditBy));
		// The favourite button opens the event's location in the maps app; the intent's query ends
		// with the event's latitude and longitude.
		tap(detail.findViewById(R.id.btn_add_remove_favourite));
		Intent map = shadowOf(main).getNextStartedActivity();
		assertEquals("com.google.android.apps.maps", map.getPackage());
		assertTrue(map.getDataString(), map.getDataString().endsWith("query=7.4333,3.9000"));
		// The credit row opens the credit's web address as a started activity's data.
		tap(detail.findViewById(R.id.llCredit));
		assertEquals("https://example.org/fair", shadowOf(main).getNextStartedActivity().getDataString());
		// Back returns from the detail to the same calendar fragment, so dates still refers to the
		// shown screen.
		main.onBackPressed();
		AppDriver.settle();

		// week: this week has the fair, the next one the cooking class; the day view of today has none
		tap(dates.getView().findViewById(R.id.txtWeek));
		ListView list = dates.getView().findViewById(R.id.lvPhotoVideo);
		// Week view: exactly one event must be listed for the current week before its title is
		// read.
		AppDriver.waitFor("this week's events", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("Farmers' fair", text(list.getAdapter().getView(0, null, list), R.id.txtTitle));
		tap(dates.getView().findViewById(R.id.imgRight));
		AppDriver.waitFor("next week's events", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& "Cooking class".equals(text(list.getAdapter().getView(0, null, list), R.id.txtTitle)));
		// Day view starts on today, which has no event, so the no-data text is shown.
		tap(dates.getView().findViewById(R.id.txtDay));
		AppDriver.waitFor("no event today", dates.getView().findViewById(R.id.txt_clist_nodata)::isShown);
		// Three right taps step the day view from today to today plus three, the fair's date, so
		// one event is listed and the no-data text is hidden.
		tap(dates.getView().findViewById(R.id.imgRight));
		tap(dates.getView().findViewById(R.id.imgRight));
		tap(dates.getView().findViewById(R.id.imgRight));
		AppDriver.waitFor("the fair's day", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertFalse(dates.getView().findViewById(R.id.txt_clist_nodata).isShown());

		// the detail from a row, with the distance from where the device is
		Location here = new Location("fused");
		here.setLatitude(7.3775);
		here.setLongitude(3.9470);
		// The location is fed straight into the activity's GPS listener and the enabled flag set,
		// so the detail computes a distance without a location provider.
		main.gps.onLocationChanged(here);
		main.gps.isGPSEnabled = true;
		clickRow(list, "Farmers' fair");
		// From (7.3775, 3.9470) to the event at (7.4333, 3.9000) is about 6.2 km north and 5.2 km
		// west, roughly 8 km, which the screen shows in kilometres.
		assertEquals("Distance: 8.0 km", text(screen().getView(), R.id.txtEventDistance));
		main.onBackPressed();
		AppDriver.settle();
		// Moved 0.0045 degrees of latitude from the event at the same longitude, about 500 m, so
		// the distance is shown in metres instead.
		here.setLatitude(7.4378);
		here.setLongitude(3.9000);
		main.gps.onLocationChanged(here);
		clickRow(list, "Farmers' fair");
		assertEquals("Distance: 500 m", text(screen().getView(), R.id.txtEventDistance));
	}

	// ---- helpers: the app's own views, as a user taps them ----

	private Fragment screen() {
		return AppDriver.currentFragment(main);
	}

	/** The calendar's grid of days. */
	private static GridView grid(Fragment dates) {
		// The grid sits somewhere inside the calendar container without its own id, so it is found
		// by type.
		return find((ViewGroup) dates.getView().findViewById(R.id.calendarcontainer), GridView.class);
	}

	/**
	 * Depth-first search in child order; returns the first view of the type, or null when the
	 * subtree has none.
	 */
	private static <T extends View> T find(ViewGroup root, Class<T> type) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (type.isInstance(v)) return type.cast(v);
			if (v instanceof ViewGroup) {
				T t = find((ViewGroup) v, type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Matches a cell by its content description, which the calendar sets to the date as
	 * yyyy-MM-dd; returns -1 when no cell has that date.
	 */
	private static int position(GridView days, String date) {
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			if (date.equals(String.valueOf(days.getAdapter().getView(i, null, days).getContentDescription()))) return i;
		}
		return -1;
	}

	/** The day's cell as the calendar draws it (content description yyyy-MM-dd). */
	private static View dayCell(Fragment dates, String date) {
		GridView days = grid(dates);
		if (days == null) return null;
		int i = position(days, date);
		return i < 0 ? null : days.getAdapter().getView(i, null, days);
	}

	private void openHomeMenu(String title) {
		AdapterView<?> grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		clickRow(grid, title);
	}

	/**
	 * Clicks the first row in which any TextView, at any depth, shows exactly the text, then
	 * settles; fails with an AssertionError when no row does.
	 */
	private static void clickRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	/**
	 * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
	 * root has no view with that id.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * A tap on a hidden view fails with the view's resource name, so a click never lands on
	 * something a user could not see.
	 */
	private static void tap(View v) {
		assertTrue("not shown: " + v.getResources().getResourceEntryName(v.getId()), v.isShown());
		v.performClick();
		AppDriver.settle();
	}
}
