/*
 * Hosts a three-tab profile screen: it builds localized tab titles, sets up the header buttons,
 * reads a stored customer profile from preferences, and attaches a pager whose adapter creates the
 * main-info, password and image tab fragments. The static tabsName array is filled in onCreateView
 * before initViewPager runs, and the adapter takes both its page count and its titles from that
 * array, so the view must be created before the pager is used. The back arrow goes to the
 * activity's back handling, and the settings button goes through onClick to a popup.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PagerSlidingTabStrip;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

public class Activity_Profile_Tabs extends Fragment implements View.OnClickListener
{
	/**
	 * Static, so it is shared by every instance and outlives the view; each onCreateView
	 * overwrites it with three titles, each chosen by LocalizedStrings.pickLocalized from a pair
	 * of string resources.
	 */
	public static String tabsName[];
	/**
	 * Filled only when a stored profile string is present; otherwise it stays null.
	 */
	public CustomerInfo customerInfo;

	private PagerSlidingTabStrip tabLayout;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager mViewPager;
	private Context mCon;
	private View rootView;
	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	public TextView txt_title, txt_clist_nodata;
	private ProgressBar progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		rootView = inflater.inflate(R.layout.activity_profile_tab, null);	
		mCon = getActivity();										
		// initialize object
		try
		{
			tabsName = new String[3];
			tabsName[0] = LocalizedStrings.pickLocalized(mCon.getResources().getString(R.string.str_pro_tab_maininfo), mCon.getResources().getString(R.string.str_pro_tab_maininfo_kh));
			tabsName[1] = LocalizedStrings.pickLocalized( mCon.getResources().getString(R.string.str_pro_tab_pass), mCon.getResources().getString(R.string.str_pro_tab_pass_kh));
			tabsName[2] = LocalizedStrings.pickLocalized( mCon.getResources().getString(R.string.str_pro_tab_image), mCon.getResources().getString(R.string.str_pro_tab_image_kh));
			
			img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
			img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
			img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
			txt_title = (TextView) rootView.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);
			txt_clist_nodata =  (TextView) rootView.findViewById(R.id.txt_clist_nodata);
			
			img_btn_ictoggle.setOnClickListener(this);
			img_btn_icicon.setOnClickListener(this);
			img_btn_icsetting.setOnClickListener(this);
			img_btn_ictoggle.setVisibility(View.VISIBLE);
			img_btn_icicon.setVisibility(View.GONE);
			img_btn_icsetting.setVisibility(View.VISIBLE);
			txt_title.setText("");
			img_btn_ictoggle.setImageResource(R.drawable.back);

			// Taps on img_btn_ictoggle are handled by this anonymous listener, which sends them to
			// the activity's back handling.
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					getActivity().onBackPressed();
				}
			});

			progress = (ProgressBar) rootView.findViewById(R.id.progress);
			// Tints the indeterminate spinner by multiplying the app's progress colour into its
			// drawable.
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
			
			tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
			mViewPager = (ViewPager) rootView.findViewById(R.id.container);

			// The empty default and the isEmpty check skip parsing when nothing is stored; a
			// stored JSON string is mapped onto CustomerInfo with Gson.
			String str_Profile = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
			if (str_Profile != null && !TextUtils.isEmpty(str_Profile)) 
			{
				Logger.d("Profile : ", "Profile : " + str_Profile);
				customerInfo = new Gson().fromJson(str_Profile, CustomerInfo.class);
			}
									
			// set view pager
			initViewPager();												
		} 
		catch (Exception e) 
		{
			Logger.printStackTrace(e);
		}					
		return rootView;
	}

	/**
	 * Must run after tabsName is filled. The offscreen limit equals the tab count (3), so all
	 * three tab fragments stay alive while the user switches tabs. The strip is attached last so
	 * it can read its titles from the adapter that is already set.
	 */
	private void initViewPager() 
	{
		mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setOffscreenPageLimit(tabsName.length);
		tabLayout.setViewPager(mViewPager);
	}	

	@Override
	public void onClick(View v) 
	{		
		try
		{
			// The casts assume the host is a BaseActivity; any other host throws, and the outer
			// catch logs it.
			switch (v.getId()) 
			{
	
				case R.id.img_btn_ictoggle:						
					((BaseActivity) getActivity()).toggle();					
					// isDrawerOpen is flipped by hand after toggle(); when it was true, the button
					// icon changes back to the drawer icon.
					if(((BaseActivity) getActivity()).smplFrag.isDrawerOpen)
					{
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
						img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
					}
					else
					{
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
					}										
					break;
				case R.id.img_btn_icsetting:
					try 
					{
						// The popup is rebuilt on each tap and kept in the static
						// SampleListFragment.popupWindowDogs field, then shown under the settings
						// button shifted 5 pixels to the left.
						SampleListFragment.popupWindowforCompany();
						SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
						SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
					} 
					catch (Exception e) 
					{
						Logger.printStackTrace(e);
					}						
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}						
	}	
	
    /**
     * Tab fragments come from the child fragment manager. getCount returns 3 from tabsName, so
     * getItem is asked only for positions 0 to 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter 
    {
        public SectionsPagerAdapter(FragmentManager fm) 
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) 
        {
	        switch (position) 
	        {
	            case 0:
	                return Activity_Profile_Tab_MainInfo.newInstance();
	            case 1:
	            	return Activity_Profile_Tab_Password.newInstance();
	            case 2:
	            	return Activity_Profile_Tab_Image.newInstance();
	        }
	        return null;
        }

        @Override
        public int getCount() 
        {
            return tabsName.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return tabsName[position];
        }        
    }
    
    /**
     * The null guard lets callers use this before onCreateView has bound the bar.
     */
    private void ChangeProgressVisibility(boolean show) 
    {
		if (progress == null) 
		{
			return;
		}
		if (show)
			progress.setVisibility(View.VISIBLE);
		else
			progress.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the spinner and shows a message, looked up by key through LocalizedStrings.localize,
	 * in the empty-state text view.
	 */
	private void setNoDataFound() 
	{
		ChangeProgressVisibility(false);
		txt_clist_nodata.setText(LocalizedStrings.localize("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
	}
}
