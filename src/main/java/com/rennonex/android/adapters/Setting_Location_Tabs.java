/*
 * Supplies the pages of the location-setting pager from the static array
 * Activity_Setting_LocationTab.companyCategory: getCount and getPageTitle read its length and
 * entries, so the tabs follow whatever that array holds when the pager asks.
 */
package com.rennonex.android.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennonex.android.fragments.Activity_Setting_LocationTab;
import com.rennonex.android.fragments.Activity_Setting_location_tab_instance;

/**
 * Pages of the "my location" setting: one Activity_Setting_location_tab_instance per entry of
 * Activity_Setting_LocationTab.companyCategory, each given its title and the screen's arguments.
 */
public class Setting_Location_Tabs extends FragmentPagerAdapter {

	private Bundle mBundle;

	public Setting_Location_Tabs(FragmentManager fm, Bundle bundle) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		mBundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		// Each position builds a new page from the title at that index and the bundle given to the
		// constructor, so a position must lie within the array.
		return Activity_Setting_location_tab_instance.newInstance(
				Activity_Setting_LocationTab.companyCategory[position], mBundle);
	}

	@Override
	public int getCount() {
		return Activity_Setting_LocationTab.companyCategory.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Activity_Setting_LocationTab.companyCategory[position];
	}
}
