/*
 * Drives the main screen's home view and checks where each entry leads: every grid cell and the
 * first tile, the two banners, links carried by push messages, the overflow menu including logout,
 * and a start without network that shows what was stored. The @Before step clears the home
 * fragment's statics, the selected bottom tab and the database singleton, so each test starts as a
 * new process would; tests that start the app twice call it again themselves. The helpers find
 * grid cells, menu rows and dialog buttons by their text or id and call AppDriver.settle after
 * each tap.
 */
package com.rennonex.android.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.fragments.*;
import com.rennonex.android.fragments.comments.MessageListSpecificFragment;
import com.rennonex.android.fragments.events.EventDetailFragment;
import com.rennonex.android.fragments.events.PhotoVideoFragment;
import com.rennonex.android.fragments.orders.PayExistingOrderFragment;
import com.rennonex.android.fragments.orders.ProductListFragment2;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home screen: grid and banners routed to their screens, push links, the overflow menu, the offline start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private SlidingContent main;

	@Before
	public void newProcess() throws Exception {
		SampleListFragment.records = null;
		SampleListFragment.isFirsttimeloded = false;
		SampleListFragment.fragment = null;
		MyApplication.selectedBottomTab = 0;
		java.lang.reflect.Field db = AppDatabase.class.getDeclaredField("appDatabase");
		db.setAccessible(true);
		// The database field is cleared without closing, so the next getInstance builds a new
		// instance.
		db.set(null, null);
	}

	@Test
	public void everyMenuTypeOpensItsScreen() {
		main = AppDriver.startToMain();
		assertEquals("News", text(main.findViewById(R.id.txt_gridfirst)));
		// Each pair is a grid title and the fragment class it must open; several titles share a
		// screen class.
		Object[][] routes = {{"News", Activity_CompanySubMenuNew.class}, {"Guides", Activity_CompanySubMenuNew.class},
				{"Video guides", Activity_CompanySubMenuNew.class}, {"Home", Activity_CompanyList_Tabs.class},
				{"Favourites", Activity_CompanyList_Tabs_Bookmark.class}, {"Photos", Activity_PhotoVideoAlbum_Menu.class},
				{"Videos", Activity_PhotoVideoAlbum_Menu.class}, {"Audio", Activity_PhotoVideoAlbum_Menu.class},
				{"Documents", Activity_PhotoVideoAlbum_Menu.class}, {"Events", PhotoVideoFragment.class},
				{"Contact Us", Activity_ContactUs_New_Landing.class}, {"Settings", Activity_SettingBase.class},
				{"Shop", ProductListFragment2.class}, {"Pay an order", PayExistingOrderFragment.class},
				{"Downloads", Activity_DownloadedVideo.class}};
		for (Object[] route : routes) {
			home((String) route[0]);
			assertEquals((String) route[0], route[1], AppDriver.currentFragment(main).getClass());
			// Back must return to the home fragment after each route, so the next title is looked
			// up on the home grid again.
			main.onBackPressed();
			AppDriver.settle();
			assertTrue(AppDriver.currentFragment(main) instanceof SampleListFragment);
		}
		// Loyalty opens no screen and only shows the coming-soon dialog, which is dismissed before
		// the next tap.
		home("Loyalty");
		assertEquals(main.getString(R.string.utils_coming_soon), message());
		ShadowDialog.getLatestDialog().dismiss();
		// My orders needs a login: the dialog says so, and OK opens the login selection screen.
		home("My orders");
		assertEquals(main.getString(R.string.strLoginValidation), message());
		pressOk();
		assertTrue(AppDriver.currentFragment(main) instanceof com.rennonex.android.fragments.account.LoginSelectionFragment);
	}

	@Test
	public void bannersOpenTheirArticleOrTheWeb() {
		main = AppDriver.startToMain();
		ViewPager pager = main.findViewById(R.id.pager);
		// Exactly two banner pages must be laid out before they are clicked.
		AppDriver.waitFor("the banners", () -> pager.getAdapter() != null && pager.getChildCount() == 2);
		// The banner area is a third of the screen width high; a 320-pixel wide display gives 106
		// by integer division.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels / 3, main.findViewById(R.id.ril_home).getLayoutParams().height);
		// The second banner starts an activity with its web address; the first opens an article
		// inside the app.
		pager.getChildAt(1).findViewById(R.id.rl_bannerlist_item).performClick();
		assertEquals("https://example.org/", shadowOf(main).getNextStartedActivity().getDataString());
		pager.getChildAt(0).findViewById(R.id.rl_bannerlist_item).performClick();
		AppDriver.waitFor("the banner's article", () -> AppDriver.currentFragment(main) instanceof Activity_CompanyDetailPage);
		assertTrue(texts(screen()).contains("Market opens on Saturdays"));
	}

	@Test
	public void pushLinksOpenArticleAlbumEventAndConversation() {
		// A cold start for a push: fresh process, permissions granted, backend up, and the stored
		// consent flag set, so the launch from the notification can reach the main screen without
		// the consent step.
		AppDriver.freshProcess();
		AppDriver.grantPermissions();
		AppDriver.backend();
		PreferenceConnector.writeBoolean(AppDriver.app(), "pref_app_permission", true);
		// With no activity showing, the push becomes a notification; its content intent is
		// replayed to the splash, as a tap on it would do.
		deliver("\"MenuId\":\"10\",\"ArticleId\":\"1\"");
		Notification posted = shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Reply from the centre", shadowOf(posted).getContentText());
		Intent launch = shadowOf(posted.contentIntent).getSavedIntent();
		Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class, launch).setup().get();
		AppDriver.waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		main = AppDriver.next(splash, SlidingContent.class).get();
		AppDriver.waitFor("the pushed article", () -> AppDriver.currentFragment(main) instanceof Activity_CompanyDetailPage);
		assertTrue(texts(screen()).contains("Market opens on Saturdays"));

		// While the app is open, a push shows a dialog, and received presses its OK to open the
		// album.
		received("\"MenuId\":\"25\",\"CategoryId\":\"41\",\"PAlbumId\":\"51\"");
		AppDriver.waitFor("the pushed album", () -> AppDriver.currentFragment(main) instanceof Activity_PhotoAdapterFb);
		assertEquals("Yam harvest", text(screen().findViewById(R.id.txt_lay_detail_title)));
		received("\"MenuId\":\"18\",\"EventId\":\"91\"");
		AppDriver.waitFor("the pushed event", () -> AppDriver.currentFragment(main) instanceof EventDetailFragment);
		assertTrue(texts(screen()).contains("Farmers' fair"));

		// The conversation push is sent after the login; its messages arrive later than the
		// screen, hence the second wait.
		main = login();
		received("\"ConversationId\":\"1\",\"ProfileId\":\"101\"");
		AppDriver.waitFor("the pushed conversation", () -> AppDriver.currentFragment(main) instanceof MessageListSpecificFragment);
		AppDriver.waitFor("its messages", () -> texts(screen()).contains("When can I pick up my order?"));
	}

	@Test
	public void overflowMenuEntries() throws Exception {
		main = AppDriver.startToMain();
		// Before login the menu has no Logout entry, and its first row's text is empty.
		assertEquals(java.util.Arrays.asList("", "Home", "Settings", "My Location", "About Software", "Downloads", "Exit"), menu(null));
		menu("Settings");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_SettingBase);
		main.onBackPressed();
		home("Guides");
		// Home from the menu empties the back stack rather than adding another home screen.
		menu("Home");
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(AppDriver.currentFragment(main) instanceof SampleListFragment);
		menu("My Location");
		// My Location starts an activity for a result, with position 0 in its extras.
		assertEquals(0, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("position", -1));
		main.onBackPressed();
		menu("About Software");
		assertEquals("1.0", text(screen().findViewById(R.id.txt_splash_version)));
		main.onBackPressed();
		menu("Downloads");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_DownloadedVideo);
		main.onBackPressed();
		AppDriver.settle();
		menu("Exit");
		pressOk();
		assertTrue(main.isFinishing());

		// Drains the started-activity queue, so the check after logout reads only the activity
		// started by it.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the screens started so far are done with
		}
		// A second start in the same test needs the static resets again.
		newProcess();
		main = AppDriver.startToMain();
		login();
		main.onBackPressed();
		AppDriver.settle();
		menu("Logout");
		// The first OK confirms the logout; the second closes the answer dialog that follows.
		pressOk();
		AppDriver.waitFor("the logout answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pressOk();
		// Logout empties the stored profile and starts the splash again.
		assertEquals("", PreferenceConnector.readString(main, "PROVEAM_PROFILE", ""));
		assertEquals(Activity_Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void offlineStartShowsTheCachedMenuBannersAndTheOfflineBanner() throws Exception {
		main = AppDriver.startToMain();
		AppDriver.waitFor("the home grid", () -> gridCount() > 0);
		int cells = gridCount();
		assertEquals(View.GONE, main.findViewById(R.id.tvNetworkStatus).getVisibility());
		// Removing the active network and broadcasting the change must show the offline banner
		// without a restart.
		shadowOf(AppDriver.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvNetworkStatus).getVisibility());

		// The restart has no network either, so the grid, the first tile and the two banners must
		// come from what the first start stored.
		newProcess();
		Activity_Splash splash = AppDriver.launch().get();
		main = AppDriver.next(splash, SlidingContent.class).get();
		AppDriver.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvNetworkStatus).getVisibility());
		assertEquals(cells, gridCount());
		assertEquals("News", text(main.findViewById(R.id.txt_gridfirst)));
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		home("Guides");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanySubMenuNew);
	}

	// ---- the app as a user drives it ----

	private SlidingContent login() {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		AppDriver.click(screen(), R.id.txt_guest_login);
		((TextView) screen().findViewById(R.id.edt_login_phone)).setText("ada@example.com");
		((TextView) screen().findViewById(R.id.edt_login_password)).setText("secret1");
		AppDriver.click(screen(), R.id.btn_login);
		AppDriver.waitFor("the login answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pressOk();
		// The stored profile must now hold the logged-in customer's first name.
		assertTrue(PreferenceConnector.readString(main, "PROVEAM_PROFILE", "").contains("Ada"));
		return main;
	}

	private void home(String title) {
		// The first tile is a view outside the grid, so its title is checked first and its layout
		// clicked.
		if (title.equals(text(main.findViewById(R.id.txt_gridfirst)))) {
			AppDriver.click(main.getWindow().getDecorView(), R.id.lay_gridfirstitem);
			return;
		}
		AdapterView<?> grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> gridCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Cells are built from the adapter, so cells below the visible area are found too; the
			// click passes id 0.
			View cell = grid.getAdapter().getView(i, null, grid);
			if (title.equals(text(cell.findViewById(R.id.tv_griditem_text)))) {
				grid.performItemClick(cell, i, 0);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no home cell " + title);
	}

	private int gridCount() {
		AdapterView<?> grid = main.findViewById(R.id.gridview);
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	/** Opens the overflow menu and taps the entry (or only lists the entries when null). */
	private List<String> menu(String entry) {
		// The settings button is looked for in the current screen's view first, and otherwise
		// anywhere in the window.
		AppDriver.click(screen() != null && screen().findViewById(R.id.img_btn_icsetting) != null ? screen() : main.getWindow().getDecorView(), R.id.img_btn_icsetting);
		ContextMenuDialogFragment menu = (ContextMenuDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG);
		// The menu's first child holds one row per entry, and each row's first child carries its
		// title.
		ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getView()).getChildAt(0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			String title = text(((ViewGroup) rows.getChildAt(i)).getChildAt(0));
			titles.add(title);
			if (title.equals(entry)) {
				rows.getChildAt(i).performClick();
				AppDriver.settle();
				return titles;
			}
		}
		// Only a null entry may reach this point; the menu is then closed without a click and the
		// titles are returned.
		assertNull("no menu entry " + entry, entry);
		menu.dismissAllowingStateLoss();
		AppDriver.settle();
		return titles;
	}

	/** A push handed to the app's messaging service, as Firebase hands it over. */
	private static void deliver(String payload) {
		// Builds a message with a Title and a Payload whose JSON object holds the given fields,
		// and hands it straight to the service's onMessageReceived.
		Robolectric.setupService(MyFirebaseInstanceIDService.class).onMessageReceived(new RemoteMessage.Builder("server@fcm.googleapis.com")
				.addData("Title", "Reply from the centre").addData("Payload", "{" + payload + "}").build());
	}

	/** A push arriving while the app is open: the VIEW/CANCEL dialog, then VIEW. */
	private void received(String payload) {
		deliver(payload);
		AppDriver.settle();
		pressOk();
	}

	private View screen() {
		Fragment f = AppDriver.currentFragment(main);
		return f == null ? null : f.getView();
	}

	private static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		return text(d.findViewById(R.id.mydialog_message));
	}

	private static void pressOk() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Platform AlertDialogs are confirmed with their positive button; the app's own dialogs
		// with their txt_mydialog_ok view.
		if (d instanceof AlertDialog) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		else d.findViewById(R.id.txt_mydialog_ok).performClick();
		AppDriver.settle();
	}

	private static String text(View v) {
		// Null for a missing view; any view that is not a TextView throws ClassCastException.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) out.add(text(v));
		// Collects the text of every TextView in the tree, depth first.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
