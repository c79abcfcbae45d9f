package com.rennonex.android.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennonex.android.fragments.Activity_LoginRegister;
import com.rennonex.android.fragments.Activity_Login_Instance;
import com.rennonex.android.fragments.Activity_Register_Instance;

/**
 * Pages of the login/register pager: one page per entry of Activity_LoginRegister.companyCategory,
 * page 0 the login screen and page 1 the register screen. Each page gets the screen's arguments
 * (ProfileType, AccountType, agnt_regcode).
 */
public class LoginRegisterAdapter_Tabs extends FragmentPagerAdapter {

	private Bundle mBundle;

	public LoginRegisterAdapter_Tabs(FragmentManager fm, Bundle bundle) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		mBundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = position == 0 ? new Activity_Login_Instance() : new Activity_Register_Instance();
		fragment.setArguments(mBundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return Activity_LoginRegister.companyCategory.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Activity_LoginRegister.companyCategory[position];
	}
}
