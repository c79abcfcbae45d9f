/*
 * Hosts the login/register screen as a fragment that swaps one child form, login or registration,
 * into a content frame under a title bar with two tab labels. newInstance keeps one shared
 * instance. onCreateView reads its launch bundle, falling back to the fragment arguments. When no
 * ProfileType is given, it posts a redirect to the account-type chooser; otherwise it calls
 * setFragment with "register" or "login" taken from forWhat. setFragment removes the current
 * child, builds the new one and passes on ProfileType, AccountType and agnt_regcode, while picture
 * callbacks go to the registration child.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.LoginRegisterAdapter_Tabs;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.twentyplov.markets.R;

public class Activity_LoginRegister  extends Fragment implements View.OnClickListener {
	private View rootView;
	private Context mCon;
	/* NAVIGATION BUTTONS */
	private ImageView img_btn_ictoggle,img_btn_icicon,img_btn_icsetting;
	public TextView txt_title;
	/* */


	private TextView txt_clist_nodata;
	private ProgressBar progress;

	/**
	 * Tab label texts: index 0 labels the first tab and index 1 the second.
	 */
	public static String[] companyCategory= {"LOGIN", "REGISTER"};
	public TextView txt_tab_1,txt_tab_2;

	private LoginRegisterAdapter_Tabs adapter;

	public ViewPager mViewPager;
	public LinearLayout lay_tab_1,lay_tab_2;
	/**
	 * Taken from the "isFrom3Dot" launch flag; when true, the next "register" request in
	 * setFragment only resets it to false instead of building a new registration form, so
	 * mlocalfrag keeps its previous form.
	 */
	boolean openRegisterWithBadpicture;

	private static Activity_LoginRegister fragment;
	private Bundle launchArgs;

	/**
	 * Returns the one cached instance; args are stored only when it is first created, so a later
	 * call with a different bundle still gets the first instance and its first launchArgs.
	 */
	public static Activity_LoginRegister newInstance(Bundle args) {
		if(fragment==null){
			fragment = new Activity_LoginRegister();
			fragment.launchArgs = args;
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_login_register, null);
		mCon=getActivity();

		/* NAVIGATION BUTTONS */
		img_btn_ictoggle=(ImageView)rootView.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon=(ImageView)rootView.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting=(ImageView)rootView.findViewById(R.id.img_btn_icsetting);
		txt_title=(TextView)rootView.findViewById(R.id.txt_title);

		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		// All three navigation buttons start hidden; the listener set on the toggle button below
		// replaces the onClick(this) registration, so tapping it goes back instead of reaching the
		// drawer case in onClick.
		img_btn_ictoggle.setVisibility(View.GONE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.GONE);

		txt_title.setText("");

		img_btn_ictoggle.setImageResource(R.drawable.back);
		img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getActivity().onBackPressed();
			}
		});
	


		txt_tab_1=(TextView)rootView.findViewById(R.id.txt_tab_1);
		txt_tab_2=(TextView)rootView.findViewById(R.id.txt_tab_2);

		lay_tab_1=(LinearLayout)rootView.findViewById(R.id.lay_tab_1);
		lay_tab_2=(LinearLayout)rootView.findViewById(R.id.lay_tab_2);


		txt_tab_1.setOnClickListener(this);
		txt_tab_2.setOnClickListener(this);

		txt_tab_1.setText(companyCategory[0]);
		txt_tab_2.setText(companyCategory[1]);

		// A bundle passed to newInstance takes priority; the fragment's own arguments are used
		// only when none was passed.
		if(launchArgs==null) {
			launchArgs = getArguments();
		}

		// The drawer/popup "Login" and "Register" entries name no account type: this screen gives
		// way to the customer/agent chooser (25), which reopens it with ProfileType and forWhat.
		if(launchArgs==null || !launchArgs.containsKey("ProfileType")) {
			final Bundle chooserArgs = new Bundle();
			// Example: forWhat "register" gives "register"; a missing bundle or any other forWhat
			// value gives "login".
			chooserArgs.putString("loginorregister", launchArgs!=null && "register".equals(launchArgs.getString("forWhat")) ? "register" : "login");
			// Deferred with post so the back-stack pop and the chooser screen run after this view
			// creation has returned.
			rootView.post(new Runnable() {
				@Override
				public void run() {
					getParentFragmentManager().popBackStack();
					((SlidingContent) getActivity()).OpenCompanyListing(chooserArgs, SlidingContent.FRAGMENT_CUSTOMER_AGENT_SELECTION);
				}
			});
			return rootView;
		}

		if(launchArgs!=null) {
			if(launchArgs.containsKey("isFrom3Dot")) {
				openRegisterWithBadpicture = launchArgs.getBoolean("isFrom3Dot");
			}

			String whatToShow = launchArgs.getString("forWhat");
            // A missing or empty forWhat loads no child form at all; any non-empty value other
            // than "register" loads the login form.
            if (whatToShow != null && !TextUtils.isEmpty(whatToShow)) {
                if (whatToShow.equals("register")) {

                    setFragment("register", "", "", null);

                } else {
                    setFragment("login", "", "", null);
                }
            }
		}
		else {
			setFragment("login", "", "", null);
		}

		
		return rootView;
	}
	
	/**
	 * Builds the tab pager from the fragment arguments, keeps both pages alive with an offscreen
	 * limit of 2, sends page changes to OnPageChange and highlights tab 1. Any exception is
	 * printed and swallowed, which can leave mViewPager null or only partly set up.
	 */
	private void setUpViewPager() {
		
		try {
			mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
/* ADAPTER */
			adapter = new LoginRegisterAdapter_Tabs(getChildFragmentManager(),
					getArguments());
			mViewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			mViewPager.setOffscreenPageLimit(2);

			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					OnPageChange(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});


			txt_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.snowWhite));                   
			txt_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));

			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));                   
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));

			mViewPager.setCurrentItem(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Highlights the selected tab (snowWhite label, summerSky bar) and whitens the other;
	 * positions other than 0 and 1 change nothing.
	 */
	public void OnPageChange(int pos) {
		switch (pos) {
		case 0:
			txt_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.snowWhite));                   
			txt_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));

			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));                   
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			mViewPager.setCurrentItem(0);
			break;

		case 1:

			txt_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));   
            txt_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.snowWhite));                

            lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));                   
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));

			mViewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.img_btn_ictoggle:

			((BaseActivity) getActivity()).toggle();

			// The shared drawer flag is flipped after toggle(); the nav_drawer icon is restored
			// only on the branch where the flag goes from true to false.
			if(((BaseActivity)getActivity()).smplFrag.isDrawerOpen==true)
			{
				((BaseActivity)getActivity()).smplFrag.isDrawerOpen=false;
				img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
			}
			else
			{
				((BaseActivity)getActivity()).smplFrag.isDrawerOpen=true;
			}
			break;

			case R.id.txt_tab_1:
				txt_tab_1.setBackgroundColor(getResources().getColor(R.color.snowWhite));
				txt_tab_2.setBackgroundColor(getResources().getColor(R.color.white));

				lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
				lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));

				// mViewPager stays null until setUpViewPager runs, so until then a tab tap only
				// recolours the labels.
				if(mViewPager!=null)
					mViewPager.setCurrentItem(0);
				break;
		
			case R.id.txt_tab_2:
				txt_tab_1.setBackgroundColor(getResources().getColor(R.color.white));
				txt_tab_2.setBackgroundColor(getResources().getColor(R.color.snowWhite));

				lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
				lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));

				if(mViewPager!=null)
					mViewPager.setCurrentItem(1);
				break;
		
			case R.id.img_btn_icsetting:
				// Builds the shared popup from SampleListFragment and shows it under the settings
				// button, shifted 5 pixels left.
				SampleListFragment.popupWindowDogs=SampleListFragment.popupWindowDogs(getActivity());
				SampleListFragment. popupWindowDogs.showAsDropDown(v,  -5, 0);
				break;

			default:
				break;

		}
	}

	/**
	 * The child form currently in content_frame; setFragment replaces it, and setPictureName and
	 * setFileNull forward to it only when it is a registration form.
	 */
	public Fragment mlocalfrag;

	public void setFragment(String forWhat, String profilefoName, String profilefoDescription, Bundle args)
	{
	 try {

		 // A non-empty child back stack means a form is already attached; it is removed
		 // synchronously before the new one is added, so only one form sits in the frame.
		 if(getChildFragmentManager().getBackStackEntryCount() != 0){
			 FragmentTransaction transaction = getChildFragmentManager()
					 .beginTransaction();
			 transaction.remove(mlocalfrag);
			 transaction.commit();
			 getChildFragmentManager().executePendingTransactions();
		 }	
		 
		 if (forWhat != null && forWhat.equals("login")) {
			 mlocalfrag = new Activity_Login_Instance();
			 txt_title.setText("Login");
		 }
		 else if(forWhat != null && forWhat.equals("register")) {
			 if(openRegisterWithBadpicture) { openRegisterWithBadpicture = false; }
			 else mlocalfrag = new Activity_Register_Instance();
			 txt_title.setText("Register");
		 }
		 else if(forWhat != null && forWhat.equals("register_selection")) {
			 txt_title.setText("Register");
		 }

		 // agnt_regcode is copied whenever present; ProfileType and AccountType (from
		 // profilefoDescription) only when ProfileType is non-empty. Example: ProfileType "X" with
		 // an empty description gives ProfileType "X" and AccountType "".
		 String profiletag="";
		 Bundle bundle = new Bundle();
		 if(launchArgs!=null && launchArgs.containsKey("ProfileType")) {
			 profiletag = launchArgs.getString("ProfileType");
		 }
		 if(launchArgs!=null && launchArgs.containsKey("agnt_regcode")) {
			 bundle.putString("agnt_regcode", launchArgs.getString("agnt_regcode"));
		 }
		 if(!TextUtils.isEmpty(profiletag)) {
			 bundle.putString("ProfileType", profiletag);
			 bundle.putString("AccountType", profilefoDescription);
		 }
		 if(mlocalfrag!=null) {
			 mlocalfrag.setArguments(bundle);
			 FragmentTransaction transaction = getChildFragmentManager()
					 .beginTransaction();
			 // The back-stack entry is named after the child's class, and
			 // executePendingTransactions applies the add at once, so the form is attached when
			 // setFragment returns.
			 transaction.addToBackStack(mlocalfrag.getClass().getName());
			 transaction.add(R.id.content_frame, mlocalfrag);
			 transaction.commit();
			 getChildFragmentManager().executePendingTransactions();
		 }
	 } catch (Exception e) {
		  e.printStackTrace();
	 }
	}

	public void setPictureName(String picName) {

		if(mlocalfrag!=null && (mlocalfrag instanceof Activity_Register_Instance)) {
			((Activity_Register_Instance)mlocalfrag).setPictureName(picName);
		}
	}

    public void setFileNull() {

		if(mlocalfrag!=null && (mlocalfrag instanceof Activity_Register_Instance)) {
			((Activity_Register_Instance)mlocalfrag).setFileNull();
		}
    }

	/**
	 * Does nothing until the pager exists.
	 */
	public void setPageTab(int pageid) {
		 if(mViewPager!=null)
		 	mViewPager.setCurrentItem(pageid);
	}
}
