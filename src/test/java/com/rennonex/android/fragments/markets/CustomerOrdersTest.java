/*
 * Drives the customer's order screens in Robolectric after a real login: order history tabs and
 * detail, finding an order by its reference, paying a pending order through a card payment screen,
 * and reading downloaded categories, products and orders while offline. Orders are placed by
 * calling the app's Retrofit service through each checkout step with blocking calls, and the
 * screens are then opened from the home grid or the profile. Static helpers start the app with
 * fresh static state, log in, type, click, press a dialog's OK and search lists for rows by text,
 * each settling the main looper after acting. One test calls the services directly to check that
 * error messages come back to the caller.
 */
package com.rennonex.android.fragments.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flutterwave.raveandroid.RavePayActivity;
import com.google.gson.Gson;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.fragments.markets.downloads.CategorySubCategoryDownloadService;
import com.rennonex.android.fragments.markets.downloads.DownloadProductListFragment;
import com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment;
import com.rennonex.android.fragments.orders.OrderDetailFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment3;
import com.rennonex.android.fragments.orders.PendingOrderDetailFragment;
import com.rennonex.android.fragments.orders.PendingPaymentGatewayFragment;
import com.rennonex.android.fragments.orders.PendingPaymentOrdersFragment;
import com.rennonex.android.fragments.orders.MarketCategoryFragment;
import com.rennonex.android.reportit.model.ProductCategory;
import com.rennonex.android.fragments.orders.ProductListFragment2;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.DestmaApiService;
import com.rennonex.android.reportit.domain.MarketApiService;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.OrderListRS;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The customer's orders: history tabs and detail (111, 107), paying an order by its reference (141),
 * pending payments (122-124), and the offline data (143-145) read back while offline. Orders are
 * submitted through the app's own Retrofit service, as the checkout screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrdersTest {

	/**
	 * The offline test switches the app to offline mode, a static flag, so it is set back after
	 * every test.
	 */
	@After
	public void online() {
		MyApplication.isOnlineMode = true;
	}

	@Test
	public void submittedOrderShowsInHistoryTabsAndOpensItsDetail() {
		SlidingContent main = login("ada@example.com", "secret1");
		// Option "1" with pickup: two batches of rice, collected at centre 101 on its first date,
		// which the detail later shows.
		String ref = submit(main, "1", "3").getReferenceCode();

		click(main, R.id.tvShopingOrder);
		OrderHistoryFragment3 history = (OrderHistoryFragment3) AppDriver.currentFragment(main);
		// Tab indexes follow the pager order: all, pending, completed, cancelled.
		RecyclerView all = tab(history, 0), pending = tab(history, 1), completed = tab(history, 2), cancelled = tab(history, 3);
		// The tabs load their lists from the server after creation, so each is waited for before
		// rows are compared.
		AppDriver.waitFor("the order in the All tab", () -> rowWith(all, "#" + ref) != null);
		AppDriver.waitFor("the order in the Pending tab", () -> rowWith(pending, "#" + ref) != null);
		assertTrue(text(rowWith(all, "#" + ref)).contains("Pending"));
		assertNull(rowWith(completed, "#" + ref));
		assertNull(rowWith(cancelled, "#" + ref));

		// The row is clicked as a view, so the RecyclerView item's own click handler opens the
		// detail.
		rowWith(pending, "#" + ref).performClick();
		AppDriver.settle();
		OrderDetailFragment detail = (OrderDetailFragment) AppDriver.currentFragment(main);
		assertEquals("#" + ref, textOf(detail.getView(), R.id.tvOrderNumber));
		assertEquals("Pending", textOf(detail.getView(), R.id.tvOrderStatus));
		assertEquals("Bodija Collection Centre", textOf(detail.getView(), R.id.tvCollectionCenterTitle));
		assertEquals("₦10,200.00", textOf(detail.getView(), R.id.tvPaymentTotalAmount));
		// an order not stored yet is offered for offline use; accepting stores it with its images
		assertTrue(dialogText().startsWith("Do you want to save this order on the device"));
		pressOk();
		AppDatabase db = AppDatabase.getInstance(main);
		// The order id is the reference without its first two characters, as in "MK999999" giving
		// 999999.
		AppDriver.waitFor("the order stored", () -> !db.marketAppDao().getDownloadedOrdersByOrderId(Integer.parseInt(ref.substring(2))).isEmpty());
	}

	@Test
	public void orderIsFoundByReferenceAndUnknownReferenceIsRefused() {
		SlidingContent main = login("ada@example.com", "secret1");
		// Option "4" with no gateway leaves the order unpaid, so its detail reads "Awaiting
		// payment".
		String ref = submit(main, "4", "").getReferenceCode();
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		homeItem(main, "Pay an order");

		type(main, R.id.edtCode, "MK999999");
		click(main, R.id.tvContinue);
		// The refusal comes as a dialog after the server answers, so the test waits until one is
		// showing.
		AppDriver.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("No order has the reference MK999999.", dialogText());
		ShadowDialog.getLatestDialog().dismiss();

		type(main, R.id.edtCode, ref);
		click(main, R.id.tvContinue);
		AppDriver.waitFor("the order detail", () -> {
			// Advancing the main looper's clock runs delayed posts, since the detail appears only
			// after a timed step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return AppDriver.currentFragment(main) instanceof OrderDetailFragment;
		});
		View detail = AppDriver.currentFragment(main).getView();
		assertEquals("#" + ref, textOf(detail, R.id.tvOrderNumber));
		assertEquals("Awaiting payment", textOf(detail, R.id.tvOrderStatus));
	}

	@Test
	public void pendingPaymentIsListedPaidThroughGatewayAndShownPaid() {
		SlidingContent main = login("ada@example.com", "secret1");
		String ref = submit(main, "2", "").getReferenceCode();

		click(main, R.id.tvPendingPayment);
		Fragment list = AppDriver.currentFragment(main);
		assertTrue(list instanceof PendingPaymentOrdersFragment);
		RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the pending order", () -> rowWith(rows, "#" + ref) != null);
		// Only the first amount field in the fragment is checked, for a naira prefix.
		assertTrue(textOf(list.getView(), R.id.tvOrderAmount).startsWith("₦"));

		click(main, R.id.tvContinue);
		AppDriver.waitFor("the payment detail", () -> AppDriver.currentFragment(main) instanceof PendingOrderDetailFragment);
		View detail = AppDriver.currentFragment(main).getView();
		String payRef = textOf(detail, R.id.tvOrderNumber);
		assertTrue(payRef.startsWith("#PP"));
		assertEquals("Awaiting payment", textOf(detail, R.id.tvOrderStatus));

		click(main, R.id.tvContinue);
		PendingPaymentGatewayFragment gateway = (PendingPaymentGatewayFragment) AppDriver.currentFragment(main);
		RecyclerView gateways = gateway.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the gateways", () -> rowWith(gateways, "Card payment") != null);
		rowWith(gateways, "Card payment").performClick();
		click(main, R.id.tvContinue);
		assertEquals("You will be taken to the card payment page.", dialogText());
		pressOk();
		// Peek leaves the recorded intent in place so the next line can take it with the request
		// code needed to send back a result.
		AppDriver.waitFor("the card payment screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RavePayActivity.class.getName(), pay.intent.getComponent().getClassName());
		// the payment stand-in answers unpaid; here the test says the card was charged
		shadowOf(main).receiveResult(pay.intent, RavePayActivity.RESULT_SUCCESS, new Intent().putExtra("response", "{}"));
		AppDriver.waitFor("the payment answer", () -> "Payment received. Thank you.".equals(dialogText()));
		pressOk();
		// The detail reloads after the dialog closes, so the wait idles the looper until the
		// status reads Paid.
		AppDriver.waitFor("the paid detail", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Fragment f = AppDriver.currentFragment(main);
			return f instanceof PendingOrderDetailFragment && f.getView() != null && "Paid".equals(textOf(f.getView(), R.id.tvOrderStatus));
		});
		// The payment reference must survive the reload, so the same order is shown.
		assertEquals(payRef, textOf(AppDriver.currentFragment(main).getView(), R.id.tvOrderNumber));
	}

	@Test
	public void downloadedProductsAndOrdersAreShownOffline() {
		SlidingContent main = login("ada@example.com", "secret1");
		String ref = submit(main, "1", "3").getReferenceCode();
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		homeItem(main, "Offline data");
		OfflineDownloadFragment offline = (OfflineDownloadFragment) AppDriver.currentFragment(main);
		RecyclerView categories = offline.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the categories", () -> rowWith(categories, "Grains") != null);
		assertTrue(text(rowWith(categories, "Grains")).contains("Not Downloaded yet!"));
		// Confirming the dialog starts the category download service; Robolectric only records a
		// started service, so the test builds it and runs its start command by hand.
		pressOk(); // the category download started in the background
		Intent service = shadowOf(AppDriver.app()).getNextStartedService();
		assertEquals(CategorySubCategoryDownloadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(CategorySubCategoryDownloadService.class, service).create().startCommand(0, 1);
		AppDatabase db = AppDatabase.getInstance(main);
		AppDriver.waitFor("the categories stored", () -> db.marketAppDao().getAllProductCategories().size() >= 2);

		// leaving while the product images are still downloading
		rowWith(categories, "Grains").findViewById(R.id.tvUpdate).performClick();
		AppDriver.waitFor("the products to download", () -> AppDriver.currentFragment(main) instanceof DownloadProductListFragment
				&& ((RecyclerView) AppDriver.currentFragment(main).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
		main.onBackPressed();
		AppDriver.settle();
		assertEquals(offline, AppDriver.currentFragment(main));

		rowWith(categories, "Grains").findViewById(R.id.tvUpdate).performClick();
		AppDriver.waitFor("the products stored", () -> AppDriver.currentFragment(main) == offline && !db.marketAppDao().getDownloadedProducts().isEmpty());
		AppDriver.waitFor("the download shown", () -> text(rowWith(categories, "Grains")).contains("Last Downloaded on"));
		// Six products counted for Grains in the downloaded data.
		assertTrue(text(rowWith(categories, "Grains")).contains("6 Products"));
		click(main, R.id.tvOrderUpdate);
		AppDriver.waitFor("the orders stored", () -> AppDriver.currentFragment(main) == offline && !db.marketAppDao().getDownloadedOrders().isEmpty());

		// The offline toggle clears the app's online flag, so later screens read from the
		// database.
		click(main, R.id.tvOffline);
		assertTrue(offline.getView().findViewById(R.id.tvOffline).isSelected());
		assertFalse(MyApplication.isOnlineMode);
		main.onBackPressed();
		AppDriver.settle();
		homeItem(main, "Offline data");
		RecyclerView stored = AppDriver.currentFragment(main).getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the stored categories", () -> rowWith(stored, "Vegetables") != null && text(rowWith(stored, "Grains")).contains("Last Downloaded on"));
		main.onBackPressed();
		AppDriver.settle();
		// Renaming the stored category and writing it back shows that the products tab lists what
		// is stored, not a fresh server answer.
		ProductCategory grains = db.marketAppDao().getAllProductCategories().stream().filter(c -> "Grains".equals(c.getTitle())).findFirst().get();
		grains.setTitle("Grains (stored)");
		db.marketAppDao().insertProductCategories(java.util.Collections.singletonList(grains));
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_products);
		AppDriver.waitFor("the categories", () -> AppDriver.currentFragment(main) instanceof MarketCategoryFragment);
		RecyclerView shelves = AppDriver.currentFragment(main).getView().findViewById(R.id.recyclerViewCategory);
		AppDriver.waitFor("the stored categories shown", () -> rowWith(shelves, "Grains (stored)") != null);
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		homeItem(main, "Shop");
		ProductListFragment2 products = (ProductListFragment2) AppDriver.currentFragment(main);
		RecyclerView productRows = products.getView().findViewById(R.id.recyclerView);
		AppDriver.waitFor("the stored products", () -> rowWith(productRows, "Ofada rice") != null);
		// Every stored product is listed, so the shop reads the whole downloaded table.
		assertEquals(db.marketAppDao().getDownloadedProducts().size(), productRows.getAdapter().getItemCount());

		// no network: the order history is read from the stored orders
		Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		main.onBackPressed();
		AppDriver.settle();
		homeItem(main, "My orders");
		OrderHistoryFragment3 history = (OrderHistoryFragment3) AppDriver.currentFragment(main);
		RecyclerView all = tab(history, 0), pending = tab(history, 1), cancelled = tab(history, 3);
		AppDriver.waitFor("the stored order", () -> rowWith(all, "#" + ref) != null && rowWith(pending, "#" + ref) != null);
		assertNull(rowWith(cancelled, "#" + ref));
	}

	@Test
	public void backendErrorsReachTheCaller() {
		SlidingContent main = login("ada@example.com", "secret1");
		MarketApiService api = ApiClient.getClient(main).create(MarketApiService.class);
		// An unknown token is answered with status false and the session-expired message instead
		// of an exception.
		OrderListRS unknown = api.orderHistory("sp_order-history", "1", "10", "", "no-such-token", "d", "").blockingGet();
		assertFalse(unknown.getStatus());
		assertEquals("Your session has expired. Please login again.", unknown.getMessage());
		assertEquals("Please enter the order.", api.verifyPayment("sp_order-verify", "", me(main).getToken(), "d").blockingGet().getMessage());
		assertEquals("Wrong email or password.", ApiClient.getClient(main).create(DestmaApiService.class)
				.performAdminLogin("user-login", "clc@example.com", "wrong", "Android", "", "d").blockingGet().getMessage());
	}

	// ---- the app driven as a user does ----

	/** Launcher → main (home tab, home grid reloaded), as a fresh start of the app. */
	public static SlidingContent start() {
		// A new process would start with these statics empty and the app online, so they are reset
		// before launching.
		SampleListFragment.records = null;
		SampleListFragment.isFirsttimeloded = false;
		SampleListFragment.fragment = null;
		MyApplication.selectedBottomTab = 0;
		MyApplication.isOnlineMode = true;
		try { // a new process opens its database anew
			// Clearing the private singleton makes the next getInstance build a new database, as a
			// new process opens its database anew.
			java.lang.reflect.Field db = AppDatabase.class.getDeclaredField("appDatabase");
			db.setAccessible(true);
			db.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return AppDriver.startToMain();
	}

	/** Launcher → main → login tab → customer login → the profile screen. */
	public static SlidingContent login(String email, String password) {
		SlidingContent main = start();
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		click(main, R.id.txt_guest_login);
		type(main, R.id.edt_login_phone, email);
		type(main, R.id.edt_login_password, password);
		click(main, R.id.btn_login);
		// Login answers with a dialog either way; pressing OK and finding the orders link proves
		// the profile screen opened.
		AppDriver.waitFor("the login answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pressOk();
		assertNotNull(main.findViewById(R.id.tvShopingOrder));
		return main;
	}

	/** The overflow menu's logout: confirm, the server's answer, and the app starts again logged out. */
	public static void logout(SlidingContent main) {
		// Two dialogs in order: the confirmation, then the server's answer, whose OK finishes the
		// activity and starts the splash screen again.
		main.logout();
		pressOk();
		AppDriver.waitFor("the logout answer", () -> ShadowDialog.getLatestDialog().isShowing());
		pressOk();
		assertTrue(main.isFinishing());
		assertEquals(com.rennonex.android.activity.Activity_Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The logged-in customer, parsed from the profile JSON the app saved in preferences; its token
	 * signs every service call.
	 */
	public static CustomerInfo me(SlidingContent main) {
		return new Gson().fromJson(PreferenceConnector.readString(main, "PROVEAM_PROFILE", ""), CustomerInfo.class);
	}

	/** Rice in naira for pickup at Bodija on its first open day (or delivery on the first delivery day), then the payment option. */
	public static OrderItem submit(SlidingContent main, String option, String gateway) {
		return submit(main, false, option, gateway);
	}

	/**
	 * Walks the checkout steps in the order the server requires: items, fulfilment type ("2"
	 * delivery, "1" pickup), date, step 3.0, then the payment option and gateway. Option "1"
	 * orders two batches, any other option one. Each step must report success before the next
	 * runs.
	 */
	public static OrderItem submit(SlidingContent main, boolean delivery, String option, String gateway) {
		MarketApiService api = ApiClient.getClient(main).create(MarketApiService.class);
		String t = me(main).getToken(), d = Utils.getDeviceToken(main);
		OrderItem o = api.addOrder("sp_order-submit-step-1", null, "{\"Records\":[{\"ProductId\":1,\"Batch\":" + ("1".equals(option) ? 2 : 1) + "}]}", t, d, "0")
				.blockingGet().getRecord();
		String id = String.valueOf(o.getSPOrderId());
		assertTrue(api.addOrderStep15("sp_order-submit-step-1_5", id, delivery ? "2" : "1", "0", t, d).blockingGet().getStatus());
		if (delivery) {
			String date = api.getDeliveryDateList("sp_order-delivery-date-list", "64").blockingGet().getRecords().get(0).getDeliveryDate();
			assertTrue(api.addOrderStep25("sp_order-submit-step-2_5", id, "", date, t, d).blockingGet().getStatus());
		} else {
			String date = api.getCollectionCenterDateList("sp_order-pickup-date-list", "101").blockingGet().getRecords().get(0).getPickupDate();
			assertTrue(api.addOrderStep2("sp_order-submit-step-2", id, "101", date, t, d).blockingGet().getStatus());
		}
		assertTrue(api.addOrderStep30("sp_order-submit-step-3_0", id, "0", t, d).blockingGet().getStatus());
		OrderItem done = api.addOrderStep3("sp_order-submit-step-3", id, option, "", gateway, t, d).blockingGet().getRecord();
		assertNotNull(done);
		return done;
	}

	public static void click(SlidingContent main, int id) {
		// Prefers the current fragment's view when it holds the id, because another screen may
		// have a view with the same id; otherwise falls back to the activity's whole window.
		AppDriver.click(AppDriver.currentFragment(main) != null && AppDriver.currentFragment(main).getView() != null
				&& AppDriver.currentFragment(main).getView().findViewById(id) != null ? AppDriver.currentFragment(main).getView() : main.getWindow().getDecorView(), id);
	}

	public static void type(SlidingContent main, int id, String text) {
		View root = AppDriver.currentFragment(main).getView();
		// Falls back to the activity when the field lies outside the fragment, such as in the
		// login layout.
		TextView field = root.findViewById(id) != null ? root.findViewById(id) : main.findViewById(id);
		field.setText(text);
	}

	public static void homeItem(SlidingContent main, String title) {
		GridView grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			// Matches only the grid cell's label exactly, unlike a row search on contained text.
			if (title.equals(textOf(cell, R.id.tv_griditem_text))) {
				grid.performItemClick(cell, i, grid.getAdapter().getItemId(i));
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no home item " + title);
	}

	public static RecyclerView tab(Fragment history, int index) {
		ViewPager pager = history.getView().findViewById(R.id.viewpager);
		// Showing the page makes the pager create and lay out its fragment; instantiateItem then
		// returns that existing page, and the pager goes back to the first tab.
		pager.setCurrentItem(index);
		AppDriver.settle();
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
		pager.setCurrentItem(0);
		return page.getView().findViewById(R.id.recyclerView);
	}

	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown; a framework message view is read first, then the
		// app's own dialog layout.
		if (d == null) return null;
		TextView m = d.findViewById(android.R.id.message);
		return m != null ? m.getText().toString() : textOf(d.getWindow().getDecorView(), R.id.mydialog_message);
	}

	public static void pressOk() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Three dialog kinds: androidx and framework AlertDialogs take their positive button, the
		// app's own dialog its OK view.
		View ok = d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
				: d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) : d.findViewById(R.id.txt_mydialog_ok);
		assertTrue("no OK to press", d.isShowing() && ok.getVisibility() == View.VISIBLE);
		ok.performClick();
		AppDriver.settle();
	}

	/** The shown row of the list holding the text, or null. */
	public static View rowWith(RecyclerView list, String text) {
		// Rows exist as children only after layout, so the list is measured 1080 wide and up to
		// 20000 tall to lay out as many rows as fit; rows beyond that height are not searched.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		for (int i = 0; i < list.getChildCount(); i++) {
			// Uses contains, so "#12" would also match a row showing "#123".
			if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		return null;
	}

	public static String textOf(View root, int id) {
		View v = root.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	public static String text(View v) {
		// Each TextView's text is followed by a space so neighbouring fields do not run together;
		// views that are neither give an empty string.
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
