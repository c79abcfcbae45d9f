package com.rennonex.android.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rennonex.android.fragments.Activity_CompanyList_Tabs;
import com.rennonex.android.fragments.Activity_CompanyList_tab_instance;

/**
 * Pages of the company list: one Activity_CompanyList_tab_instance per entry of
 * Activity_CompanyList_Tabs.companyCategory, each given the screen's arguments. fragment is the page
 * on screen, whose rows (listhashmap) the offline download takes.
 */
public class CompanyListAdapter_Tabs extends FragmentStatePagerAdapter {

	private Bundle mBundle;
	public Activity_CompanyList_tab_instance fragment;

	public CompanyListAdapter_Tabs(FragmentManager fm, Bundle bundle) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		mBundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		fragment = Activity_CompanyList_tab_instance.newInstance(
				Activity_CompanyList_Tabs.companyCategory[position], mBundle);
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		fragment = (Activity_CompanyList_tab_instance) object;
	}

	@Override
	public int getCount() {
		return Activity_CompanyList_Tabs.companyCategory.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Activity_CompanyList_Tabs.companyCategory[position];
	}
}
