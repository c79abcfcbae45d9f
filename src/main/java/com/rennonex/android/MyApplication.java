package com.rennonex.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * The application (android:name in the manifest). Java and Kotlin code read its state as plain statics:
 * the application context, the selected bottom tab, the one shopping cart and the mode flags.
 */
public class MyApplication extends Application {

	public static Context appContext;
	/** The same context as appContext. */
	public static Context c;

	/** 0 home, 1 cart, 2 products, 3 login, 4 more. */
	public static int selectedBottomTab = 0;

	/** The one cart; cartProducts and products are the same list under the names other screens use. */
	public static final List<Product> cartItems = new ArrayList<>();
	public static final List<Product> cartProducts = cartItems;
	public static final List<Product> products = cartItems;

	/** Set while a download service works. */
	public static boolean isDownloading = false;

	/** Online product lists and checkout need this; the offline-data screen switches it. */
	public static boolean isOnlineMode = true;
	/** True while a customer profile is stored; kept in step as login and logout write it. */
	public static boolean logged = false;
	private static final SharedPreferences.OnSharedPreferenceChangeListener PROFILE_WATCH = (prefs, key) -> {
		if (PreferenceConnector.PREF_PROFILE.equals(key)) logged = !TextUtils.isEmpty(prefs.getString(key, ""));
	};
	public static boolean showMediaRecords = false;
	public static boolean isMultiCurrency = false;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		c = appContext;
		logged = !TextUtils.isEmpty(PreferenceConnector.readString(appContext, PreferenceConnector.PREF_PROFILE, ""));
		PreferenceConnector.getPreferences(appContext).registerOnSharedPreferenceChangeListener(PROFILE_WATCH);
		cartItems.clear();
		String saved = PreferenceConnector.readString(appContext, PreferenceConnector.PREF_CART_PRODUCTS, "");
		if (!TextUtils.isEmpty(saved)) {
			List<Product> list = new Gson().fromJson(saved, new TypeToken<List<Product>>() { }.getType());
			if (list != null) cartItems.addAll(list);
		}
	}

	private static int indexOf(String productId) {
		for (int i = 0; i < cartItems.size(); i++) {
			if (String.valueOf(cartItems.get(i).getProductId()).equals(productId)) return i;
		}
		return -1;
	}

	/** The count of a cart line is its batch (Quantity is the pack size, e.g. "5 kg"). */
	private static int quantityOf(Product product) {
		return product.getBatch() == null ? 0 : product.getBatch();
	}

	private static void save() {
		if (appContext != null) {
			PreferenceConnector.writeString(appContext, PreferenceConnector.PREF_CART_PRODUCTS, new Gson().toJson(cartItems));
		}
	}

	/** Adds one of the product: a new cart line with quantity 1, or one more on its line. */
	public static void addToCart(Product product) {
		if (product == null) return;
		int index = indexOf(String.valueOf(product.getProductId()));
		if (index < 0) {
			product.setBatch(1);
			cartItems.add(product);
		} else {
			Product line = cartItems.get(index);
			line.setBatch(quantityOf(line) + 1);
			product.setBatch(line.getBatch());
		}
		save();
	}

	/** Takes one of the product off the cart; the line goes at quantity 0. */
	public static void removeFromCart(Product product) {
		if (product == null) return;
		int index = indexOf(String.valueOf(product.getProductId()));
		if (index < 0) return;
		Product line = cartItems.get(index);
		int quantity = quantityOf(line) - 1;
		if (quantity <= 0) {
			cartItems.remove(index);
			product.setBatch(0);
		} else {
			line.setBatch(quantity);
			product.setBatch(line.getBatch());
		}
		save();
	}

	public static void addProduct(Product product) {
		addToCart(product);
	}

	public static void removeProduct(Product product) {
		removeFromCart(product);
	}

	/** The cart screen's minus: one fewer of the product (the line goes at 0). */
	public static void removeCartProduct(Product product) {
		removeFromCart(product);
	}

	/** The cart screen's plus: one more of the product. */
	public static void updateCartProduct(Product product) {
		addToCart(product);
	}

	public static void clearCart() {
		cartItems.clear();
		save();
	}

	public static void clearProducts() {
		clearCart();
	}

	/** The quantity of the product in the cart, 0 when it is not there. */
	public static int getProductQuantity(String productId) {
		int index = indexOf(productId);
		return index < 0 ? 0 : quantityOf(cartItems.get(index));
	}

	public static int getProductCount(String productId) {
		return getProductQuantity(productId);
	}

	/** Drops the draft order: the order was cancelled, so its cart is emptied. */
	public static void CancelDraftId() {
		clearCart();
	}
}
