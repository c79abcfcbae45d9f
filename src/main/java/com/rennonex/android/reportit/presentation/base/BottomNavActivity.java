package com.rennonex.android.reportit.presentation.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.widgets.BottomNavigationViewHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the activities that sit on top of SlidingContent (settings, master PIN) but show the same
 * five bottom tabs. A tab tapped here is stored in MyApplication.selectedBottomTab and
 * SlidingContent is brought back to the front, where it opens that tab again.
 * <p>
 * The menu items are taken by position, which is the order of MyApplication.selectedBottomTab:
 * 0 home, 1 cart, 2 products, 3 login, 4 more.
 */
public class BottomNavActivity extends AppCompatActivity {

	/**
	 * The requests of the screen; disposed when the activity is destroyed.
	 */
	protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

	@Override
	protected void onDestroy() {
		compositeDisposable.dispose();
		super.onDestroy();
	}

	/**
	 * Null when no profile is stored (logged out) or the stored JSON cannot be read.
	 */
	public CustomerInfo getCustomerInfo() {
		String jsonProfile = PreferenceConnector.readString(this, "PROVEAM_PROFILE", "");
		if (TextUtils.isEmpty(jsonProfile)) {
			return null;
		}
		try {
			return new Gson().fromJson(jsonProfile, CustomerInfo.class);
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	/**
	 * Localizes the tab titles, checks the tab SlidingContent last showed and sends a tapped tab
	 * back to SlidingContent.
	 */
	public void updateBottomNavigationMenu(BottomNavigationView navigation) {
		if (navigation == null) {
			return;
		}
		final Menu menu = navigation.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle() != null) {
				item.setTitle(LocalizedStrings.localize(item.getTitle().toString()));
			}
		}
		BottomNavigationViewHelper.disableShiftMode(navigation);

		int selected = MyApplication.selectedBottomTab;
		if (selected >= 0 && selected < menu.size()) {
			menu.getItem(selected).setChecked(true);
		}

		navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item) {
				for (int i = 0; i < menu.size(); i++) {
					if (menu.getItem(i).getItemId() == item.getItemId()) {
						MyApplication.selectedBottomTab = i;
						break;
					}
				}
				// CLEAR_TOP closes this screen and recreates SlidingContent, which replays
				// selectedBottomTab when it is created.
				Intent intent = new Intent(BottomNavActivity.this, SlidingContent.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			}
		});
	}
}
