package com.rennonex.android.fragments.orders;

import static com.rennonex.android.fragments.orders.MarketJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.reportit.model.ProductListRS;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the shop screens rest on, through their own code: the cart, the price check, order currency and payment fees. */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

	/** One cart line per product counting its batch; the cart totals price × batch; plus and minus change the batch, 0 drops the line. */
	@Test
	public void cartCountsBatchesAndTotalsPriceTimesBatch() {
		SlidingContent main = start(newCustomer());
		Product beans = product("Brown beans"), beansAgain = product("Brown beans");
		MyApplication.addToCart(beans);
		MyApplication.addToCart(beansAgain);
		MyApplication.addToCart(product("Ofada rice"));
		assertEquals(2, MyApplication.cartItems.size());
		assertEquals(2, MyApplication.getProductCount("2"));
		assertEquals(2, (int) beansAgain.getBatch());

		tab(main, R.id.bottom_nav_cart);
		View cart = shown(main, CartFragment.class).requireView();
		assertEquals("₦9400", text(cart, R.id.tvTotalPrice));
		assertEquals("5 kgbag X 1", text(row(list(AppDriver.currentFragment(main)), "Ofada rice"), R.id.tvLbs));
		tap(main, "Ofada rice", R.id.ivPlus);
		assertEquals("₦14400", text(cart, R.id.tvTotalPrice));
		tap(main, "Brown beans", R.id.ivMinus);
		tap(main, "Brown beans", R.id.ivMinus);
		assertEquals(1, count(list(AppDriver.currentFragment(main))));
		assertEquals("₦10000", text(cart, R.id.tvTotalPrice));
		tap(main, "Ofada rice", R.id.ivMinus);
		tap(main, "Ofada rice", R.id.ivMinus);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.txtNoData).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.llPrices).getVisibility());
	}

	/** Step 0: a cart total below today's prices asks first; Cancel orders nothing, OK orders at today's prices. */
	@Test
	public void priceCheckBeforeTheOrder() {
		SlidingContent main = start(newCustomer());
		Product beans = product("Brown beans");
		beans.setSellingPrice(2000.0);
		MyApplication.addToCart(beans);
		tab(main, R.id.bottom_nav_cart);
		View cart = shown(main, CartFragment.class).requireView();
		AppDriver.click(cart, R.id.tvCheckout);
		alertOk();
		assertEquals("Some prices changed since your last visit.\n\nCurrent Total Amount: ₦2000\nNew Total Amount: ₦2200.00",
				alert(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(View.GONE, cart.findViewById(R.id.progress).getVisibility());
		assertTrue(AppDriver.currentFragment(main) instanceof CartFragment);
		AppDriver.click(cart, R.id.tvCheckout);
		alertOk();
		alertOk();
		alertOk();
		assertEquals("₦2,200.00", text(shown(main, OrderDetailFragment.class).requireView(), R.id.tvTotalPrice));
	}

	/** An order in another currency: its prices and card fee (the currency's percentage plus the fixed amount) in it; no buy now pay later, no bank transfer. */
	@Test
	public void orderInAnotherCurrency() {
		SlidingContent main = start(demoCustomer());
		addFromSubcategory(main, "Beans", "Brown beans");
		OrderPaymentFragment pay = toPayment(main, true, null, "$, USD, US Dollar");
		assertEquals("$1.56", text(pay.requireView(), R.id.tvTotalPrice));
		assertEquals(View.GONE, pay.requireView().findViewById(R.id.cbBuyNowPayLater).getVisibility());
		assertEquals(1, count(list(pay)));
		assertEquals("Card Fees: $0.12\nFinal deduction: $1.68", text(row(list(pay), "Card payment"), R.id.tvSubTitle));
	}

	/** The product as the product list answers it, in the app's model. */
	private static Product product(String title) {
		ProductListRS rs = new Gson().fromJson(call("sp_product-list", "Keyword", title, "CityId", "64"), ProductListRS.class);
		for (Product p : rs.getRecords()) if (title.equals(p.getTitle())) return p;
		throw new AssertionError("no product " + title);
	}

	/** Taps a button of the cart row showing the title. */
	private static void tap(SlidingContent main, String title, int id) {
		row(list(AppDriver.currentFragment(main)), title).findViewById(id).performClick();
		AppDriver.settle();
	}
}
