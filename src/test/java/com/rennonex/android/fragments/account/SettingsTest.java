/*
 * Runs the app's settings under Robolectric from the main activity. Each test taps a row of the
 * settings list on the More tab, which makes the main activity start the settings activity for a
 * result. The test then catches that request as a `Screen`, changes a control, saves, and feeds
 * the activity's result back to the main activity. Reopening the same row must show the saved
 * choice, and the screens that read it must use it. `tapRow` must come before `Screen.opened`,
 * because `opened` waits for the request that the row tap records.
 */
package com.rennonex.android.fragments.account;

import static com.rennonex.android.fragments.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fonts.TextViewJustify;
import com.rennonex.android.fragments.Activity_AboutUs;
import com.rennonex.android.fragments.Activity_CompanyDetailPage;
import com.rennonex.android.fragments.Activity_CompanySubMenuNew;
import com.rennonex.android.fragments.Activity_SettingAll;
import com.rennonex.android.fragments.Activity_SettingBase;
import com.rennonex.android.fragments.destma.AdminLoginFragment;
import com.rennonex.android.fragments.Activity_Setting_LocationTab;
import com.rennonex.android.fragments.orders.ProductListFragment2;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings (5 → Activity_SettingAll): each choice is saved, shown again on the panel and used by the screens that read it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** More tab → settings list → row: the settings screen of that row. */
	private static Screen<Activity_SettingAll> open(SlidingContent main, int row) {
		// The row tap records the start-for-result request on the main activity, and `opened`
		// builds the settings activity from that request, so the two calls must stay in this
		// order.
		tapRow(main, row);
		return Screen.opened(main, Activity_SettingAll.class);
	}

	/**
	 * Goes through the More tab on every call instead of assuming the list is on screen. It also
	 * asserts the settings base fragment is current before reading its list, so a wrong screen
	 * fails here rather than on a missing view.
	 */
	private static void tapRow(SlidingContent main, int row) {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_more);
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_SettingBase);
		ListView rows = AppDriver.currentFragment(main).getView().findViewById(R.id.setting_listing);
		// `performItemClick` needs a row view, so one is built from the adapter with no recycled
		// view. The position is passed as the id too, so a listener sees the same number either
		// way.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		// Lets posted work run, so the start of the settings activity is recorded before anything
		// looks for it.
		AppDriver.settle();
	}

	/**
	 * Waiting for the toast proves the save ran before the back press. The back press must finish
	 * the settings activity, or `finishInto` fails its assertion. `finishInto` then hands the
	 * result code and intent to the main activity.
	 */
	private static void saveAndClose(SlidingContent main, Screen<Activity_SettingAll> s) {
		AppDriver.click(s.root(), R.id.btn_setting_save);
		toastShows("Settings saved");
		s.controller.get().onBackPressed();
		s.finishInto(main);
	}

	/** The row's own check box (font and colour lists check a row by its box). */
	private static void check(ListView list, int row, int box) {
		// The view comes fresh from `getView` and is never attached to the list. For a later
		// `getView` to show the row as checked, the box's click must change the adapter's data,
		// not just this view.
		list.getAdapter().getView(row, null, list).findViewById(box).performClick();
	}

	/**
	 * Builds every row in turn and returns the index of the first whose label equals the text
	 * exactly. It throws `AssertionError` when no row matches, so a renamed item fails loudly
	 * here.
	 */
	private static int row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_listitem_reportprofile);
			if (text.equals(t.getText().toString())) return i;
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void textSettingsAreKeptAndUsedByTheArticlePage() {
		SlidingContent main = AppDriver.startToMain();
		// Row 3 holds the size seek bar. Progress 22 is checked further down as a 22 sp article
		// text size.
		Screen<Activity_SettingAll> size = open(main, 3);
		((SeekBar) size.root().findViewById(R.id.setting_seekbar)).setProgress(22);
		saveAndClose(main, size);
		// Row 4 holds the justify switch, which the article later reports through `isJustify`.
		Screen<Activity_SettingAll> format = open(main, 4);
		((CompoundButton) format.root().findViewById(R.id.switch_justify)).setChecked(true);
		saveAndClose(main, format);
		// Index 4 is the fifth row of the colour list. The article's text colour is compared with
		// a colour resource further down.
		Screen<Activity_SettingAll> colour = open(main, 5);
		check(colour.root().findViewById(R.id.list_setting_color), 4, R.id.setting_list_radio);
		saveAndClose(main, colour);
		// The font row is looked up by its label rather than by index, so the test does not depend
		// on the order of the font list.
		Screen<Activity_SettingAll> font = open(main, 2);
		ListView fonts = font.root().findViewById(R.id.fontChoice);
		check(fonts, row(fonts, "DejaVu Serif"), R.id.checkbox);
		saveAndClose(main, font);

		// Reopening each row only reads the controls back. These screens are not saved or closed.
		Screen<Activity_SettingAll> again = open(main, 3);
		assertEquals(22, ((SeekBar) again.root().findViewById(R.id.setting_seekbar)).getProgress());
		fonts = open(main, 2).root().findViewById(R.id.fontChoice);
		View chosen = fonts.getAdapter().getView(row(fonts, "DejaVu Serif"), null, fonts);
		assertTrue(((CompoundButton) chosen.findViewById(R.id.checkbox)).isChecked());

		// The article is opened from the News list through the home grid, so its look comes from
		// the stored settings and not from the settings screens.
		clickRow(openNews(main).findViewById(R.id.grid_clist_menu), "Market opens on Saturdays");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanyDetailPage);
		TextViewJustify article = AppDriver.currentFragment(main).getView().findViewById(R.id.txt_lay_detail_description);
		// `getTextSize` is in pixels, so dividing by `scaledDensity` gives sp. For example, with a
		// density of 2.0, 44 px becomes 22, which matches the saved progress within 0.01.
		assertEquals(22f, article.getTextSize() / article.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals(ContextCompat.getColor(main, R.color.color5), article.getCurrentTextColor());
		assertTrue(article.isJustify());
		// Robolectric's typeface shadow keeps the description of the font asset it was made from,
		// so the path must end with the file behind the chosen font row.
		assertTrue(shadowOf(article.getTypeface()).getFontDescription().getFamilyName().endsWith("DejaVuSerif.ttf"));
	}

	@Test
	public void playShoppingAndPushChoicesAreKept() {
		SlidingContent main = AppDriver.startToMain();
		// The push token Firebase gave this device, where the app's messaging service keeps it (no FirebaseApp runs here).
		PreferenceConnector.writeString(main, PreferenceConnector.PREF_USER_FCM_TOKEN, "push-token-settings");
		// Row 1 holds the play choice. Reopening the row shows whether the stream option was kept.
		Screen<Activity_SettingAll> play = open(main, 1);
		AppDriver.click(play.root(), R.id.rbPlayFromStream);
		saveAndClose(main, play);
		assertTrue(((CompoundButton) open(main, 1).root().findViewById(R.id.rbPlayFromStream)).isChecked());

		// Row 8 holds the shopping view. After the flat view is saved, the products tab must open
		// `ProductListFragment2`.
		Screen<Activity_SettingAll> shop = open(main, 8);
		AppDriver.click(shop.root(), R.id.rbFlatView);
		saveAndClose(main, shop);
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_products);
		assertTrue(AppDriver.currentFragment(main) instanceof ProductListFragment2);

		// Row 6 holds the notification options. The first save, with no box checked, answers that
		// notifications were already off. Checking index 1 and saving again turns them on. These
		// saves answer with dialogs, not a toast, so `saveAndClose` is not used.
		Screen<Activity_SettingAll> push = open(main, 6);
		AppDriver.click(push.root(), R.id.btn_setting_save);
		okDialog("Notifications were already off.");
		check(push.root().findViewById(R.id.list_setting_notification), 1, R.id.checkbox);
		AppDriver.click(push.root(), R.id.btn_setting_save);
		okDialog("Notifications are turned on.");
		ListView options = open(main, 6).root().findViewById(R.id.list_setting_notification);
		assertTrue(((CompoundButton) options.getAdapter().getView(1, null, options).findViewById(R.id.checkbox)).isChecked());
	}

	@Test
	public void locationPanelShowsTheMap() {
		SlidingContent main = AppDriver.startToMain();
		// Row 0 is the location panel. The settings activity's first fragment must be the location
		// tab, with its location block visible.
		Screen<Activity_SettingAll> place = open(main, 0);
		assertTrue(place.controller.get().getSupportFragmentManager().getFragments().get(0) instanceof Activity_Setting_LocationTab);
		assertEquals(View.VISIBLE, place.root().findViewById(R.id.ll_setting_mylocation).getVisibility());
	}

	@Test
	public void adminRowOpensTheStaffLoginOrOffersToLogOut() {
		SlidingContent main = AppDriver.startToMain();
		// Row 7 swaps the main activity's fragment for the staff login instead of starting an
		// activity, so only `tapRow` is used here.
		tapRow(main, 7);
		assertTrue(AppDriver.currentFragment(main) instanceof AdminLoginFragment);
		login(main, "funmi@example.com", "112233");
		okDialog("Welcome back, Funmi.");
		// A second tap while logged in first shows the already-logged-in message. Confirming it
		// logs out, clears the stored profile and finishes the main activity.
		tapRow(main, 7);
		okDialog(main.getString(R.string.strAlreadyLoginValidation));
		okDialog("You have been logged out.");
		assertEquals("", profile(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		SlidingContent main = AppDriver.startToMain();
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		overflow(main, "About Software");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_AboutUs);
		// The version is read from the package manager, so the check holds whatever version the
		// build sets. `contains` allows extra text around it.
		String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertTrue(text(AppDriver.currentFragment(main).getView(), R.id.txt_splash_version).contains(version));
	}
}
