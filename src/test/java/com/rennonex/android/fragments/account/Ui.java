/*
 * Gives the account tests shared, static steps that act like a user: typing, tapping rows by their
 * text, choosing from the app's list dialogs, confirming its message dialogs and reaching the News
 * list, overflow menu, login and registration screens. All waiting goes through
 * `AppDriver.waitFor` and `AppDriver.settle`, so posted work runs before each check. `Screen`
 * wraps an activity the app started for a result: `opened` catches and builds it from the recorded
 * request, and `finishInto` returns its result to the starter once it is finishing.
 */
package com.rennonex.android.fragments.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_CompanySubMenuNew;
import com.rennonex.android.fragments.Activity_LoginRegister;
import com.rennonex.android.fragments.Activity_Login_Instance;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: type, pick from the app's list dialogs, read and confirm its messages. */
final class Ui {

	/**
	 * Only static helpers, so no instances.
	 */
	private Ui() {
	}

	/**
	 * Sets the text directly, without key events. The field's text watchers still run, because
	 * `setText` changes the text.
	 */
	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric keeps the latest dialog even after it is dismissed. Returning null unless it is
	 * still showing lets callers wait for a new one.
	 */
	static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Taps the field, waits for the app's list dialog and taps the row with that text. */
	static void pick(View root, int field, String item) {
		AppDriver.click(root, field);
		AppDriver.waitFor("the list with " + item, () -> position(item) >= 0);
		ListView list = shownDialog().findViewById(R.id.list_advancesearch);
		int pos = position(item);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		AppDriver.settle();
		assertEquals(item, text(root, field));
	}

	/**
	 * Each step tolerates a missing dialog, list or adapter and returns -1, so the wait in `pick`
	 * can poll this before the dialog exists. Items are compared through `String.valueOf`, so an
	 * item matches only if its `toString` is the shown text.
	 */
	private static int position(String item) {
		Dialog d = shownDialog();
		ListView list = d == null ? null : d.findViewById(R.id.list_advancesearch);
		ListAdapter a = list == null ? null : list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) if (item.equals(String.valueOf(a.getItem(i)))) return i;
		return -1;
	}

	/** Taps the row of a list or grid that shows this text. */
	static void clickRow(android.widget.AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			java.util.ArrayList<View> found = new java.util.ArrayList<>();
			row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Waits for the app's message dialog with that text and taps its OK. */
	static void okDialog(String message) {
		AppDriver.waitFor("the message " + message, () -> shownDialog() != null && shownDialog().findViewById(R.id.mydialog_message) != null
				&& text(shownDialog().getWindow().getDecorView(), R.id.mydialog_message).contains(message));
		AppDriver.click(shownDialog().getWindow().getDecorView(), R.id.txt_mydialog_ok);
	}

	/**
	 * Compares the latest toast's whole text for equality, so a toast with extra words never ends
	 * the wait.
	 */
	static void toastShows(String message) {
		AppDriver.waitFor("the toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Reads the stored customer profile and gives an empty string when none is kept, which tests
	 * use as the logged-out state.
	 */
	static String profile(Activity a) {
		return PreferenceConnector.readString(a, "PROVEAM_PROFILE", "");
	}

	/** Home grid → News: its list, loaded. */
	static View openNews(SlidingContent main) {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		GridView home = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
		if ("News".equals(text(main.getWindow().getDecorView(), R.id.txt_gridfirst))) AppDriver.click(main.getWindow().getDecorView(), R.id.lay_gridfirstitem);
		else clickRow(home, "News");
		AppDriver.waitFor("the news list", () -> AppDriver.currentFragment(main) instanceof Activity_CompanySubMenuNew
				&& ((GridView) AppDriver.currentFragment(main).getView().findViewById(R.id.grid_clist_menu)).getCount() > 0);
		return AppDriver.currentFragment(main).getView();
	}

	/** The title bar's menu button of the current screen, then the menu row with that title. */
	static void overflow(SlidingContent main, String item) {
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.img_btn_icsetting);
		Fragment menu = main.getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment");
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		menu.getView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		AppDriver.settle();
	}

	/** Login tab (logged out) → chooser → guest registration: the registration form. */
	static View openRegister(SlidingContent main) {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.txt_guest_registration);
		return ((Activity_LoginRegister) AppDriver.currentFragment(main)).mlocalfrag.getView();
	}

	/** The login form (from the login tab and "guest login" unless it is showing), filled and sent. */
	static View login(SlidingContent main, String emailOrPhone, String password) {
		Fragment f = AppDriver.currentFragment(main);
		if (!(f instanceof Activity_LoginRegister && ((Activity_LoginRegister) f).mlocalfrag instanceof Activity_Login_Instance)) {
			AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
			AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.txt_guest_login);
			f = AppDriver.currentFragment(main);
		}
		View form = ((Activity_LoginRegister) f).mlocalfrag.getView();
		type(form, R.id.edt_login_phone, emailOrPhone);
		type(form, R.id.edt_login_password, password);
		AppDriver.click(form, R.id.btn_login);
		return form;
	}

	/** An activity the given one started for a result, as the system starts it; its result goes back to the starter. */
	static final class Screen<T extends Activity> {
		final ShadowActivity.IntentForResult request;
		final ActivityController<T> controller;

		private Screen(ShadowActivity.IntentForResult request, ActivityController<T> controller) {
			this.request = request;
			this.controller = controller;
		}

		/**
		 * Waits until a start-for-result is recorded, then takes it. It also takes the same start
		 * from the plain started-activity queue, so later reads of that queue do not see it. It
		 * checks the target class before building and setting up the activity with the request's
		 * intent.
		 */
		static <T extends Activity> Screen<T> opened(Activity from, Class<T> type) {
			AppDriver.waitFor(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivityForResult() != null);
			ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
			shadowOf(from).getNextStartedActivity();
			assertEquals(type.getName(), request.intent.getComponent().getClassName());
			Screen<T> s = new Screen<>(request, Robolectric.buildActivity(type, request.intent).setup());
			AppDriver.settle();
			return s;
		}

		View root() {
			return controller.get().getWindow().getDecorView();
		}

		/**
		 * Requires the activity to be finishing, then passes its result code and result intent to
		 * the starter as the system would. Calling this before a back press or `finish` fails.
		 */
		void finishInto(Activity from) {
			assertTrue(type() + " is still open", controller.get().isFinishing());
			shadowOf(from).receiveResult(request.intent, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
			AppDriver.settle();
		}

		private String type() {
			return controller.get().getClass().getSimpleName();
		}
	}
}
