/*
 * Runs customer journeys end to end under Robolectric. Each test registers or logs in a customer
 * with a real HTTP request, stores that profile in preferences, and starts the main activity
 * signed in. From there the helpers move through screens by selecting bottom tabs, home menu cells
 * and RecyclerView rows found by their text, answering alert dialogs, and waiting with shown()
 * until the expected fragment is current. Backend state is also checked outside the app through
 * call(), which posts straight to the backend, for example to read an order's status by its
 * reference. The static answered set is shared by all tests and is what lets alert() tell a new
 * dialog from one already tapped.
 */
package com.rennonex.android.fragments.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The shop jobs from the app's start against the backend stand-in, as a customer uses them. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

	/** J1: categories → subcategory list → add; home Shop list with paging and search → detail → add, more; badge. */
	@Test
	public void catalogueToCart() {
		// start() stores the profile before the activity starts, so the app opens signed in as
		// this new customer.
		SlidingContent main = start(newCustomer());
		tab(main, R.id.bottom_nav_products);
		MarketCategoryFragment cats = shown(main, MarketCategoryFragment.class);
		RecyclerView subs = cats.requireView().findViewById(R.id.recyclerViewSubCategory);
		AppDriver.waitFor("subcategories", () -> count(subs) == 2);
		// Choosing a category reloads the subcategory list, and row() throws unless Peppers is
		// among its laid-out rows.
		row(cats.requireView().findViewById(R.id.recyclerViewCategory), "Vegetables").performClick();
		row(subs, "Peppers");
		((EditText) cats.requireView().findViewById(R.id.edtSearch)).setText("ewa");
		// The search filters the subcategories with no wait, so the count is checked at once and
		// one row remains; the row tapped next is Beans.
		assertEquals(1, count(subs));
		row(subs, "Beans").performClick();
		RecyclerView beans = list(shown(main, ProductListFragment2.class));
		AppDriver.waitFor("beans", () -> count(beans) == 2);
		// Add to cart on a list row opens a dialog whose select-more choice keeps the list in
		// place; the badge then reads 1.
		row(beans, "Brown beans").findViewById(R.id.tvAddToCart).performClick();
		dialogTap(R.id.tvSelectMore);
		assertEquals(1, cartBadge(main));

		main.onBackPressed();
		tab(main, R.id.bottom_nav_home);
		openHomeMenu(main, "Shop");
		ProductListFragment2 shop = shown(main, ProductListFragment2.class);
		RecyclerView all = list(shop);
		// The shop shows 10 products per page, and scrolling far down loads the next page, which
		// adds the remaining 2.
		AppDriver.waitFor("page 1", () -> count(all) == 10);
		all.scrollBy(0, 5000);
		AppDriver.waitFor("page 2", () -> count(all) == 12);
		((EditText) shop.requireView().findViewById(R.id.edtSearch)).setText("fresh");
		// The search narrows the list to its single match; clearing it brings back only the first
		// page, 10 rows rather than the 12 loaded before.
		AppDriver.waitFor("the search", () -> count(all) == 1);
		((EditText) shop.requireView().findViewById(R.id.edtSearch)).setText("");
		AppDriver.waitFor("the search cleared", () -> count(all) == 10);
		((EditText) shop.requireView().findViewById(R.id.edtSearch)).setText("fresh");
		// Searching again after the clear checks that the same filter still works on the reset
		// list.
		AppDriver.waitFor("the search again", () -> count(all) == 1);
		row(all, "Tomatoes").performClick();
		View detail = shown(main, ProductDetailFragment.class).requireView();
		// Detail prices use grouping and two decimals, while cart totals are a bare number:
		// ₦2,800.00 here and ₦7800 in the cart.
		assertEquals("₦2,800.00", text(detail, R.id.tvPrice));
		assertEquals("Oja Oba market", text(detail, R.id.tvOtherStoreName));
		assertEquals("₦400.00", text(detail, R.id.tvYouSave));
		AppDriver.click(detail, R.id.tvAddToCart);
		// The add-to-cart dialog gets a back press, and the plus tap raises the quantity to 2; the
		// checkout option is then taken from the latest dialog, which dialogTap requires to be
		// showing.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
		AppDriver.click(detail, R.id.ivPlus);
		assertEquals("2", text(detail, R.id.tvQty));
		dialogTap(R.id.tvCheckout);
		CartFragment cart = shown(main, CartFragment.class);
		assertEquals(2, count(list(cart)));
		// The total is 2 × ₦2,800 for the tomatoes plus ₦2,200 for the beans, giving ₦7800; the
		// badge counts products (2), not units (3).
		assertEquals("₦7800", text(cart.requireView(), R.id.tvTotalPrice));
		assertEquals(2, cartBadge(main));
		// Minus on a quantity of 1 removes the line, so both the list and the badge drop to 1.
		row(list(cart), "Brown beans").findViewById(R.id.ivMinus).performClick();
		AppDriver.settle();
		assertEquals(1, count(list(cart)));
		assertEquals(1, cartBadge(main));
	}

	/** J2, J3: cart → check out (price check, draft) → order detail; "add more products" drops the draft; cancel. */
	@Test
	public void checkoutMakesDraftThatCanBeReopenedOrCancelled() {
		SlidingContent main = start(newCustomer());
		addFromSubcategory(main, "Beans", "Brown beans");
		OrderDetailFragment detail = checkout(main);
		assertEquals("Draft", text(detail.requireView(), R.id.tvOrderStatus));
		assertEquals("₦2,200.00", text(detail.requireView(), R.id.tvTotalPrice));
		// The order number is shown with one leading character, which is dropped to get the
		// reference the backend matches on.
		String ref = text(detail.requireView(), R.id.tvOrderNumber).substring(1);

		// Adding more products after checkout asks for confirmation, drops the draft so the
		// history no longer has it (status ""), and keeps the cart line.
		AppDriver.click(detail.requireView(), R.id.tvAddMoreProduct);
		alertOk();
		shown(main, MarketCategoryFragment.class);
		assertEquals("", orderStatus(ref));
		assertEquals(1, cartBadge(main));

		detail = checkout(main);
		String ref2 = text(detail.requireView(), R.id.tvOrderNumber).substring(1);
		// Cancelling takes two alerts, the confirmation and then the result; after that the
		// backend reports status -1 and the cart shows its no-data text.
		AppDriver.click(detail.requireView(), R.id.tvCancelOrder);
		alertOk();
		assertTrue(alertOk().endsWith("has been cancelled."));
		shown(main, com.rennonex.android.drawer.SampleListFragment.class);
		assertEquals("-1", orderStatus(ref2));
		assertEquals(0, cartBadge(main));
		tab(main, R.id.bottom_nav_cart);
		assertEquals(View.VISIBLE, shown(main, CartFragment.class).requireView().findViewById(R.id.txtNoData).getVisibility());
	}

	/**
	 * J4, J5 as a new user: two products, a quantity changed in the cart, check out, pickup by self, a centre, no date
	 * (message), a closed day (message), an open day, the order currency, payment with the gateways and their fees; the
	 * card payment comes back unpaid from the SDK; a successful answer (handed over by the test) is verified.
	 */
	@Test
	public void newUserPicksUpAndPays() {
		SlidingContent main = start(newCustomer());
		addFromSubcategory(main, "Beans", "Brown beans");
		addFromSubcategory(main, "Rice", "Ofada rice");
		tab(main, R.id.bottom_nav_cart);
		CartFragment cart = shown(main, CartFragment.class);
		row(list(cart), "Brown beans").findViewById(R.id.ivPlus).performClick();
		AppDriver.settle();
		// Two brown beans at ₦2,200 plus one rice make ₦9400, so the rice line costs ₦5,000.
		assertEquals("₦9400", text(cart.requireView(), R.id.tvTotalPrice));
		OrderDetailFragment detail = checkout(main);
		String ref = text(detail.requireView(), R.id.tvOrderNumber).substring(1);

		AppDriver.click(detail.requireView(), R.id.tvContinue);
		DeliveryPickupFragment by = shown(main, DeliveryPickupFragment.class);
		// The receiver defaults to the name the customer registered with.
		assertEquals("Tolu Ade", text(by.requireView(), R.id.tvDeliveryOrPickupName));
		AppDriver.click(by.requireView(), R.id.cbPickup);
		AppDriver.click(by.requireView(), R.id.tvContinue);
		OrderCollectionDateFragment when = shown(main, OrderCollectionDateFragment.class);
		AppDriver.click(when.requireView(), R.id.rlCollectionCenter);
		RecyclerView centres = list(shown(main, CollectionCenterFragment.class));
		AppDriver.waitFor("the centres", () -> count(centres) == 2);
		row(centres, "Bodija Collection Centre").performClick();
		shown(main, OrderCollectionDateFragment.class);
		assertEquals("Bodija Collection Centre", text(when.requireView(), R.id.tvCollectionCenter));
		// Continuing with a centre chosen but no day gives the first message; the backend's date
		// list is read directly so that a day the app accepts can be picked afterwards.
		AppDriver.click(when.requireView(), R.id.tvContinue);
		assertEquals("Select Pickup / Delivery Date", alertOk());
		String open = call("sp_order-pickup-date-list", "CLCProfileId", "101").getAsJsonArray("Records").get(0).getAsJsonObject().get("PickupDate").getAsString();
		// Starting from tomorrow and stepping forward gives the next Sunday, which the app is
		// expected to reject.
		java.time.LocalDate sunday = java.time.LocalDate.now().plusDays(1);
		while (sunday.getDayOfWeek() != java.time.DayOfWeek.SUNDAY) sunday = sunday.plusDays(1);
		pickDay(when, sunday.toString());
		AppDriver.click(when.requireView(), R.id.tvContinue);
		assertEquals("Select Valid Available Date", alertOk());
		pickDay(when, open);
		AppDriver.click(when.requireView(), R.id.tvContinue);

		OrderCurrencyFragment currency = shown(main, OrderCurrencyFragment.class);
		// The currency screen shows on the pickup path, with its checkbox already ticked.
		assertTrue(((android.widget.CheckBox) currency.requireView().findViewById(R.id.checkbox)).isChecked());
		AppDriver.click(currency.requireView(), R.id.tvContinue);
		OrderPaymentFragment pay = shown(main, OrderPaymentFragment.class);
		RecyclerView gateways = list(pay);
		AppDriver.waitFor("the gateways", () -> count(gateways) == 2);
		// The payment total is ₦200 above the cart's ₦9400; the card row adds its fee on top
		// (₦9600 + ₦234.40 = ₦9834.40), and bank transfer adds nothing.
		assertEquals("₦9600", text(pay.requireView(), R.id.tvTotalPrice));
		assertEquals("Card Fees: ₦234.40\nFinal deduction: ₦9834.40", text(row(gateways, "Card payment"), R.id.tvSubTitle));
		assertEquals("No extra charge", text(row(gateways, "Bank Transfer"), R.id.tvSubTitle));
		row(gateways, "Card payment").performClick();
		AppDriver.click(pay.requireView(), R.id.tvContinue);
		assertEquals("You will be taken to the card payment page.", alertOk());

		// the SDK stand-in answers unpaid: the order waits for payment and the app says so
		org.robolectric.shadows.ShadowActivity.IntentForResult sdk = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult();
		// The SDK screen is built from the very intent the app started for a result, and the
		// result it set is fed back to main as the reply to that request.
		android.app.Activity sdkScreen = org.robolectric.Robolectric.buildActivity(com.flutterwave.raveandroid.RavePayActivity.class, sdk.intent).setup().get();
		org.robolectric.Shadows.shadowOf(main).receiveResult(sdk.intent, org.robolectric.Shadows.shadowOf(sdkScreen).getResultCode(),
				org.robolectric.Shadows.shadowOf(sdkScreen).getResultIntent());
		AppDriver.settle();
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("CANCELLED"));
		// After the unpaid reply the order's status reads 13, and the payment screen is still the
		// current fragment.
		assertEquals("13", orderStatus(ref));
		assertTrue(AppDriver.currentFragment(main) == pay);

		// a paid answer, handed over by the test: verified by the backend, cart emptied, the order shown
		pay.onActivityResult(com.flutterwave.raveandroid.RaveConstants.RAVE_REQUEST_CODE, com.flutterwave.raveandroid.RavePayActivity.RESULT_SUCCESS,
				new android.content.Intent().putExtra("response", "{\"status\":\"success\"}"));
		assertEquals("Payment received. Thank you.", alertOk());
		// Advancing the main looper's clock by two seconds runs delayed posted work; after that
		// the order detail must be current, Pending and fully paid, with an empty cart.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		OrderDetailFragment paid = shown(main, OrderDetailFragment.class);
		assertEquals("Pending", text(paid.requireView(), R.id.tvOrderStatus));
		assertEquals("Yes", text(paid.requireView(), R.id.tvPaymentFullPaid));
		assertEquals(0, cartBadge(main));
	}

	/** J4 delivery goes from the date straight to payment (delivery fee added); J5 someone else pays: share (142). */
	@Test
	public void deliveryOrderForSomeoneElseToPay() {
		SlidingContent main = start(demoCustomer());
		addFromSubcategory(main, "Beans", "Brown beans");
		// This is delivery for a chosen contact in Naira, so the currency screen is skipped; the
		// ₦3700 total is the ₦2,200 product plus ₦1,500.
		OrderPaymentFragment pay = toPayment(main, false, "Ngozi Obi", null);
		assertEquals("₦3700", text(pay.requireView(), R.id.tvTotalPrice));
		AppDriver.click(pay.requireView(), R.id.cbPayThirdParty);
		AppDriver.click(pay.requireView(), R.id.tvContinue);
		// Paying for someone else places the order unpaid (status 13) and shows a share screen for
		// its reference instead of a gateway.
		assertEquals("Share the reference code with the person who will pay for this order.", alertOk());
		OrderRefShareFragment share = shown(main, OrderRefShareFragment.class);
		String ref = text(share.requireView(), R.id.tvOrderRef).substring(1);
		assertEquals("13", orderStatus(ref));
		// The chosen receiver is stored on the order, and is read back here through the history
		// call.
		assertEquals("Ngozi", order(ref).getAsJsonObject("DeliveryPickupPeopleRecord").get("FirstName").getAsString());
		// The share button starts a chooser whose EXTRA_INTENT is the real share; its text holds
		// the reference and ₦2,200.00, not the ₦3700 the payment screen showed.
		AppDriver.click(share.requireView(), R.id.img_btn_icsetting);
		android.content.Intent chooser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		android.content.Intent sent = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals("Reference#: " + ref + "\n\nTotal Amount: ₦2,200.00", sent.getStringExtra(android.content.Intent.EXTRA_TEXT));
		AppDriver.click(share.requireView(), R.id.tvDone);
		// Done clears every fragment from the back stack.
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	/** J5 bank transfer: the order is placed, the app goes home and then to the order, whose payment mode opens the bank details (120). */
	@Test
	public void bankTransferShowsBankDetails() {
		SlidingContent main = start(newCustomer());
		addFromSubcategory(main, "Rice", "Ofada rice");
		OrderPaymentFragment pay = toPayment(main, true, null, null);
		// Bank transfer takes two alerts, the transfer-note instruction and then the amount:
		// ₦5,200.00, which is the ₦5,000 rice plus the same ₦200 seen on the pickup path.
		row(list(pay), "Bank Transfer").performClick();
		AppDriver.click(pay.requireView(), R.id.tvContinue);
		assertEquals("Use the order reference as the transfer note.", alertOk());
		assertTrue(alertOk().contains("Please transfer ₦5,200.00 to Markets Ltd, 0123456789"));
		// Advancing the looper clock lets the delayed moves run before the order detail is
		// expected.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		OrderDetailFragment order = shown(main, OrderDetailFragment.class);
		assertEquals("Pending", text(order.requireView(), R.id.tvOrderStatus));
		// Tapping the payment mode of a bank-transfer order opens the account details together
		// with the order's amount.
		AppDriver.click(order.requireView(), R.id.tvPaymentPaymentMode);
		BankDetailsFragment bank = shown(main, BankDetailsFragment.class);
		assertEquals("0123456789", text(bank.requireView(), R.id.tvAccountNumber));
		assertEquals("Markets Ltd", text(bank.requireView(), R.id.tvAccountName));
		assertEquals("₦5,200.00", text(bank.requireView(), R.id.tvPaymentTotalAmount));
	}

	/** J8 with the demo customer: buy now pay later status (69); preferred currency (121) empties the cart and reprices the shop. */
	@Test
	public void bnplStatusAndPreferredCurrency() {
		SlidingContent main = start(demoCustomer());
		addFromSubcategory(main, "Beans", "Brown beans");
		tab(main, R.id.bottom_nav_login);
		AppDriver.click(AppDriver.currentFragment(main).requireView(), R.id.tvBuyNowPayLater);
		View bnpl = shown(main, BuyNowPayLaterFragment.class).requireView();
		// The page loads the profile first, so its fields are read only once the progress view is
		// gone.
		AppDriver.waitFor("the profile", () -> bnpl.findViewById(R.id.progress).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, bnpl.findViewById(R.id.llBnplStatusTrue).getVisibility());
		assertEquals("₦50,000.00", text(bnpl, R.id.tvBnplLimit));
		// Requesting while already active only answers with a message.
		AppDriver.click(bnpl, R.id.tvRequestBnpl);
		assertEquals("Buy now pay later is already active on your account.", alertOk());
		main.onBackPressed();
		AppDriver.settle();

		// Changing the preferred currency takes a confirmation and a result alert, empties the
		// cart (badge 0), and shows shop prices in the new currency.
		AppDriver.click(AppDriver.currentFragment(main).requireView(), R.id.cardCurrency);
		CurrencyChangeFragment change = shown(main, CurrencyChangeFragment.class);
		AppDriver.waitFor("the currencies", () -> count(list(change)) == 2);
		row(list(change), "$, USD, US Dollar").performClick();
		AppDriver.click(change.requireView(), R.id.btnSubmit);
		alertOk();
		assertEquals("Your currency is now US Dollar.", alertOk());
		assertEquals(0, cartBadge(main));
		tab(main, R.id.bottom_nav_home);
		openHomeMenu(main, "Shop");
		((EditText) shown(main, ProductListFragment2.class).requireView().findViewById(R.id.edtSearch)).setText("brown");
		RecyclerView shop = list(AppDriver.currentFragment(main));
		AppDriver.waitFor("the search", () -> count(shop) == 1);
		assertEquals("$1.43", text(row(shop, "Brown beans"), R.id.tvPrice));
	}

	/** J8 for a customer without it: buy now pay later shows as not active and can be requested. */
	@Test
	public void bnplRequest() {
		SlidingContent main = start(newCustomer());
		tab(main, R.id.bottom_nav_login);
		AppDriver.click(AppDriver.currentFragment(main).requireView(), R.id.tvBuyNowPayLater);
		View bnpl = shown(main, BuyNowPayLaterFragment.class).requireView();
		// For a new customer the status reads No, and a request is accepted with a message.
		assertEquals("No", text(bnpl, R.id.tvBnplStatus));
		AppDriver.click(bnpl, R.id.tvRequestBnpl);
		assertEquals("Your request for buy now pay later has been received.", alertOk());
	}

	/** J9: contacts (125) → add (126) with state and city pickers and a photo from the gallery → listed; edit → saved. */
	@Test
	public void pickupDeliveryContacts() {
		SlidingContent main = start(newCustomer());
		tab(main, R.id.bottom_nav_login);
		AppDriver.click(AppDriver.currentFragment(main).requireView(), R.id.cardContacts);
		PickupDeliveryContactFragment contacts = shown(main, PickupDeliveryContactFragment.class);
		// The list starts empty for a new customer, which shows as the no-data text once loading
		// ends.
		AppDriver.waitFor("the empty list", () -> contacts.requireView().findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
		AppDriver.click(contacts.requireView(), R.id.img_btn_icsetting);
		PermissionFragment form = shown(main, PermissionFragment.class);
		View v = form.requireView();
		((EditText) v.findViewById(R.id.edtFirstName)).setText("Kemi");
		((EditText) v.findViewById(R.id.edtLastName)).setText("Bello");
		((EditText) v.findViewById(R.id.edtPhone)).setText("08031112222");
		((EditText) v.findViewById(R.id.edtAddress)).setText("1 Allen Avenue");
		// The state and city fields open picker dialogs that pickFromList answers by entry text.
		AppDriver.click(v, R.id.edt_register_state);
		pickFromList("Lagos");
		AppDriver.click(v, R.id.edt_register_city);
		pickFromList("Ikeja");
		// Submitting without a photo is refused with a message, so a picture is attached before
		// the second submit.
		AppDriver.click(v, R.id.btnSubmit);
		assertEquals("Photo cannot be empty", alertOk());
		pickPhoto(main, form);
		AppDriver.click(v, R.id.btnSubmit);
		assertEquals("The contact has been added.", alertOk());
		shown(main, PickupDeliveryContactFragment.class);
		AppDriver.waitFor("the new contact", () -> count(list(contacts)) == 1);
		View kemi = row(list(contacts), "Kemi Bello");
		assertEquals("1 Allen Avenue, Ikeja, Lagos, Nigeria", text(kemi, R.id.tvAddress));

		// Tapping the row opens the same form filled from the contact, city included; the phone is
		// changed and a photo attached again before saving.
		kemi.performClick();
		PermissionFragment edit = shown(main, PermissionFragment.class);
		assertEquals("Ikeja", text(edit.requireView(), R.id.edt_register_city));
		((EditText) edit.requireView().findViewById(R.id.edtPhone)).setText("08039998888");
		pickPhoto(main, edit);
		AppDriver.click(edit.requireView(), R.id.btnSubmit);
		assertEquals("The contact has been updated.", alertOk());
		shown(main, PickupDeliveryContactFragment.class);
		// After saving, only the new phone is checked, in the list's first row, while the count
		// stays at 1.
		AppDriver.waitFor("the change", () -> count(list(contacts)) == 1 && hasText(rows(list(contacts)).get(0), "08039998888"));
	}

	// ---- helpers ----

	/** A new customer, registered through the app's own register request; the profile as the app stores it. */
	static String newCustomer() {
		// Registers through the request body the app itself builds; the phone gets a suffix of
		// System.nanoTime() modulo 10,000,000, so separate runs are unlikely to repeat a number.
		// The reply's token is copied into the customer info before serializing, so the stored
		// profile carries it.
		RegisterParser r = new Gson().fromJson(post(CustomRequestBodyBuilder.getRequestBody_Register(AppDriver.app(), "", "secret9", "Tolu", "Ade",
				"0809" + (System.nanoTime() % 10000000), "156", "24", "64", "")), RegisterParser.class);
		r.getCustomerInfo().setToken(r.getToken());
		return new Gson().toJson(r.getCustomerInfo());
	}

	/** The demo customer, logged in through the app's own login request; the profile as its login stores it. */
	static String demoCustomer() {
		// Logs in a fixed account with the app's own form-encoded login string, and keeps the
		// token in the profile the same way.
		com.rennonex.android.model.LoginInfoParser r = new Gson().fromJson(post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"),
				CustomRequestBodyBuilder.getString_LoginCustomer("08030000001", "secret1"))), com.rennonex.android.model.LoginInfoParser.class);
		r.getCustomerInfo().setToken(r.getToken());
		return new Gson().toJson(r.getCustomerInfo());
	}

	static String post(okhttp3.RequestBody body) {
		try {
			// Posts to AppDriver's backend URL and fails the test unless the reply contains
			// "Status":true, with the whole reply as the failure message; an IOException fails it
			// too.
			String json = new OkHttpClient().newCall(new Request.Builder().url(AppDriver.backend().url()).post(body).build()).execute().body().string();
			assertTrue(json, json.contains("\"Status\":true"));
			return json;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	static SlidingContent start(String profile) {
		// The same profile JSON goes under both preference keys before startToMain, so the first
		// screen already sees a signed-in customer.
		PreferenceConnector.writeString(AppDriver.app(), "PROVEAM_PROFILE", profile);
		PreferenceConnector.writeString(AppDriver.app(), "PROVEAM_PROFILE_LOCATIONUPDATE", profile);
		return AppDriver.startToMain();
	}

	static void openHomeMenu(SlidingContent main, String title) {
		GridView grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Each cell is rendered fresh from the adapter and its label compared exactly; the
		// position also serves as the item id, and a title with no cell fails the test.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (title.equals(((TextView) cell.findViewById(R.id.tv_griditem_text)).getText().toString())) {
				grid.performItemClick(cell, i, i);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no home menu " + title);
	}

	/** Products tab → subcategory → "add to cart" on the product's row → "select more". */
	static void addFromSubcategory(SlidingContent main, String sub, String product) {
		// Begins by selecting the products tab, so it works from any screen; the product must be
		// among the rows that rows() lays out.
		tab(main, R.id.bottom_nav_products);
		RecyclerView subs = shown(main, MarketCategoryFragment.class).requireView().findViewById(R.id.recyclerViewSubCategory);
		AppDriver.waitFor("subcategories", () -> count(subs) > 0);
		row(subs, sub).performClick();
		RecyclerView products = list(shown(main, ProductListFragment2.class));
		AppDriver.waitFor(product, () -> count(products) > 0);
		row(products, product).findViewById(R.id.tvAddToCart).performClick();
		dialogTap(R.id.tvSelectMore);
	}

	/** Cart tab → check out → confirm → the result's Continue → the order's detail (107). */
	static OrderDetailFragment checkout(SlidingContent main) {
		// Two alerts follow the checkout tap: a confirmation, then a result that must say the
		// order has been created, after which the order detail is current.
		tab(main, R.id.bottom_nav_cart);
		AppDriver.click(shown(main, CartFragment.class).requireView(), R.id.tvCheckout);
		alertOk();
		assertTrue(alertOk().contains("has been created"));
		return shown(main, OrderDetailFragment.class);
	}

	/**
	 * Dialogs alert() has already tapped; shared by all tests, so a dialog that is still latest
	 * and showing after its tap is not read a second time.
	 */
	private static final java.util.Set<android.app.Dialog> answered = new java.util.HashSet<>();

	/** Waits for a new alert, taps its positive button and returns its message. */
	static String alertOk() {
		return alert(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	/** Waits for a new alert, taps the button (DialogInterface.BUTTON_…) and returns its message. */
	static String alert(int button) {
		// Waits for a latest dialog that is showing, not yet answered, and has the standard
		// message view, so custom dialogs without one are never taken here.
		AppDriver.waitFor("an alert", () -> {
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !answered.contains(d) && d.findViewById(android.R.id.message) != null;
		});
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		answered.add(d);
		// The message is read before the click, and the button is fetched from whichever
		// AlertDialog class, platform or AppCompat, the dialog is.
		String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
		(d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(button) : ((android.app.AlertDialog) d).getButton(button)).performClick();
		AppDriver.settle();
		return msg;
	}

	/** A call to the backend as the app makes it (fields as query parameters). */
	static com.google.gson.JsonObject call(String act, String... fields) {
		// The URL comes from the markets.backend.url system property, with act and the fields as
		// query parameters taken as name/value pairs, so an odd count throws; the body is empty,
		// and the reply is parsed as a JSON object with no status check.
		okhttp3.HttpUrl.Builder url = okhttp3.HttpUrl.parse(System.getProperty("markets.backend.url")).newBuilder().addQueryParameter("act", act);
		for (int i = 0; i < fields.length; i += 2) url.addQueryParameter(fields[i], fields[i + 1]);
		try {
			String json = new OkHttpClient().newCall(new Request.Builder().url(url.build()).post(okhttp3.RequestBody.create(null, new byte[0])).build()).execute().body().string();
			return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The signed-in customer's order with the reference (as the order history answers it), null when there is none. */
	static com.google.gson.JsonObject order(String ref) {
		// Reads the token from the stored profile and scans page 1 of the history, at most 50
		// orders, for a matching ReferenceCode; an order beyond that page also gives null.
		String token = new Gson().fromJson(PreferenceConnector.readString(AppDriver.app(), "PROVEAM_PROFILE", ""), com.rennonex.android.model.CustomerInfo.class).getToken();
		for (com.google.gson.JsonElement o : call("sp_order-history", "Token", token, "page", "1", "limit", "50").getAsJsonArray("Record")) {
			if (ref.equals(o.getAsJsonObject().get("ReferenceCode").getAsString())) return o.getAsJsonObject();
		}
		return null;
	}

	static String orderStatus(String ref) {
		// Gives an empty string when the order is not in the history, as with a dropped draft, and
		// otherwise the status as text; order() runs twice, so two requests are made.
		return order(ref) == null ? "" : order(ref).getAsJsonObject("StatusRecord").get("OrderStatus").getAsString();
	}

	/** From a filled cart: check out, the receiver (or self), pickup at Bodija (or delivery) on the first open day, the currency (or Naira), payment (110). */
	static OrderPaymentFragment toPayment(SlidingContent main, boolean pickup, String receiver, String currency) {
		// Begins with checkout(), so the cart must already hold products.
		AppDriver.click(checkout(main).requireView(), R.id.tvContinue);
		DeliveryPickupFragment by = shown(main, DeliveryPickupFragment.class);
		if (receiver != null) {
			// A receiver other than the customer is picked from the contact list and must then
			// show as the pickup or delivery name.
			AppDriver.click(by.requireView(), R.id.rlSelection);
			RecyclerView people = list(shown(main, PickupContactFragment.class));
			AppDriver.waitFor("the contacts", () -> count(people) > 0);
			row(people, receiver).performClick();
			shown(main, DeliveryPickupFragment.class);
			assertEquals(receiver, text(by.requireView(), R.id.tvDeliveryOrPickupName));
		}
		AppDriver.click(by.requireView(), pickup ? R.id.cbPickup : R.id.cbDelivery);
		AppDriver.click(by.requireView(), R.id.tvContinue);
		OrderCollectionDateFragment when = shown(main, OrderCollectionDateFragment.class);
		String day;
		if (pickup) {
			AppDriver.click(when.requireView(), R.id.rlCollectionCenter);
			RecyclerView centres = list(shown(main, CollectionCenterFragment.class));
			AppDriver.waitFor("the centres", () -> count(centres) > 0);
			row(centres, "Bodija Collection Centre").performClick();
			// Pickup takes the first record of the backend's pickup list for the centre profile
			// used here; delivery first checks that the centre row is hidden, then takes the first
			// record of the city's delivery list.
			day = call("sp_order-pickup-date-list", "CLCProfileId", "101").getAsJsonArray("Records").get(0).getAsJsonObject().get("PickupDate").getAsString();
		} else {
			assertEquals(View.GONE, when.requireView().findViewById(R.id.rlCollectionCenter).getVisibility());
			day = call("sp_order-delivery-date-list", "CityId", "64").getAsJsonArray("Records").get(0).getAsJsonObject().get("DeliveryDate").getAsString();
		}
		// Queued main-thread work runs before the calendar is searched.
		AppDriver.settle();
		pickDay(when, day);
		AppDriver.click(when.requireView(), R.id.tvContinue);
		// Only the pickup path passes through the currency screen, and a given currency must match
		// a row's text exactly.
		if (pickup) {
			OrderCurrencyFragment cur = shown(main, OrderCurrencyFragment.class);
			if (currency != null) {
				AppDriver.waitFor("the currencies", () -> count(list(cur)) > 0);
				row(list(cur), currency).performClick();
			}
			AppDriver.click(cur.requireView(), R.id.tvContinue);
		}
		OrderPaymentFragment pay = shown(main, OrderPaymentFragment.class);
		AppDriver.waitFor("the gateways", () -> count(list(pay)) > 0);
		return pay;
	}

	/** Taps the named entry of the state/city picker dialog. */
	static void pickFromList(String name) {
		// Waits for a showing dialog that has the advance-search list, then compares the name with
		// each adapter item using equals, so the items must be the strings themselves.
		AppDriver.waitFor("the picker", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch) != null);
		android.widget.ListView lv = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no entry " + name);
	}

	/** The photo area → "gallery" → the gallery (played by the test) hands back a picture. */
	static void pickPhoto(SlidingContent main, PermissionFragment form) {
		// Item 1 of the chooser list is taken as the gallery, and its started-for-result intent is
		// answered with RESULT_OK and a file URI to a small temp file named .jpg.
		AppDriver.click(form.requireView(), R.id.rlPhotos);
		androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		chooser.getListView().performItemClick(null, 1, 1);
		AppDriver.settle();
		org.robolectric.shadows.ShadowActivity.IntentForResult gallery = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult();
		try {
			java.io.File picture = java.io.File.createTempFile("picture", ".jpg");
			java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
			org.robolectric.Shadows.shadowOf(main).receiveResult(gallery.intent, android.app.Activity.RESULT_OK,
					new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// The form shows its progress view while it handles the picture, and the wait ends once
		// that view is no longer visible.
		AppDriver.waitFor("the picture", () -> form.requireView().findViewById(R.id.progress).getVisibility() != View.VISIBLE);
	}

	/** Taps the day on the calendar (its cell carries the date), turning to the next month when needed. */
	static void pickDay(Fragment f, String date) {
		// Days are matched by content description using the substring test of findViewsWithText,
		// so date must be in the form the cells carry, as the backend lists it or as
		// LocalDate.toString gives it.
		ViewGroup cal = f.requireView().findViewById(R.id.calendarView);
		ArrayList<View> found = new ArrayList<>();
		cal.findViewsWithText(found, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// When the day is absent, the third child of the calendar's first child is clicked to show
		// the next month and the search repeats; only one month is turned, so a day still missing
		// makes get(0) throw.
		if (found.isEmpty()) {
			((ViewGroup) cal.getChildAt(0)).getChildAt(2).performClick();
			cal.findViewsWithText(found, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		}
		found.get(0).performClick();
		AppDriver.settle();
	}

	/**
	 * Selecting the item in code runs the navigation listener just as a tap would.
	 */
	static void tab(SlidingContent main, int id) {
		((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
		AppDriver.settle();
	}

	static int cartBadge(SlidingContent main) {
		com.google.android.material.badge.BadgeDrawable b = ((BottomNavigationView) main.findViewById(R.id.navigation)).getBadge(R.id.bottom_nav_cart);
		// No badge or a hidden one counts as 0; otherwise the badge's own number is returned.
		return b == null || !b.isVisible() ? 0 : b.getNumber();
	}

	static RecyclerView list(Fragment f) {
		// Every list screen used here keeps its rows in R.id.recyclerView.
		return f.requireView().findViewById(R.id.recyclerView);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The row of the list that shows the text (any of its text views). */
	static View row(RecyclerView rv, String title) {
		// Only laid-out rows are searched, and the first exact match wins.
		for (View r : rows(rv)) if (hasText(r, title)) return r;
		throw new AssertionError("no row " + title);
	}

	static boolean hasText(View v, String t) {
		// Uses exact text equality, searched depth-first through every child.
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return true;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), t)) return true;
		return false;
	}

	/** Taps a view of the dialog shown last. */
	static void dialogTap(int id) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// There is no wait here, so the dialog must already be showing when this is called.
		assertTrue(d != null && d.isShowing());
		d.findViewById(id).performClick();
		AppDriver.settle();
	}

	static <T extends Fragment> T shown(SlidingContent main, Class<T> type) {
		// Polls until main's current fragment has the given type, then returns it cast to that
		// type.
		AppDriver.waitFor(type.getSimpleName(), () -> type.isInstance(AppDriver.currentFragment(main)));
		return type.cast(AppDriver.currentFragment(main));
	}

	static int count(RecyclerView rv) {
		// Counts adapter items, not laid-out rows, and gives 0 before an adapter is set.
		return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
	}

	/** The rows of a list, laid out as on a phone screen. */
	static List<View> rows(RecyclerView rv) {
		// Forces a measure and layout at a fixed 1080 × 1800 so the RecyclerView creates its child
		// views; rows below that height are not returned, and children with no adapter position,
		// such as ones being removed, are skipped.
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 1800);
		List<View> l = new ArrayList<>();
		for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAdapterPosition(rv.getChildAt(i)) != RecyclerView.NO_POSITION) l.add(rv.getChildAt(i));
		return l;
	}
}
