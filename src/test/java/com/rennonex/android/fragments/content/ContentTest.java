/*
 * Robolectric tests that start the app on its main activity and drive the content screens as a
 * user would, through taps, typed text, dialogs and the back key, then assert on the text that is
 * visible. Each test begins from the static state reset in newProcess, reaches a screen through
 * the home helper and reads it back through the helpers at the bottom. Those helpers always work
 * on the current fragment's view, so calls must follow the screen order a user would see, and most
 * clicks are followed by AppDriver.settle. Rows are read by rendering each adapter position with
 * getView rather than from the on-screen ListView children, dialogs come from ShadowDialog's
 * latest dialog, and launched intents and services are popped from the Robolectric shadows.
 */
package com.rennonex.android.fragments.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_CompanyDetailPage;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark;
import com.rennonex.android.fragments.Activity_CompanyMenuNew;
import com.rennonex.android.fragments.Activity_CompanySubMenuNew;
import com.rennonex.android.fragments.Activity_DownloadVideo;
import com.rennonex.android.fragments.Activity_ReportProfile;
import com.rennonex.android.fragments.Activity_SettingAll;
import com.rennonex.android.fragments.account.LoginSelectionFragment;
import com.rennonex.android.fragments.orders.CollectionCenterScheduleFragment;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The content screens from home: company list (1) with search, pickers and geo range, its rows' actions, favourites (8),
 * company menu (2) and schedule (67); section lists (3) with paging, search, categories and videos; item detail (4) with
 * the text settings, photos, files and credit; and what each shows offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	private static final String FIRST = "Market opens on Saturdays";
	private static final String BODIJA = "Bodija Collection Centre", RING = "Ring Road Collection Centre", FARM = "Oyo Farm Deliveries", SUNRISE = "Sunrise Foods";
	private SlidingContent main;

	/**
	 * Static fields outlive a single test in the shared JVM, so each one that these screens read
	 * is put back to its starting value before the main activity is launched.
	 */
	@Before
	public void newProcess() throws Exception {
		SampleListFragment.records = null;
		SampleListFragment.isFirsttimeloded = false;
		SampleListFragment.fragment = null;
		MyApplication.selectedBottomTab = 0;
		Activity_CompanyList_Tabs.isGeoLocation = false;
		// appDatabase is a private static field, so it is reached through reflection with
		// setAccessible, and null is passed as the target object because the field is static.
		java.lang.reflect.Field db = AppDatabase.class.getDeclaredField("appDatabase");
		db.setAccessible(true);
		db.set(null, null);
		// Every helper resolves fragments, intents and views through this activity, so it has to
		// be set before any test body runs.
		main = AppDriver.startToMain();
	}

	@Test
	public void searchTextAndGeoRangeNarrowTheList() {
		home("Home");
		// Only the set of companies is checked here, not their order, so the titles are sorted
		// before they are compared.
		assertEquals(Arrays.asList(BODIJA, FARM, RING, SUNRISE), sorted(titles()));
		search("ring");
		assertEquals(Arrays.asList(RING), titles());
		EditText box = screen().findViewById(R.id.edt_clist_search);
		box.setText("");
		AppDriver.click(screen(), R.id.iv_list_search);
		// getError returns a CharSequence, and String.valueOf turns it into a String so that
		// assertEquals can compare it with a String.
		assertEquals("Please enter text.", String.valueOf(box.getError()));
		assertEquals(Arrays.asList(RING), titles());
		search("FOODS");
		assertEquals(Arrays.asList(SUNRISE), titles());

		Activity_CompanyList_Tabs list = (Activity_CompanyList_Tabs) AppDriver.currentFragment(main);
		Location here = new Location("gps");
		here.setLatitude(7.4352);
		here.setLongitude(3.9133);
		// The location callback on the fragment's gps field is called directly, which hands the
		// screen a fix without a real location provider.
		list.gps.onLocationChanged(here);
		box.setText("centre");
		((Switch) screen().findViewById(R.id.search_geo_switch)).setChecked(true);
		AppDriver.settle();
		assertEquals("250 m", text(screen().findViewById(R.id.txt_ad_geo_result)));
		assertEquals(Arrays.asList(BODIJA), titles());
		// The distance is 0.00 m because the fix is the same point as Bodija's coordinates, which
		// the Map option in a later test shows as geo:7.4352,3.9133.
		assertEquals("0.00 m", rowText(0, R.id.iv_clist_distance));
		AppDriver.click(screen(), R.id.txt_geo_kilometerss);
		assertEquals(Arrays.asList(BODIJA, RING), titles());
		// A pattern is used because only the range of the distance is fixed, not its second
		// decimal, and the first argument prints the actual text if the match fails.
		assertTrue(rowText(1, R.id.iv_clist_distance), rowText(1, R.id.iv_clist_distance).matches("9\\.\\d\\d km"));
	}

	@Test
	public void pickersNarrowTheListByPlaceAndCategory() {
		home("Home");
		AppDriver.click(screen(), R.id.iv_list_advancesearch);
		assertEquals(View.VISIBLE, screen().findViewById(R.id.ll_advance_search).getVisibility());
		pick(R.id.rr_ad_country, null, "Nigeria", "Nigeria", "Ghana");
		pick(R.id.rr_ad_state, null, "Lagos", "Oyo", "Lagos");
		assertEquals(Arrays.asList(SUNRISE), titles());
		pick(R.id.rr_ad_state, null, "Oyo", "Oyo", "Lagos");
		assertEquals(Arrays.asList(BODIJA, FARM, RING), sorted(titles()));
		pick(R.id.rr_ad_city, "iba", "Ibadan", "Ibadan");
		pick(R.id.rr_ad_area, null, "Bodija", "Bodija", "Ring Road");
		assertEquals(Arrays.asList(BODIJA), titles());
		pick(R.id.rr_ad_cat, null, "Collection centres", "Collection centres", "Food companies");
		pick(R.id.rr_ad_subcat, null, "Markets", "Markets");
		assertEquals(Arrays.asList(BODIJA), titles());
		assertEquals("Markets", text(screen().findViewById(R.id.txt_ad_subcat_v)));
		pick(R.id.rr_ad_cat, null, "Food companies", "Collection centres", "Food companies");
		assertEquals(main.getString(R.string.ad_all), text(screen().findViewById(R.id.txt_ad_subcat_v)));
		assertEquals(Collections.emptyList(), titles());
		assertEquals("No data found", text(screen().findViewById(R.id.txt_clist_nodata)));
	}

	@Test
	public void rowActionsCallWebMapFacebookBookmarkReportAndMessage() {
		home("Home");
		row(BODIJA).findViewById(R.id.iv_clist_call).performClick();
		assertEquals("tel:+2348030000101", started(Intent.ACTION_CALL));
		assertEquals(View.GONE, row(BODIJA).findViewById(R.id.iv_clist_facebook).getVisibility());
		row(SUNRISE).findViewById(R.id.iv_clist_facebook).performClick();
		assertEquals("No browser found.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The registered entry matches only an ACTION_VIEW intent for this exact URL, so other
		// links still find no handler.
		browserInstalled("https://facebook.com/example");
		row(SUNRISE).findViewById(R.id.iv_clist_facebook).performClick();
		assertEquals("https://facebook.com/example", started(Intent.ACTION_VIEW));

		// Passing null as the entry only reads the menu and closes it, so nothing is chosen here.
		assertEquals(Arrays.asList("Email", "Map", "Website", "Add to favourites", "Report", "Turn On Push Notifications"), option(BODIJA, null));
		option(BODIJA, "Email");
		assertEquals("mailto:bodija@example.org", started(Intent.ACTION_VIEW));
		option(BODIJA, "Map");
		assertTrue(started(Intent.ACTION_VIEW).startsWith("geo:7.4352,3.9133?"));
		option(BODIJA, "Website");
		assertEquals("https://example.org/bodija", started(Intent.ACTION_VIEW));
		assertEquals(Arrays.asList("Map", "Add to favourites", "Report", "Turn On Push Notifications"), option(RING, null));
		option(BODIJA, "Add to favourites");
		// The bookmark mark appears only on the row that was added, so Ring's row stays without
		// it.
		assertEquals(View.VISIBLE, row(BODIJA).findViewById(R.id.iv_clist_bookmark).getVisibility());
		assertEquals(View.GONE, row(RING).findViewById(R.id.iv_clist_bookmark).getVisibility());

		option(RING, "Report");
		Fragment report = AppDriver.currentFragment(main);
		assertTrue(report instanceof Activity_ReportProfile);
		assertEquals(RING, text(report.getView().findViewById(R.id.txt_badprofile_title)));
		// The report screen receives the row's id as the ProfileId argument, for example "102" for
		// Ring Road and "103" for Oyo Farm Deliveries below.
		assertEquals("102", report.getArguments().getString("ProfileId"));
		// The back key pops the report screen, and settle lets that fragment change finish before
		// the list is read again.
		main.onBackPressed();
		AppDriver.settle();
		row(FARM).findViewById(R.id.iv_clist_cancel).performClick();
		AppDriver.settle();
		assertEquals("103", AppDriver.currentFragment(main).getArguments().getString("ProfileId"));
		main.onBackPressed();
		AppDriver.settle();

		row(FARM).findViewById(R.id.iv_clist_messanger).performClick();
		assertEquals(main.getString(R.string.strLoginValidation), dialogText(R.id.mydialog_message));
		pressOk();
		assertTrue(AppDriver.currentFragment(main) instanceof LoginSelectionFragment);
	}

	@Test
	public void favouritesShowBookmarkedCompaniesUntilRemoved() {
		home("Favourites");
		assertEquals("No data found", text(screen().findViewById(R.id.txt_clist_nodata)));
		main.onBackPressed();
		AppDriver.settle();
		home("Home");
		option(RING, "Add to favourites");
		openRow(BODIJA);
		View star = screen().findViewById(R.id.imgProfileBookmark);
		assertEquals("UnFav", star.getTag());
		star.performClick();
		assertEquals("Fav", star.getTag());
		// Two back presses are needed, one to leave the company screen and one to leave the list,
		// before the home grid is reached again.
		main.onBackPressed();
		main.onBackPressed();
		AppDriver.settle();

		home("Favourites");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanyList_Tabs_Bookmark);
		assertEquals(Arrays.asList(BODIJA, RING), sorted(titles()));
		assertEquals(Arrays.asList("Email", "Map", "Website", "Remove from favourites", "Report", "Turn On Push Notifications"), option(BODIJA, null));
		option(BODIJA, "Remove from favourites");
		assertEquals(Arrays.asList(RING), titles());
		main.onBackPressed();
		AppDriver.settle();
		home("Favourites");
		assertEquals(Arrays.asList(RING), titles());
		openRow(RING);
		assertEquals("Fav", screen().findViewById(R.id.imgProfileBookmark).getTag());
	}

	@Test
	public void companyRowOpensItsMenuWithActionsSectionsAndSchedule() {
		home("Home");
		openRow(BODIJA);
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanyMenuNew);
		assertEquals(BODIJA, text(screen().findViewById(R.id.txt_com_detail_title)));
		assertEquals("12 Market Road, Bodija", text(screen().findViewById(R.id.txt_com_detail_address)));
		AdapterView<?> menu = screen().findViewById(R.id.grid_clist_menu);
		// The grid gets its adapter only after loading, so the test waits for the adapter rather
		// than reading it straight away.
		AppDriver.waitFor("the company menu", () -> menu.getAdapter() != null);
		assertEquals(Arrays.asList("Opening hours", "Notices"), cells(menu));
		AppDriver.click(screen(), R.id.imgProfilePhone);
		assertEquals("tel:+2348030000101", started(Intent.ACTION_CALL));
		AppDriver.click(screen(), R.id.imgProfileWebsite);
		assertEquals("https://example.org/bodija", started(Intent.ACTION_VIEW));
		AppDriver.click(screen(), R.id.imgProfileMap);
		assertTrue(started(Intent.ACTION_VIEW).startsWith("geo:7.4352,3.9133?"));
		assertFalse(screen().findViewById(R.id.imgProfileFB).isEnabled());

		tap(menu, "Opening hours");
		assertTrue(AppDriver.currentFragment(main) instanceof CollectionCenterScheduleFragment);
		assertEquals(BODIJA + " - Week Schedule", text(screen().findViewById(R.id.txtScreenTitle)));
		main.onBackPressed();
		AppDriver.settle();
		// The grid is looked up again instead of reusing the earlier reference, because a fragment
		// may create a new view when it comes back from the back stack.
		tap(menu(), "Notices");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanySubMenuNew);
		AdapterView<?> notices = menu();
		AppDriver.waitFor("the notices", () -> notices.getAdapter() != null);
		tap(notices, "Closed on public holidays");
		assertTrue(texts(screen()).contains("The centre is closed on public holidays."));
	}

	@Test
	public void downloadedCentresAndMenusShowOffline() throws Exception {
		login();
		home("Home");
		AppDriver.click(screen(), R.id.btn_add_remove_favourite);
		runService("centres");
		openRow(BODIJA);
		AdapterView<?> menu = menu();
		AppDriver.waitFor("the company menu", () -> menu.getAdapter() != null);
		AppDriver.click(screen(), R.id.btn_add_remove_favourite);
		runService("menus");
		main.onBackPressed();
		main.onBackPressed();
		AppDriver.settle();

		// Setting a null active network through the ConnectivityManager shadow is how these tests
		// make the device appear offline.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		home("Home");
		assertEquals(Arrays.asList(BODIJA, FARM, RING, SUNRISE), sorted(titles()));
		assertEquals(View.VISIBLE, row(RING).findViewById(R.id.ivDownloaded).getVisibility());
		search("ring");
		assertEquals(Arrays.asList(RING), titles());
		search("bodija");
		openRow(BODIJA);
		AdapterView<?> offline = menu();
		// When offline, the test waits for at least one entry and not only for an adapter, because
		// an adapter can be present before it has any rows.
		AppDriver.waitFor("the saved menu", () -> offline.getAdapter() != null && offline.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("Opening hours", "Notices"), cells(offline));
	}

	@Test
	public void sectionListPagesTenAtATimeAndSearches() {
		home("News");
		GridView list = section();
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(FIRST, cells(list).get(0));
		scrollToEnd(list);
		AppDriver.waitFor("the second page", () -> list.getAdapter().getCount() == 12);
		assertEquals("Market day notice 10", cells(list).get(11));
		tap(list, "Market day notice 10");
		assertTrue(texts(screen()).contains("Stalls open at 7 am on market day 10."));
		main.onBackPressed();
		AppDriver.settle();

		EditText search = screen().findViewById(R.id.edt_clist_search);
		search.setText("notice 1");
		assertEquals(Arrays.asList("Market day notice 1"), cells(list));
		tap(list, "Market day notice 1");
		assertTrue(texts(screen()).contains("Stalls open at 7 am on market day 1."));
		main.onBackPressed();
		AppDriver.settle();
		search.setText("Saturdays");
		assertEquals(Arrays.asList(FIRST), cells(list));
		search.setText("");
		assertEquals(FIRST, cells(list).get(0));
		assertTrue(list.getAdapter().getCount() >= 10);
	}

	@Test
	public void categoryDrillsDownToItsArticles() {
		home("Guides");
		assertEquals(Arrays.asList("Buying", "Paying"), cells(section()));
		tap(section(), "Paying");
		assertEquals(Arrays.asList("Buy now, pay later"), cells(section()));
		tap(section(), "Buy now, pay later");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanyDetailPage);
		assertTrue(texts(screen()).contains("Ask for buy now pay later on your profile."));
		main.onBackPressed();
		main.onBackPressed();
		AppDriver.settle();
		tap(section(), "Buying");
		assertEquals(Arrays.asList("How to order"), cells(section()));
	}

	@Test
	public void videoItemsOpenYouTubeOrTheVideoScreen() {
		home("Video guides");
		GridView albums = section();
		assertEquals(Arrays.asList("Choosing yams", "Market tour"), cells(albums));
		// The first album row is rendered on its own to read its count label, which cells would
		// skip because it keeps only the first text of each row.
		assertTrue(texts(albums.getAdapter().getView(0, null, albums)).contains("2 Videos"));
		tap(albums, "Choosing yams");
		assertEquals(Arrays.asList("Choosing yams", "Storing yams"), cells(section()));
		TextView credit = screen().findViewById(R.id.txtCreditBy);
		assertEquals("Farm school - Oyo Farm Deliveries", credit.getText().toString());
		credit.performClick();
		assertEquals("https://example.org/farm-school", shadowOf(main).getNextStartedActivity().getDataString());
		tap(section(), "Storing yams");
		assertEquals("https://www.youtube.com/watch?v=ccccccccccc", shadowOf(main).getNextStartedActivity().getDataString());
		main.onBackPressed();
		AppDriver.settle();
		tap(section(), "Market tour");
		tap(section(), "Market tour");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_DownloadVideo);
	}

	@Test
	public void itemDetailShowsTextInTheChosenFontWithPhotosFilesAndCredit() throws Exception {
		// setProgress(22) is expected to give a 22 sp text size, which is checked below.
		setting(main.getString(R.string.setting_menu_fontsize), s -> ((SeekBar) s.findViewById(R.id.setting_seekbar)).setProgress(22));
		setting(main.getString(R.string.setting_menu_textcolor), s -> {
			ListView colours = s.findViewById(R.id.list_setting_color);
			// The radio button of the colour at list position 5 is clicked, and the assertion
			// below pairs that position with R.color.color6.
			colours.getAdapter().getView(5, null, colours).findViewById(R.id.setting_list_radio).performClick();
		});
		// The setting helper leaves the app on the More tab, so the home tab is chosen again
		// before home is used.
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		home("News");
		tap(section(), FIRST);
		View detail = screen();
		assertEquals(FIRST, text(detail.findViewById(R.id.txt_lay_detail_title)));
		TextView content = detail.findViewById(R.id.txt_lay_detail_description);
		assertEquals("From this month the market also opens on Saturdays.", content.getText().toString());
		// getTextSize returns pixels, so 22 sp is converted with scaledDensity and compared with a
		// 0.01 tolerance for float rounding.
		assertEquals(22 * main.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);
		assertEquals(main.getResources().getColor(R.color.color6), content.getCurrentTextColor());
		assertEquals(1, ((GridView) detail.findViewById(R.id.grid_listdialog)).getAdapter().getCount());
		assertEquals(Arrays.asList("Price list"), cells(detail.findViewById(R.id.list_pdf_audio)));
		assertEquals(Arrays.asList("Announcement"), cells(detail.findViewById(R.id.list_audio)));
		TextView credit = detail.findViewById(R.id.txtCreditBy);
		assertEquals("Market desk - Markets", credit.getText().toString());
		credit.performClick();
		assertEquals("https://example.org/news", shadowOf(main).getNextStartedActivity().getDataString());

		ListView pdfs = detail.findViewById(R.id.list_pdf_audio);
		pdfs.getAdapter().getView(0, null, pdfs).performClick();
		runService("content");
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals("application/pdf", opened.getType());
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		pdfs.getAdapter().getView(0, null, pdfs).performClick();
		// Reading the next started service returns null here, which shows that the second open
		// while offline did not start a new download.
		assertNull(shadowOf(AppDriver.app()).getNextStartedService());
		assertEquals("application/pdf", shadowOf(main).getNextStartedActivity().getType());

		// an announcement that can't be loaded leaves its row ready to play again
		ListView audio = detail.findViewById(R.id.list_audio);
		audio.getAdapter().getView(0, null, audio).performClick();
		android.widget.ImageView icon = audio.getAdapter().getView(0, null, audio).findViewById(R.id.img_list_file);
		// getCreatedFromResId gives the drawable's source resource, so this checks that the row
		// shows the play icon again.
		assertEquals(android.R.drawable.ic_media_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void downloadedSectionShowsOffline() throws Exception {
		login();
		home("News");
		AppDriver.click(screen(), R.id.btn_add_remove_favourite);
		runService("content");
		main.onBackPressed();
		AppDriver.settle();

		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		home("News");
		GridView saved = section();
		// The wait is for exactly 10 rows, the size of the first page, because the saved list can
		// fill in after the adapter is set.
		AppDriver.waitFor("the saved articles", () -> saved.getAdapter().getCount() == 10);
		assertEquals(FIRST, cells(saved).get(0));
		assertEquals(View.VISIBLE, saved.getAdapter().getView(0, null, saved).findViewById(R.id.ivDownloaded).getVisibility());
		tap(saved, FIRST);
		assertTrue(texts(screen()).contains("From this month the market also opens on Saturdays."));
	}

	// ---- the app as a user drives it ----

	private interface Change {
		/**
		 * Runs the test's changes on the settings activity before setting presses save.
		 */
		void on(Activity_SettingAll screen);
	}

	/** More tab → settings row → the setting's screen, changed and saved. */
	private void setting(String row, Change change) {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_more);
		tap(screen().findViewById(R.id.setting_listing), row);
		// The settings row starts Activity_SettingAll for a result, which Robolectric records but
		// does not launch, so the test takes the recorded intent and builds the activity itself
		// with setup so that it is created, started and resumed.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity_SettingAll settings = Robolectric.buildActivity(Activity_SettingAll.class, started).setup().get();
		change.on(settings);
		((Button) settings.findViewById(R.id.btn_setting_save)).performClick();
		AppDriver.settle();
	}


	/**
	 * Goes from the login tab to the form through the guest-login link, signs in, waits for the
	 * answer dialog and closes it. The stored profile must not be empty afterwards, which shows
	 * the login was saved. The helper then returns to the home tab, so callers can go on with
	 * home.
	 */
	private void login() {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		AppDriver.click(screen(), R.id.txt_guest_login);
		((TextView) screen().findViewById(R.id.edt_login_phone)).setText("ada@example.com");
		((TextView) screen().findViewById(R.id.edt_login_password)).setText("secret1");
		AppDriver.click(screen(), R.id.btn_login);
		AppDriver.waitFor("the login answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pressOk();
		assertFalse(PreferenceConnector.readString(main, "PROVEAM_PROFILE", "").isEmpty());
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
	}

	/**
	 * Registers a made-up browser activity with the shadow package manager so that a view intent
	 * for this URL can be resolved.
	 */
	private void browserInstalled(String url) {
		android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), browser);
	}

	/** The download service the screen started, run as the system runs it, then its completion shown. */
	private void runService(String what) throws Exception {
		// getNextStartedService takes the latest recorded start off the shadow's queue, so each
		// call handles one service start and returns null when none is left.
		Intent service = shadowOf(AppDriver.app()).getNextStartedService();
		assertTrue(what, service != null);
		// The service class is loaded from the intent's component name so that any download
		// service can run, and startCommand(0, 1) delivers the intent with no flags and start id
		// 1.
		Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
				.create().startCommand(0, 1);
		// The download counts as finished once the latest dialog is gone or hidden.
		AppDriver.waitFor("the " + what + " download", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The first home tile is laid out apart from the grid, so its title is checked first and
	 * tapped through its own layout. Any other title waits for the grid to fill and is tapped by
	 * its text.
	 */
	private void home(String title) {
		if (title.equals(text(main.findViewById(R.id.txt_gridfirst)))) {
			AppDriver.click(main.getWindow().getDecorView(), R.id.lay_gridfirstitem);
			return;
		}
		AdapterView<?> grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		tap(grid, title);
	}

	private GridView section() {
		// The section screens in these tests are Activity_CompanySubMenuNew, so this assertion
		// fails early if a tap led somewhere else.
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanySubMenuNew);
		GridView list = screen().findViewById(R.id.grid_clist_menu);
		AppDriver.waitFor("the section list", () -> list.getAdapter() != null);
		return list;
	}

	/** Scrolls the list to its last row. */
	private static void scrollToEnd(GridView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		// idleFor moves the main looper's clock forward by 100 ms, so work posted with a short
		// delay after the scroll runs before settle is called.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		AppDriver.settle();
	}

	private void search(String text) {
		EditText box = screen().findViewById(R.id.edt_clist_search);
		box.setText(text);
		// onEditorAction sends the search action to the box's editor-action listener, just as the
		// keyboard's search key does.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
	}

	/** Opens a picker, types its filter text, checks the names it offers and picks one. */
	private void pick(int picker, String filter, String choice, String... offered) {
		AppDriver.click(screen(), picker);
		// The wait is for a showing dialog that contains the picker list, so some other dialog
		// still on screen does not count.
		AppDriver.waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A null filter leaves the picker's own search box untouched.
		if (filter != null) ((EditText) dialog.findViewById(R.id.edt_clist_search)).setText(filter);
		ListView names = dialog.findViewById(R.id.list_advancesearch);
		// The names are compared as an exact, ordered list, so the offered arguments must be given
		// in the order the picker shows them.
		assertEquals(Arrays.asList(offered), cells(names));
		tap(names, choice);
		AppDriver.settle();
	}

	private List<String> option(String company, String entry) {
		// The row's site icon opens the options dialog for that company.
		row(company).findViewById(R.id.iv_clist_site).performClick();
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_optionmenu);
		List<String> shown = cells(options);
		// With no entry given, the dialog is closed without a choice; in both cases the entries
		// shown before the choice are returned.
		if (entry == null) ShadowDialog.getLatestDialog().dismiss();
		else tap(options, entry);
		AppDriver.settle();
		return shown;
	}

	private ListView list() {
		ListView list = screen().findViewById(R.id.list_companylist);
		AppDriver.waitFor("the company rows", () -> list.getAdapter() != null);
		return list;
	}

	private List<String> titles() {
		List<String> out = new ArrayList<>();
		ListView list = list();
		// Each title is read through rowText, which looks up the list again and renders a fresh
		// row view for every position.
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(rowText(i, R.id.tv_clist_title));
		return out;
	}

	private String rowText(int i, int id) {
		ListView list = list();
		// Passing null as convertView makes the adapter build a new view each time, which is not
		// attached to the list.
		return text(list.getAdapter().getView(i, null, list).findViewById(id));
	}

	/**
	 * The row returned is a rendered copy, but clicks on its child views still reach the listeners
	 * the adapter set on it. A title that is missing fails the test with the titles it was looking
	 * for.
	 */
	private View row(String title) {
		ListView list = list();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(text(row.findViewById(R.id.tv_clist_title)))) return row;
		}
		throw new AssertionError("no row " + title);
	}

	private void openRow(String title) {
		tap(list(), title);
	}

	private AdapterView<?> menu() {
		// Unlike section, this does not check the fragment type or wait for an adapter, so callers
		// wait themselves when they need to.
		return screen().findViewById(R.id.grid_clist_menu);
	}

	private String started(String action) {
		// Pops the most recently started activity intent, checks its action and returns its data
		// URI as a string.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent.getDataString();
	}

	private View screen() {
		// Root view of whatever fragment AppDriver reports as current, so its result changes after
		// every move between screens.
		return AppDriver.currentFragment(main).getView();
	}

	/**
	 * Finds the first row whose visible texts contain this exact string and clicks it at its
	 * position with id 0. For example, when an album and one of its videos are both called "Market
	 * tour", the entry in the list shown at the time is the one tapped.
	 */
	private static void tap(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, 0);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no entry " + text + " in " + cells(list));
	}

	/** The first text of each row. */
	private static List<String> cells(AdapterView<?> list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (String t : texts(list.getAdapter().getView(i, null, list))) {
				if (!t.isEmpty()) {
					out.add(t);
					break;
				}
			}
		}
		return out;
	}

	private static String dialogText(int id) {
		return text(ShadowDialog.getLatestDialog().findViewById(id));
	}

	private static void pressOk() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Platform alert dialogs are confirmed with their positive button, and the app's own
		// dialog layout with its txt_mydialog_ok view.
		if (d instanceof AlertDialog) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		else d.findViewById(R.id.txt_mydialog_ok).performClick();
		AppDriver.settle();
	}

	private static List<String> sorted(List<String> titles) {
		// Sorts a copy, so the list passed in keeps its order.
		List<String> out = new ArrayList<>(titles);
		Collections.sort(out);
		return out;
	}

	private static String text(View v) {
		// A missing view gives null instead of failing here, so the assertion that uses the result
		// reports the mismatch.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/**
	 * Walks the view tree depth first and collects TextView texts. A view that is not VISIBLE is
	 * skipped together with all of its children, so hidden labels never match in tap or cells.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView) out.add(text(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
