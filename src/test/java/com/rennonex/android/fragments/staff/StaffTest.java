/*
 * Drives staff flows through the app's own screens under Robolectric, each test starting from its
 * own app start. The order-based tests first create a customer's order with customerOrder, then
 * log in as staff. adminLogin or a hand-typed login leads to the profile, and pinGuarded opens a
 * master-PIN-guarded item by running the PIN activity and returning its result to the main
 * activity. pickDay selects the order's date on the calendar screens. The click, typing, tab, row
 * and dialog helpers come from CustomerOrdersTest, and waits and settling come from AppDriver.
 */
package com.rennonex.android.fragments.staff;

import static com.rennonex.android.fragments.markets.CustomerOrdersTest.click;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.dialogText;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.pressOk;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.rowWith;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.tab;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.text;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.textOf;
import static com.rennonex.android.fragments.markets.CustomerOrdersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_CompanyMenuNew;
import com.rennonex.android.fragments.destma.AdminMasterPinVerificationFragment;
import com.rennonex.android.fragments.destma.AdminPinFragment;
import com.rennonex.android.fragments.markets.CustomerOrdersTest;
import com.rennonex.android.fragments.orders.AdminOrderStatusUpdateFragment;
import com.rennonex.android.fragments.orders.CollectionCenterScheduleFragment;
import com.rennonex.android.fragments.orders.CollectionDateSelectionFragment;
import com.rennonex.android.fragments.orders.CtmProductDetailFragment;
import com.rennonex.android.fragments.orders.DeliveryBoyStatusUpdateFragment;
import com.rennonex.android.fragments.orders.DeliveryDateSelectionFragment;
import com.rennonex.android.fragments.orders.MemberInfoFragment;
import com.rennonex.android.fragments.orders.OrderDetailFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment5;
import com.rennonex.android.fragments.orders.ProductListFragment;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Staff jobs from the admin login (3001-3003 and the master PIN): a centre's orders by date and their
 * status update (112, 113, 107, 115), the driver's deliveries by date and the delivery location (129, 130,
 * 140), the city manager's prices (117-119) with the member search (116, 114), and the centre's week
 * schedule (67).
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

	@Test
	public void centreStaffFindsOrderByCentreAndDateAndUpdatesItsStatus() {
		// false asks customerOrder for an order without delivery, so the centre's date screen
		// below is searched by the order's pickup date rather than a delivery date.
		OrderItem order = customerOrder(false);
		// A non-null PIN makes adminLogin pass the staff PIN screen and then the master PIN screen
		// before the profile is used.
		SlidingContent main = adminLogin("clc@example.com", "secret1", "12345");
		pinGuarded(main, R.id.tvSearchAndList);
		assertTrue(AppDriver.currentFragment(main) instanceof CollectionDateSelectionFragment);
		click(main, R.id.rlCollectionCenter);
		RecyclerView centres = AppDriver.currentFragment(main).getView().findViewById(R.id.recyclerView);
		// rowWith returns null until the centre's row is in the list, so the condition waits for
		// it before the lookup that follows clicks the same row.
		AppDriver.waitFor("the centres", () -> rowWith(centres, "Bodija Collection Centre") != null);
		rowWith(centres, "Bodija Collection Centre").performClick();
		AppDriver.settle();
		View dates = AppDriver.currentFragment(main).getView();
		assertEquals("Bodija Collection Centre", textOf(dates, R.id.tvCollectionCenter));
		// The second settle comes after the centre name is checked and before pickDay, which looks
		// up day cells by content description and fails if none is found within three months.
		AppDriver.settle();
		pickDay(dates, order.getPickupDate());
		click(main, R.id.tvContinue);

		Fragment byDate = AppDriver.currentFragment(main);
		assertTrue(byDate instanceof OrderHistoryFragment);
		// Tab 0 of the order history is searched; order rows are matched by "#" followed by the
		// reference code returned by customerOrder.
		RecyclerView all = tab(byDate, 0);
		AppDriver.waitFor("the order of that day", () -> rowWith(all, "#" + order.getReferenceCode()) != null);
		rowWith(all, "#" + order.getReferenceCode()).performClick();
		AppDriver.settle();
		OrderDetailFragment detail = (OrderDetailFragment) AppDriver.currentFragment(main);
		assertEquals("Pending", textOf(detail.getView(), R.id.tvOrderStatus));
		// Any dialog still showing is dismissed here so the next click reaches the detail screen's
		// update button.
		dismissOfflinePrompt();
		click(main, R.id.tvUpdateStatus);
		AdminOrderStatusUpdateFragment update = (AdminOrderStatusUpdateFragment) AppDriver.currentFragment(main);
		RecyclerView statuses = update.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the statuses", () -> rowWith(statuses, "At the collection centre") != null);
		// Clicking the status row only selects it; the second tvUpdateStatus click, on the update
		// screen, sends the change.
		rowWith(statuses, "At the collection centre").performClick();
		click(main, R.id.tvUpdateStatus);
		// The expected message embeds the reference code and the status text exactly, so a
		// different status wording or a different order fails the wait.
		AppDriver.waitFor("the update answer", () -> ("The order " + order.getReferenceCode() + " is now At the collection centre.").equals(dialogText()));
		pressOk();
		// OK must return to the same detail fragment instance, and its status text must already
		// show the new value without reopening the order.
		assertEquals(detail, AppDriver.currentFragment(main));
		assertEquals("At the collection centre", textOf(detail.getView(), R.id.tvOrderStatus));
	}

	@Test
	public void driverRegistersDeviceFindsDeliveryByDateAndConfirmsItWhereItIs() {
		// true gives a delivery order, so the driver's calendar is searched by the order's
		// delivery date.
		OrderItem order = customerOrder(true);
		SlidingContent main = CustomerOrdersTest.start();
		// The login is typed by hand instead of through adminLogin because this device is first
		// refused and must be registered with the invitation code before a login can succeed.
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		click(main, R.id.txt_administration);
		type(main, R.id.edtEmail, "driver@example.com");
		type(main, R.id.edtPassword, "secret1");
		click(main, R.id.btnLogin);
		AppDriver.waitFor("the refusal", () -> "This device is not registered yet. Register it with your invitation code.".equals(dialogText()));
		pressOk();
		click(main, R.id.btnRegisterNewDevice);
		type(main, R.id.edtEmail, "driver@example.com");
		type(main, R.id.edtInvitationCode, "INV-2024");
		click(main, R.id.btnSubmit);
		AppDriver.waitFor("the registration", () -> "This device is registered. You can login now.".equals(dialogText()));
		pressOk();
		// Email and password are not typed again; this second login relies on the values entered
		// before registration still being in the login fields.
		click(main, R.id.btnLogin);
		AppDriver.waitFor("the login", () -> "Login Successfully".equals(dialogText()));
		pressOk();

		// No staff PIN is entered in this flow; after the success dialog only the master PIN
		// guards the delivery search.
		pinGuarded(main, R.id.tvDeliveryOrderSearchAndList);
		DeliveryDateSelectionFragment dates = (DeliveryDateSelectionFragment) AppDriver.currentFragment(main);
		AppDriver.settle();
		pickDay(dates.getView(), order.getDeliveryDate());
		click(main, R.id.tvContinue);
		Fragment byDate = AppDriver.currentFragment(main);
		// Driver searches open OrderHistoryFragment5, not the centre's OrderHistoryFragment,
		// though tab 0 and the "#" row match work the same way.
		assertTrue(byDate instanceof OrderHistoryFragment5);
		RecyclerView all = tab(byDate, 0);
		AppDriver.waitFor("the delivery of that day", () -> rowWith(all, "#" + order.getReferenceCode()) != null);
		rowWith(all, "#" + order.getReferenceCode()).performClick();
		AppDriver.settle();
		OrderDetailFragment detail = (OrderDetailFragment) AppDriver.currentFragment(main);
		dismissOfflinePrompt();
		assertTrue(textOf(detail.getView(), R.id.tvDeliveryAddress).startsWith("5 Bodija Estate"));
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.tvUpdateStatusDriver).getVisibility());

		// The fix is handed straight to main.gps before the delivery-at screen opens, and that
		// screen must show it as "latitude, longitude" with these two values.
		Location here = new Location("fused");
		here.setLatitude(7.43);
		here.setLongitude(3.91);
		main.gps.onLocationChanged(here);
		click(main, R.id.rlDeliveryAt);
		DeliveryBoyStatusUpdateFragment at = (DeliveryBoyStatusUpdateFragment) AppDriver.currentFragment(main);
		assertEquals("7.43, 3.91", textOf(at.getView(), R.id.tvLocation));
		click(main, R.id.tvSubmit);
		AppDriver.waitFor("the confirmation", () -> ("The delivery of " + order.getReferenceCode() + " is confirmed.").equals(dialogText()));
		pressOk();
		assertEquals(detail, AppDriver.currentFragment(main));
		// After the confirmation the order reads Completed on the same detail instance that opened
		// it.
		assertEquals("Completed", textOf(detail.getView(), R.id.tvOrderStatus));
	}

	@Test
	public void cityManagerEditsCityPriceAndFindsMember() {
		// A null PIN skips both PIN screens, so the profile is used right after the success
		// dialog.
		SlidingContent main = adminLogin("city@example.com", "secret1", null);
		click(main, R.id.tvProductPrice);
		ProductListFragment prices = (ProductListFragment) AppDriver.currentFragment(main);
		RecyclerView products = prices.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("Ibadan prices", () -> rowWith(products, "Ofada rice") != null);
		// The price list starts on Ibadan; choosing Ikeja must return to this same fragment and
		// reload the list.
		assertEquals("Ibadan", textOf(prices.getView(), R.id.txt_profilelanding_location));
		click(main, R.id.txt_profilelanding_location);
		RecyclerView cities = AppDriver.currentFragment(main).getView().findViewById(R.id.recyclerView);
		rowWith(cities, "Ikeja").performClick();
		AppDriver.settle();
		assertEquals(prices, AppDriver.currentFragment(main));
		assertEquals("Ikeja", textOf(prices.getView(), R.id.txt_profilelanding_location));
		// The Ikeja product row is found by its formatted city price, which only appears once the
		// reload has finished.
		AppDriver.waitFor("Ikeja prices", () -> rowWith(products, "₦5,400.00") != null);

		rowWith(products, "₦5,400.00").findViewById(R.id.clParent).performClick();
		AppDriver.settle();
		CtmProductDetailFragment edit = (CtmProductDetailFragment) AppDriver.currentFragment(main);
		// The edit screen shows prices as plain two-decimal numbers: the city price 5400.00, which
		// can be edited, and the base selling price 5000.00.
		AppDriver.waitFor("the prices", () -> "5400.00".equals(textOf(edit.getView(), R.id.tvCitySellingPrice)));
		assertEquals("Ikeja", textOf(edit.getView(), R.id.tvCityName));
		assertEquals("5000.00", textOf(edit.getView(), R.id.tvSellingPrice));
		type(main, R.id.tvCitySellingPrice, "5750");
		click(main, R.id.btnSubmit);
		// Saving 5750 must both return to the price list and show the row as ₦5,750.00, so the
		// condition checks the current fragment as well as the row.
		AppDriver.waitFor("the saved price in the list", () -> AppDriver.currentFragment(main) == prices && rowWith(products, "₦5,750.00") != null);

		// Back leaves the price list for the profile, where the member search item is.
		main.onBackPressed();
		AppDriver.settle();
		pinGuarded(main, R.id.tvMemberSearchCTM);
		EditText search = AppDriver.currentFragment(main).getView().findViewById(R.id.edtSearch);
		search.setText("obi");
		// The search starts from the keyboard's search action on the field, not from a button.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		RecyclerView members = AppDriver.currentFragment(main).getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the member", () -> rowWith(members, "Ada Obi") != null);
		// The click goes to the row's clParent view rather than to the row itself.
		rowWith(members, "Ada Obi").findViewById(R.id.clParent).performClick();
		AppDriver.settle();
		Fragment info = AppDriver.currentFragment(main);
		assertTrue(info instanceof MemberInfoFragment);
		assertEquals("MK1001", textOf(info.getView(), R.id.txt_profilelanding_accountid));
		assertEquals("ada@example.com", textOf(info.getView(), R.id.txt_profilelanding_email));
	}

	@Test
	public void centreMenuShowsItsWeekSchedule() {
		SlidingContent main = CustomerOrdersTest.start();
		CustomerOrdersTest.homeItem(main, "Home");
		ListView centres = AppDriver.currentFragment(main).getView().findViewById(R.id.list_companylist);
		AppDriver.waitFor("the listing", () -> centres.getAdapter() != null && centres.getAdapter().getCount() > 0);
		// Each adapter row is built with getView just for its text, and every row whose text
		// contains the centre's name is clicked, so a second matching listing would be clicked
		// too.
		for (int i = 0; i < centres.getAdapter().getCount(); i++) {
			View row = centres.getAdapter().getView(i, null, centres);
			if (text(row).contains("Bodija Collection Centre")) centres.performItemClick(row, i, i);
		}
		AppDriver.settle();
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_CompanyMenuNew);
		android.widget.GridView menu = AppDriver.currentFragment(main).getView().findViewById(R.id.grid_clist_menu);
		AppDriver.waitFor("the centre's menu", () -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
		// The menu cell is found the same way, by the "Opening hours" text inside its built view.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View cell = menu.getAdapter().getView(i, null, menu);
			if (text(cell).contains("Opening hours")) menu.performItemClick(cell, i, i);
		}
		AppDriver.settle();
		CollectionCenterScheduleFragment schedule = (CollectionCenterScheduleFragment) AppDriver.currentFragment(main);
		// The schedule title joins the centre's name with " - Week Schedule".
		assertEquals("Bodija Collection Centre - Week Schedule", textOf(schedule.getView(), R.id.txtScreenTitle));
		RecyclerView days = schedule.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the week", () -> rowWith(days, "Saturday") != null);
		assertTrue(text(rowWith(days, "Monday")).contains("08:00 to 17:00"));
		assertTrue(text(rowWith(days, "Saturday")).contains("09:00 to 13:00"));
	}

	// ---- helpers ----

	/** A customer's order submitted through the app's service, then the customer logs out. */
	private static OrderItem customerOrder(boolean delivery) {
		// The order is placed through the customer's own login, and the returned item supplies the
		// reference code and dates the staff searches use.
		SlidingContent main = CustomerOrdersTest.login("ada@example.com", "secret1");
		OrderItem order = CustomerOrdersTest.submit(main, delivery, "1", "3");
		// The customer is logged out before the order is returned to the staff test.
		CustomerOrdersTest.logout(main);
		return order;
	}

	/** Login tab → administration → staff login (→ PIN) → the master PIN the app asks for next → the profile. */
	private static SlidingContent adminLogin(String email, String password, String pin) {
		SlidingContent main = CustomerOrdersTest.start();
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		click(main, R.id.txt_administration);
		type(main, R.id.edtEmail, email);
		type(main, R.id.edtPassword, password);
		click(main, R.id.btnLogin);
		// The staff PIN screen is waited for and filled only when a PIN is given.
		if (pin != null) {
			AppDriver.waitFor("the PIN screen", () -> AppDriver.currentFragment(main) instanceof AdminPinFragment);
			type(main, R.id.edtPin, pin);
			click(main, R.id.btnSubmit);
		}
		// Both the PIN and no-PIN paths end on the same "Login Successfully" dialog.
		AppDriver.waitFor("the login", () -> "Login Successfully".equals(dialogText()));
		pressOk();
		if (pin != null) {
			// The main looper's clock is moved on 1.1 s after the success dialog, then the next
			// started activity is taken as the master PIN screen and answered; its result code is
			// not checked here.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			ActivityController<AdminMasterPinVerificationFragment> master = AppDriver.next(main, AdminMasterPinVerificationFragment.class);
			masterPin(master.get());
		}
		return main;
	}

	/**
	 * Types the fixed master PIN, submits it, waits until the activity is finishing and returns
	 * its result code, which pinGuarded requires to be RESULT_OK.
	 */
	private static int masterPin(AdminMasterPinVerificationFragment screen) {
		((EditText) screen.findViewById(R.id.edtPin)).setText("54321");
		screen.findViewById(R.id.btnSubmit).performClick();
		AppDriver.waitFor("the master PIN", screen::isFinishing);
		return shadowOf(screen).getResultCode();
	}

	/** A profile item behind the master PIN: the PIN screen answers OK and the item opens its screen. */
	private static void pinGuarded(SlidingContent main, int item) {
		click(main, item);
		// Under Robolectric the activity started for result is only recorded, so its intent is
		// taken from the main activity's shadow.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		// The PIN screen is built and set up from that same intent.
		AdminMasterPinVerificationFragment screen = Robolectric.buildActivity(AdminMasterPinVerificationFragment.class, asked.intent).setup().get();
		assertEquals(Activity.RESULT_OK, masterPin(screen));
		// The PIN screen's result is delivered back to the main activity as RESULT_OK with its own
		// result intent, and only then does the guarded item open its screen.
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		AppDriver.settle();
	}

	/** Taps the calendar day (cells are described "yyyy-MM-dd"), turning to the next month when needed. */
	private static void pickDay(View screen, String date) {
		ViewGroup calendar = screen.findViewById(R.id.calendarView);
		// The current month and up to two following months are tried.
		for (int month = 0; month < 3; month++) {
			ArrayList<View> cells = new ArrayList<>();
			// findViewsWithText matches content descriptions that contain the date text, ignoring
			// case, and the first match is clicked.
			calendar.findViewsWithText(cells, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			if (!cells.isEmpty()) {
				cells.get(0).performClick();
				return;
			}
			((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
		}
		// Thrown when no matching cell appears in any of the three months tried.
		throw new AssertionError("no day " + date);
	}

	/**
	 * Dismisses the latest dialog only when there is one and it is showing; otherwise it does
	 * nothing.
	 */
	private static void dismissOfflinePrompt() {
		if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
			org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		}
	}
}
