/*
 * Walks the app's offline saves as a user would: a screen's download button, the login prompt it
 * raises, then the service the button starts, which the test runs itself, and finally the Room
 * rows and the files written under external storage. It then turns on airplane mode and opens the
 * same screens again to see the saved album, photos, companies and menus. The @Before step resets
 * static state that an earlier test's app left behind. The helpers find list rows and grid cells
 * by their visible text and tap them through the adapter.
 */
package com.rennonex.android.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_PhotoAdapterFb;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu;
import com.rennonex.android.fragments.Activity_CompanyMenuNew;
import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Offline saves (download services + Room) started from the screens, and the saved items shown again offline. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSavesTest {

	private SlidingContent main;

	@Before
	public void start() throws Exception {
		// Process-wide state that outlives one test's app: the database, the home screen, FileProvider's roots.
		Field db = AppDatabase.class.getDeclaredField("appDatabase");
		// The database singleton is closed and cleared, so getInstance builds a new one for this
		// test's application instead of handing back one opened for the previous test.
		db.setAccessible(true);
		if (db.get(null) != null) ((AppDatabase) db.get(null)).close();
		db.set(null, null);
		// FileProvider keeps resolved roots in its static sCache map; clearing it makes them
		// resolve again against this test's app.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// These statics of the home fragment would otherwise carry the previous test's instance
		// and first-load flag into this start.
		SampleListFragment.fragment = null;
		SampleListFragment.isFirsttimeloded = false;
		main = AppDriver.startToMain();
	}

	@Test
	public void albumMenuSavedForOfflineAndShownAgainOffline() {
		openFromHome("Photos");
		// Pressing download before logging in brings up the login prompt instead of starting a
		// service, which logInFromPrompt asserts.
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		logInFromPrompt("08030000001", "secret1");
		openFromHome("Photos");
		assertTrue(screen() instanceof Activity_PhotoVideoAlbum_Menu);
		// list() waits until the album list has rows, so the button is pressed only after the
		// screen has its data.
		list();
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		// At this point the latest dialog is the progress dialog; it must stay open until the
		// service has saved the album.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Robolectric only records startService, so the test builds and runs the service from the
		// recorded intent.
		runStartedService(DownloadContentManager.class);
		AppDriver.waitFor("the saved album", () -> !saved("25", "21").isEmpty());
		assertTrue(!progress.isShowing());
		DownloadedContent album = saved("25", "21").get(0);
		assertEquals("Harvest 2024", album.getTitle());
		// The saved album has an empty icon path, while its photo was written to the common
		// download folder and is listed among its photos.
		assertEquals("", album.getIconFile());
		File photo = new File(Environment.getExternalStorageDirectory(), "MarketsDownload/CommonDownload/Photo_11.png");
		assertTrue(photo.length() > 0);
		assertTrue(album.getPhotos().contains(photo.getAbsolutePath()));
		// Saving the same album again replaces its row: the id changes and the count stays at one.
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		runStartedService(DownloadContentManager.class);
		AppDriver.waitFor("the album saved again", () -> saved("25", "21").get(0).getId() != album.getId());
		assertEquals(1, saved("25", "21").size());

		// With airplane mode on, the screens opened next are expected to show the saved rows.
		Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		main.onBackPressed();
		AppDriver.settle();
		openFromHome("Photos");
		tapRow(list(), "Harvest 2024");
		assertTrue(texts(row(list(), "Harvest 2024")).contains("2 Photos"));
		// Only this second tap on the row is expected to open the photo grid.
		tapRow(list(), "Harvest 2024");
		assertTrue(screen() instanceof Activity_PhotoAdapterFb);
		AdapterView<?> grid = screen().getView().findViewById(R.id.as_listView);
		AppDriver.waitFor("the saved photos", () -> grid.getChildCount() > 0);
		// The grid's adapter is wrapped, so the count is read from the inner adapter; both saved
		// photos must be there.
		assertEquals(2, ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void companyListAndCompanyMenusSavedForOfflineAndShownAgainOffline() {
		openFromHome("Home");
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		logInFromPrompt("08030000001", "secret1");
		openFromHome("Home");
		ListView companies = screen().getView().findViewById(R.id.list_companylist);
		// At least two companies must show, and the count seen online is what the offline list
		// must match later.
		AppDriver.waitFor("the companies", () -> companies.getAdapter() != null && companies.getAdapter().getCount() >= 2);
		int shown = companies.getAdapter().getCount();
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The company-list button starts a different service class than the album button;
		// runStartedService checks the class name.
		runStartedService(DownloadCollectionManager.class);
		AppDriver.waitFor("the saved centres", () -> centres().size() == shown);
		assertTrue(!progress.isShowing());
		// Every saved centre's local file must exist and have content.
		for (CollectionCenter centre : centres()) assertTrue(new File(centre.getFileNameLocalPath()).length() > 0);
		assertEquals(main.getString(R.string.download_completed), ShadowToast.getTextOfLatestToast());

		tapRow(companies, "Bodija Collection Centre");
		assertTrue(screen() instanceof Activity_CompanyMenuNew);
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		// The button on the company's menu screen starts a third service, which saves two menus
		// found under id 101.
		runStartedService(DownloadCollectionMenusManager.class);
		MediaDao dao = AppDatabase.getInstance(AppDriver.app()).mediaDao();
		AppDriver.waitFor("the saved menus", () -> dao.getAllCollectionCenterMenus("101").size() == 2);
		// The expected icon name keeps the menu title with its space and ends in .png.png, and it
		// must match the saved path exactly.
		File icon = new File(Environment.getExternalStorageDirectory(), "MarketsDownload/CommonDownload/Icon_Opening hours.png.png");
		assertEquals(icon.getAbsolutePath(), dao.getAllCollectionCenterMenus("101").get(0).getFileNameLocalPath());
		assertTrue(icon.length() > 0);

		Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		// Backs out to the home grid before the offline pass.
		home();
		openFromHome("Home");
		ListView offline = screen().getView().findViewById(R.id.list_companylist);
		AppDriver.waitFor("the saved companies", () -> offline.getAdapter() != null && offline.getAdapter().getCount() == shown);
		tapRow(offline, "Bodija Collection Centre");
		assertTrue(screen() instanceof Activity_CompanyMenuNew);
		// texts ends every label with a bar, so searching for "Notices|" matches a label ending in
		// that text, not one that only starts with it.
		assertTrue(texts(screen().getView()).contains("Opening hours|"));
		assertTrue(texts(screen().getView()).contains("Notices|"));
	}

	/**
	 * After a login from a download prompt, switching tabs twice must leave a single fragment in
	 * the content frame, so each tab replaced the screen rather than adding one on top.
	 */
	@Test
	public void tabsReplaceTheScreenAfterALoginFromADownloadPrompt() {
		openFromHome("Photos");
		AppDriver.click(screen().getView(), R.id.btn_add_remove_favourite);
		logInFromPrompt("08030000001", "secret1");
		BottomNavigationView tabs = main.findViewById(R.id.navigation);
		tabs.setSelectedItemId(R.id.bottom_nav_cart);
		AppDriver.settle();
		tabs.setSelectedItemId(R.id.bottom_nav_more);
		AppDriver.settle();
		assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content_frame).count());
	}

	private static List<CollectionCenter> centres() {
		return AppDatabase.getInstance(AppDriver.app()).mediaDao().getAllCollectionCenters();
	}

	// ---- helpers: the app's own views, as a user taps them ----

	/** The login prompt of a download button: OK, guest login with phone and password, OK on the welcome. */
	private void logInFromPrompt(String phone, String password) {
		// No service may be started yet: the download waits for a login.
		assertEquals(null, shadowOf(AppDriver.app()).getNextStartedService());
		// AppDriver.click takes a view to search and an id, so the dialog's root view is passed.
		AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_mydialog_ok).getRootView(), R.id.txt_mydialog_ok);
		AppDriver.click(screen().getView(), R.id.txt_guest_login);
		// The login form is reached through the activity, and its root view is searched for the
		// fields.
		View form = main.findViewById(R.id.btn_login).getRootView();
		((TextView) form.findViewById(R.id.edt_login_phone)).setText(phone);
		((TextView) form.findViewById(R.id.edt_login_password)).setText(password);
		AppDriver.click(form, R.id.btn_login);
		AppDriver.waitFor("the welcome", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_mydialog_ok).getRootView(), R.id.txt_mydialog_ok);
		home();
	}

	private void home() {
		// Backs out one screen at a time; each press is settled before the check so that the
		// current fragment is up to date.
		while (!(screen() instanceof SampleListFragment)) {
			main.onBackPressed();
			AppDriver.settle();
		}
	}

	private static List<DownloadedContent> saved(String menuId, String sectionType) {
		return AppDatabase.getInstance(AppDriver.app()).mediaDao().getAllDownloadedContentBy(menuId, sectionType);
	}

	/**
	 * Takes the next recorded startService intent, asserts that it targets the given class, and
	 * runs the service through onCreate and onStartCommand with flags 0 and start id 1.
	 */
	private static void runStartedService(Class<? extends android.app.Service> cls) {
		Intent started = shadowOf(AppDriver.app()).getNextStartedService();
		assertNotNull("no service started", started);
		assertEquals(cls.getName(), started.getComponent().getClassName());
		Robolectric.buildService(cls, started).create().startCommand(0, 1);
	}

	private Fragment screen() {
		return AppDriver.currentFragment(main);
	}

	private ListView list() {
		ListView lv = screen().getView().findViewById(R.id.llPhotoVideo);
		AppDriver.waitFor("the list of " + screen(), () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	private void openFromHome(String title) {
		GridView grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		tapRow(grid, title);
	}

	private static View row(AdapterView<?> list, String text) {
		// getChildAt counts only the rows laid out on screen, so the adapter position is shifted
		// by the first visible one: position 5 with row 3 first visible gives child 2, and an
		// off-screen row gives null.
		return list.getChildAt(position(list, text) - list.getFirstVisiblePosition());
	}

	private static int position(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built afresh from the adapter and its texts searched, so rows off screen
			// are found too; the first match wins.
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		}
		throw new AssertionError("no row " + text);
	}

	private static void tapRow(AdapterView<?> list, String text) {
		int i = position(list, text);
		View v = list.getChildAt(i - list.getFirstVisiblePosition());
		// An off-screen row has no child view, so one is made from the adapter for the click.
		if (v == null) v = list.getAdapter().getView(i, null, list);
		// performItemClick returns false when no item-click listener is set; the row's own click
		// handler is tried then.
		if (!list.performItemClick(v, i, list.getAdapter().getItemId(i))) v.performClick();
		AppDriver.settle();
	}

	private static String texts(View v) {
		// Each TextView contributes its text and a bar, depth first; a row holding Rice and 2
		// Photos yields "Rice|2 Photos|".
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
