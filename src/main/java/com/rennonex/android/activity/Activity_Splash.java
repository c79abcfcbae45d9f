package com.rennonex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LanguageListParser;
import com.rennonex.android.model.TranslateWordList;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

/**
 * The launcher. Asks for the privacy/permission consent once, loads the languages, the common messages and
 * the word list (ops 1000-1002) into LocalizedStrings (cached for offline starts), then opens the main
 * screen, passing a notification extra on.
 */
public class Activity_Splash extends Activity implements CommunicationListnerNew<IModel> {

	private static final String TAG = "Activity_Splash";
	public static final int REQUEST_PERMISSION_PRIVACY = 1100;
	public static final String EXTRA_NOTIFICATION = "object_notification";

	/** The shared location tracker; null until the splash has run. */
	public static GPSTracker gps;

	public static int width(Context context) {
		return metrics(context).widthPixels;
	}

	public static int height(Context context) {
		return metrics(context).heightPixels;
	}

	/** Side in px of a square grid thumbnail: a third of the screen width. */
	public static int gridsize(Context context) {
		return width(context) / 3;
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		gps = new GPSTracker(this);
		LocalizedStrings.loadOffline(this);
		if (PreferenceConnector.readBoolean(this, PreferenceConnector.PREF_APP_PERMISSION, false)) {
			loadTexts();
		} else {
			startActivityForResult(new Intent(this, Activity_Permission_Privacy.class), REQUEST_PERMISSION_PRIVACY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PERMISSION_PRIVACY) return;
		if (resultCode == 200 && data != null && data.getBooleanExtra("IS_GRANTED", false)) {
			loadTexts();
		} else {
			finish();
		}
	}

	/** Online: the three lists one after the other, then the main screen. Offline: the cached ones. */
	private void loadTexts() {
		if (Logger.isConnected(this) && !Logger.isAirplaneModeOn(this)) {
			new ApiManager(this).getLanguages(CustomRequestBodyBuilder.getRequestBody_LanguageList(), this);
		} else {
			openMain();
		}
	}

	private void openMain() {
		Intent intent = new Intent(this, SlidingContent.class);
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_NOTIFICATION)) {
			intent.putExtra(EXTRA_NOTIFICATION, getIntent().getExtras().getSerializable(EXTRA_NOTIFICATION));
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onStartLoading() {
	}

	@Override
	public void onSuccess(IModel model, int serviceCode) {
		if (serviceCode == 1000 && model instanceof LanguageListParser) {
			LocalizedStrings.setLanguages(this, (LanguageListParser) model);
			new ApiManager(this).getCommonMessages(CustomRequestBodyBuilder.getRequestBody_CommonMessages(), this);
		} else if (serviceCode == 1001 && model instanceof CommonMessage) {
			LocalizedStrings.setCommonMessage(this, (CommonMessage) model);
			new ApiManager(this).getTranslateWordList(CustomRequestBodyBuilder.getRequestBody_TranslateWordList(), this);
		} else {
			if (serviceCode == 1002 && model instanceof TranslateWordList) {
				LocalizedStrings.setWordList(this, (TranslateWordList) model);
			}
			openMain();
		}
	}

	/** The server could not be reached: start with what was cached. */
	@Override
	public void onFail(WebServiceError error) {
		Logger.e(TAG, "texts not loaded: " + (error != null ? error.getDescription() : ""));
		openMain();
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {
		loadTexts();
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		loadTexts();
	}
}
