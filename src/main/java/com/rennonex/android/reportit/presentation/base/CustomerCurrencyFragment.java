package com.rennonex.android.reportit.presentation.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.reportit.ExtenstionKtKt;
import com.rennonex.android.reportit.model.Currency;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the market screens. It holds the signed-in customer read from the stored profile
 * (PROVEAM_PROFILE), the customer's chosen currency (pref_currency, a Currency as JSON), the local
 * database and one CompositeDisposable for the screen's requests.
 * <p>
 * customerInfo, customerInfo2 and currentCustomerInfo are one value under three names, and so are
 * compositeDisposable and subs. Customer and currency are read again on attach and on every
 * resume, so a screen shown again after a login or a currency change sees the new values. Pending
 * requests are cleared when the view goes away; the container stays usable for a new view.
 * <p>
 * The plain-function helpers at the end (visible(view), gone(view), showDialog(context, ...),
 * loadImage(view, url), shareContent(context, ...)) do what the extension functions of
 * reportit/ExtenstionKt.kt do, for screens that call them with the receiver as first argument.
 */
public class CustomerCurrencyFragment extends Fragment {

	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private CustomerInfo customerInfo;
	private Currency currency;
	private AppDatabase database;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		database = AppDatabase.getInstance(context);
		customerInfo = loadCustomerInfo();
		currency = loadCurrency();
	}

	@Override
	public void onResume() {
		super.onResume();
		customerInfo = loadCustomerInfo();
		currency = loadCurrency();
	}

	@Override
	public void onDestroyView() {
		compositeDisposable.clear();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		compositeDisposable.dispose();
		super.onDestroy();
	}

	public CompositeDisposable getCompositeDisposable() {
		return compositeDisposable;
	}

	public CompositeDisposable getSubs() {
		return compositeDisposable;
	}

	public AppDatabase getDatabase() {
		return database;
	}

	/**
	 * Null when no profile is stored, which is the logged-out state.
	 */
	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	public CustomerInfo getCustomerInfo2() {
		return getCustomerInfo();
	}

	public CustomerInfo getCurrentCustomerInfo() {
		return getCustomerInfo();
	}

	/**
	 * Null when no currency has been chosen yet.
	 */
	public Currency getCurrency() {
		return currency;
	}

	/**
	 * Parses the stored profile JSON; null when the fragment is detached, nothing is stored or the
	 * JSON cannot be read.
	 */
	public CustomerInfo loadCustomerInfo() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		String profile = PreferenceConnector.readString(context, PreferenceConnector.PREF_PROFILE, "");
		if (TextUtils.isEmpty(profile)) {
			return null;
		}
		try {
			return new Gson().fromJson(profile, CustomerInfo.class);
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	private Currency loadCurrency() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		String json = PreferenceConnector.readString(context, PreferenceConnector.PREF_CURRENCY, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, Currency.class);
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	public void visible(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void gone(View view) {
		view.setVisibility(View.GONE);
	}

	public void loadImage(ImageView imageView, String url) {
		ExtenstionKtKt.loadImage(imageView, url, R.mipmap.ic_launcher);
	}

	public void showDialog(Context context, String message) {
		ExtenstionKtKt.showDialog(context, message, "", null, "", null);
	}

	public void showDialog(Context context, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener) {
		ExtenstionKtKt.showDialog(context, message, positiveText, positiveListener, "", null);
	}

	public void showDialog(Context context, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		ExtenstionKtKt.showDialog(context, message, positiveText, positiveListener, negativeText, negativeListener);
	}

	public void showDialog(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		ExtenstionKtKt.showDialog(context, title, message, positiveText, positiveListener, negativeText,
				negativeListener);
	}

	public void shareContent(Context context, String title, String description) {
		ExtenstionKtKt.shareContent(context, title, description);
	}
}
