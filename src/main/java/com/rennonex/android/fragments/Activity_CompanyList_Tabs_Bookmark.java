/*
 * Builds a screen with three swipeable pages in a ViewPager, a row of three tab labels above them
 * and a header bar, and keeps the tab highlight matched to the visible page. onCreateView finds
 * every view, sends clicks to onClick, sets up the geo-distance switch and seek bar, hides the
 * search bars and tab strip, and then calls setViewPager, which builds the pager adapter from this
 * fragment's own arguments. One highlight rule is applied at setup, on a swipe through
 * OnPageChange, and on a tab tap in onClick: the selected label is snowWhite, its strip is
 * summerSky, and the others are white. Search and geo state live in static flags shared by every
 * instance. The seek bar's caption unit comes from isMeterOrNot as it was when HandleSeekBar last
 * ran.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.adapters.CompanyListAdapter_Tabs_Bookmark;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.ParseSearchArea;
import com.rennonex.android.model.ParseSearchCategory;
import com.rennonex.android.model.ParseSearchCity;
import com.rennonex.android.model.ParseSearchState;
import com.rennonex.android.model.ParseSearchSubCategory;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick serves the tab labels, header icons and
 * search icons registered in onCreateView.
 */
public class Activity_CompanyList_Tabs_Bookmark extends Fragment implements View.OnClickListener {
	/**
	 * Static, so the value outlives this fragment and is shared with any other instance. The
	 * search icon or the keyboard's search action sets it true, and nothing here resets it.
	 */
	public static boolean	               isSearch;
	public static String[]                companyCategory	= { "All" };
	/**
	 * Static copy of the geo switch state, written by the switch listener and checked in the seek
	 * bar's stop-tracking handler.
	 */
	public static boolean	               isGeoLocation;
	
	public CompanyListAdapter_Tabs_Bookmark	adapter;
	public ViewPager	mViewPager;
	public TextView	txt_tab_1;
	public TextView	txt_tab_2;
	public TextView	txt_tab_3;
	
	public LinearLayout	lay_tab_1;
	public LinearLayout	lay_tab_2;
	public LinearLayout	lay_tab_3;
	private ProgressBar	progress;
	public String	strUrl;
	public String	serviceForWhat;
	/**
	 * Host activity, assigned in onCreateView before any resource lookup. setUpViewPager and
	 * OnPageChange read colours through it, so it must be non-null by then.
	 */
	private Context mCon;
	
	// bootom Advance Search bar
	public LinearLayout ll_advance_search;
	public RelativeLayout ll_lay_advancesearchbar;
	
	public ImageView img_btn_ictoggle;
	public ImageView img_btn_icicon;
	public ImageView img_btn_icsetting;
	public TextView txt_title;
	
	public RelativeLayout rr_ad_state;
	public RelativeLayout rr_ad_city;
	public RelativeLayout rr_ad_area;
	public RelativeLayout rr_ad_cat;
	public RelativeLayout rr_ad_subcat;
	public TextView txt_ad_state_v;
	public TextView txt_ad_city_v;
	public TextView txt_ad_area_v;
	public TextView txt_ad_cat_v;
	public TextView txt_ad_subcat_v;
	public Switch search_geo_switch;
	public TextView txt_geo_meter;
	public TextView txt_geo_kilometer;
	public TextView txt_geo_kilometerss;
	public TextView txt_ad_geo_result;
	public		ImageView			iv_list_advancesearch;
	public SeekBar ad_search_seekbar;
	public EditText edt_clist_search;
	public ImageView iv_list_search;
	public List<ParseSearchState> list_ParseSearchState;
	public List<ParseSearchCity> list_ParseSearchCity;
	public List<ParseSearchArea> list_ParseSearchArea;
	public List<ParseSearchCategory> list_ParseSearchCategory;
	public List<ParseSearchSubCategory> list_ParseSearchSubCategory;
	public List<NewParserGlobal> list_NewParserGlobal;
	String[] arr_list_ParseSearchState;
	String[] arr_list_ParseSearchCity;
	String[] arr_list_ParseSearchArea;
	String[] arr_list_ParseSearchCategory;
	String[] arr_list_ParseSearchSubCategory;
	public GPSTracker                     gps;
	
	/**
	 * Only the exact value "m" is tested, so anything else, including the initial empty string,
	 * counts as kilometres. The geo switch sets it to "m".
	 */
	public String	isMeterOrNot	= "";
	
	public View	rootView;
		
	/**
	 * Must run after mCon and the six tab views are assigned, because it colours them. Any
	 * exception is printed and swallowed, which can leave adapter null, and onResume guards
	 * against that.
	 */
	private void setUpViewPager() {
		try {
		mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
			
		// The adapter gets the same argument bundle this fragment was created with, and the child
		// fragment manager, so its pages are nested under this fragment.
		adapter = new CompanyListAdapter_Tabs_Bookmark(getChildFragmentManager(), getArguments());

			mViewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		// Keeps one page on each side of the visible one alive, so with three pages the middle one
		// holds both neighbours.
		mViewPager.setOffscreenPageLimit(1);

			// A swipe reports the new index here, and OnPageChange repaints the tab row. The other
			// two callbacks are left empty.
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {

					OnPageChange(arg0);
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
		txt_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
		
		lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
		lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
		lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
		
		// Starts on the first page, matching the highlight just painted.
		mViewPager.setCurrentItem(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Sets the bar's maximum, picks the caption unit from isMeterOrNot once, shows the current
	 * progress, and installs a listener that rewrites the caption on each change. Example: with
	 * isMeterOrNot "" and progressValue 0, the caption reads "0 km". Each call replaces the
	 * previous listener, so a later unit change only shows after another call.
	 */
	public void HandleSeekBar(int progressValue)
	{
		// If the new maximum is below the current progress, ProgressBar clamps the progress down
		// to it. A maximum of 0 pins the bar at 0.
		ad_search_seekbar.setMax(progressValue);
		// unit suffix is fixed at the time the listener is installed
		final String str_unit;
		if (isMeterOrNot.equals("m")) {
			str_unit = " m";
			txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " m");
		} else {
			str_unit = " km";
			txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " km");
		}
		ad_search_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

						if (isGeoLocation) {
							if (isMeterOrNot.equals("m")) {
								arg0.getProgress();
							} else {
								arg0.getProgress();
							}
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					// Both branches append the suffix captured when the listener was installed.
					// This also fires for setProgress calls made in code, not only for drags.
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (isMeterOrNot.equals("m")) {
							txt_ad_geo_result.setText(progress
									+ str_unit);
						} else {
							txt_ad_geo_result.setText(progress
									+ str_unit);
						}
					}
				});
	}
	
	/**
	 * Receives the new page index 0, 1 or 2 from the pager, and any other index changes nothing.
	 * setCurrentItem here targets the page already shown, so it does not trigger another page
	 * change.
	 */
	public void OnPageChange(int arg0) {
		switch (arg0) {
		case 0:
			txt_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.snowWhite));
			txt_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			txt_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			
			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			
			mViewPager.setCurrentItem(0);
			break;
		case 1:
			txt_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			txt_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.snowWhite));
			txt_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			
			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
			lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			
			mViewPager.setCurrentItem(1);
			break;
		case 2:
			txt_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			txt_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			txt_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.snowWhite));
			
			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
			
			mViewPager.setCurrentItem(2);
			break;
		}
	}
	/**
	 * Compares the label's whole text with the ad_all string resource. Returns true only on an
	 * exact, case-sensitive match, so added spaces count as a different value.
	 */
	public boolean isText_value_isAll(TextView txt_name) {
		final String str_All = mCon.getResources().getString(R.string.ad_all);
		boolean isAll = false;
		if (txt_name.getText().toString().equals(str_All)) {
			isAll = true;
		}
		return isAll;
	}
	
	/**
	 * Dispatches by view id. Tab taps paint the same highlight as OnPageChange and then move the
	 * pager, which fires onPageSelected and repaints with the same colours.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.txt_tab_1:
			txt_tab_1.setBackgroundColor(getResources().getColor(R.color.snowWhite));
			txt_tab_2.setBackgroundColor(getResources().getColor(R.color.white));
			txt_tab_3.setBackgroundColor(getResources().getColor(R.color.white));
			
			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			
			mViewPager.setCurrentItem(0);
			break;

		case R.id.txt_tab_2:
			txt_tab_1.setBackgroundColor(getResources().getColor(R.color.white));
			txt_tab_2.setBackgroundColor(getResources().getColor(R.color.snowWhite));
			txt_tab_3.setBackgroundColor(getResources().getColor(R.color.white));
			
			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
			lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			
			mViewPager.setCurrentItem(1);
			break;

		case R.id.txt_tab_3:
			txt_tab_1.setBackgroundColor(getResources().getColor(R.color.white));
			txt_tab_2.setBackgroundColor(getResources().getColor(R.color.white));
			txt_tab_3.setBackgroundColor(getResources().getColor(R.color.snowWhite));
			
			lay_tab_1.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_2.setBackgroundColor(mCon.getResources().getColor(R.color.white));
			lay_tab_3.setBackgroundColor(mCon.getResources().getColor(R.color.summerSky));
			
			mViewPager.setCurrentItem(2);
			break;

		case R.id.img_btn_ictoggle:
			((BaseActivity) getActivity()).toggle();
			if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
				img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
				
			} else {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
			}
			break;
			
		case R.id.img_btn_icsetting:
			// Builds a fresh popup on each tap and stores it in the shared static field, then
			// shows it below the tapped icon, shifted 5 pixels left.
			SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
			SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
			break;
			
		case R.id.iv_list_advancesearch:
			if (ll_advance_search.getVisibility() == View.VISIBLE) {
				ll_advance_search.setVisibility(View.GONE);
			}else
			{
				ll_advance_search.setVisibility(View.VISIBLE);
			}
				break;
		case R.id.iv_list_search:
			// An empty box only shows an inline error on the field. Non-empty text only raises the
			// static isSearch flag, and no search starts from here.
			if(edt_clist_search.getText().toString().equals("")){
				edt_clist_search.setError("Please enter text.");
			}else{
				isSearch = true;
			}
			
			break;
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no container applies the root's layout parameters.
		rootView = inflater.inflate(R.layout.activity_companylist_tabs, null);
		// Set before the resource lookups below. It is assigned again after the progress bar with
		// the same value.
		mCon = getActivity();
		
		img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);

		// Adding click events
		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		// Visibility of Header icons
		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.VISIBLE);
		
		// Requires arguments that hold a "title" string, or this line throws.
		txt_title.setText(getArguments().getString("title"));
		img_btn_ictoggle.setImageResource(R.drawable.back);
		// A view keeps only one click listener, so this replaces the fragment-wide listener just
		// set. Tapping this icon therefore goes back instead of reaching onClick.
		img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		
		txt_tab_1 = (TextView) rootView.findViewById(R.id.txt_tab_1);
		txt_tab_2 = (TextView) rootView.findViewById(R.id.txt_tab_2);
		txt_tab_3 = (TextView) rootView.findViewById(R.id.txt_tab_3);
		
		lay_tab_1 = (LinearLayout) rootView.findViewById(R.id.lay_tab_1);
		lay_tab_2 = (LinearLayout) rootView.findViewById(R.id.lay_tab_2);
		lay_tab_3 = (LinearLayout) rootView.findViewById(R.id.lay_tab_3);
		
		// The spinner found here is then tinted by multiplying its drawable with the progress
		// colour.
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		// for changing color of prrogressBar
		progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(
				R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);
		mCon = getActivity();

		ll_advance_search = (LinearLayout) rootView.findViewById(R.id.ll_advance_search);
		ll_lay_advancesearchbar = (RelativeLayout) rootView.findViewById(R.id.lay);
		rr_ad_state = (RelativeLayout) rootView.findViewById(R.id.rr_ad_state);
		rr_ad_city = (RelativeLayout) rootView.findViewById(R.id.rr_ad_city);
		rr_ad_area = (RelativeLayout) rootView.findViewById(R.id.rr_ad_area);
		rr_ad_cat = (RelativeLayout) rootView.findViewById(R.id.rr_ad_cat);
		rr_ad_subcat = (RelativeLayout) rootView.findViewById(R.id.rr_ad_subcat);
		
		txt_ad_state_v = (TextView) rootView.findViewById(R.id.txt_ad_state_v);
		txt_ad_city_v = (TextView) rootView.findViewById(R.id.txt_ad_city_v);
		txt_ad_area_v = (TextView) rootView.findViewById(R.id.txt_ad_area_v);
		txt_ad_cat_v = (TextView) rootView.findViewById(R.id.txt_ad_cat_v);
		txt_ad_subcat_v = (TextView) rootView.findViewById(R.id.txt_ad_subcat_v);
		
		search_geo_switch = (Switch) rootView.findViewById(R.id.search_geo_switch);
		txt_geo_meter = (TextView) rootView.findViewById(R.id.txt_geo_meter);
		txt_geo_kilometer = (TextView) rootView.findViewById(R.id.txt_geo_kilometer);
		txt_geo_kilometerss = (TextView) rootView.findViewById(R.id.txt_geo_kilometerss);
		
		txt_ad_geo_result = (TextView) rootView.findViewById(R.id.txt_ad_geo_result);
		ad_search_seekbar = (SeekBar) rootView.findViewById(R.id.ad_search_seekbar);
		
		iv_list_advancesearch = (ImageView) rootView.findViewById(R.id.iv_list_advancesearch);
		iv_list_search = (ImageView) rootView.findViewById(R.id.iv_list_search);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		iv_list_advancesearch.setOnClickListener(this);
		iv_list_search.setOnClickListener(this);
		
		rr_ad_state.setOnClickListener(this);
		rr_ad_city.setOnClickListener(this);
		rr_ad_area.setOnClickListener(this);
		rr_ad_cat.setOnClickListener(this);
		rr_ad_subcat.setOnClickListener(this);
		
		txt_geo_meter.setOnClickListener(this);
		txt_geo_kilometer.setOnClickListener(this);
		txt_geo_kilometerss.setOnClickListener(this);
		
		//Hide and Show Bootom advance search bar
		if (getArguments().getString("forWhat").equals("adsearch"))
		{
			// Reached for "adsearch". A missing forWhat argument makes these equals calls throw,
			// and a value that matches no branch leaves both bars as inflated.
			ll_advance_search.setVisibility(View.VISIBLE);
			ll_lay_advancesearchbar.setVisibility(View.VISIBLE);
		}
		else if (getArguments().getString("forWhat").equals("bookmark"))
		{
			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.GONE);
		}
		else if (getArguments().getString("forWhat").equals("companylist"))
		{
			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.VISIBLE);
		}
		else if (getArguments().getString("forWhat").equals("Nearby") || getArguments().getString("forWhat").equals("NearMeATM"))
		{
			
				ll_advance_search.setVisibility(View.GONE);
				ll_lay_advancesearchbar.setVisibility(View.GONE);
				txt_title.setText(getArguments().getString("title"));
			
		}
		else if (getArguments().getString("forWhat").equals("ATM"))
		{
			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.GONE);
			
			txt_title.setText(getArguments().getString("title"));
		}
		
		// Each view creation starts the five lookup lists empty.
		list_ParseSearchCategory = new ArrayList<ParseSearchCategory>();
		list_ParseSearchSubCategory = new ArrayList<ParseSearchSubCategory>();
		list_ParseSearchState = new ArrayList<ParseSearchState>();
		list_ParseSearchCity = new ArrayList<ParseSearchCity>();
		list_ParseSearchArea = new ArrayList<ParseSearchArea>();
		gps = new GPSTracker(mCon);
		
		// Switching on selects metres, widens the bar to 1000 and moves it to 250. Trace: progress
		// is 0 while max is 0, so the caption first reads "0 km", HandleSeekBar(1000) rewrites it
		// to "0 m", and setProgress(250) fires the new listener, giving "250 m". Switching off
		// resets the three unit buttons and sets progress 0, which shows as "0 m". The max stays
		// 1000 and isMeterOrNot stays "m".
		search_geo_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				isGeoLocation = isChecked;

				if (isGeoLocation) {

					txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad_selected));
					isMeterOrNot = "m";
					
					if (ad_search_seekbar.getProgress() > 0 ) {
						txt_ad_geo_result.setText(ad_search_seekbar.getProgress()+" m");
					} else {
						txt_ad_geo_result.setText("0 km");
					}
					HandleSeekBar(1000);
					ad_search_seekbar.setProgress(250);

				} else {

					txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					txt_geo_kilometer.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					txt_geo_kilometerss.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));

					ad_search_seekbar.setProgress(0);
					}
			}
		});
		
		// Installs the first listener with max 0 and the kilometre suffix, so the bar stays at 0
		// until the switch is turned on.
		HandleSeekBar(0);

		edt_clist_search = (EditText) rootView.findViewById(R.id.edt_clist_search);
		//disable auto focus for EditText
		edt_clist_search.setFocusable(false);
		edt_clist_search.setFocusableInTouchMode(true);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		edt_clist_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		        	isSearch = true;
		        	 }
		       
		        // Returns true for every action id, so the editor treats each one as handled. Only
		        // the search action raises isSearch.
		        return true;
		    }
		});
		edt_clist_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		//Hide Advance search layout bar
		ll_lay_advancesearchbar.setVisibility(View.GONE);
		// Runs after the forWhat branches, so both search bars end up hidden whatever forWhat
		// says. The tab strip is hidden as well.
		ll_advance_search.setVisibility(View.GONE);
		rootView.findViewById(R.id.tabs_bookmark).setVisibility(View.GONE);
		// Called last so that mCon and every tab view are already assigned when setUpViewPager
		// colours them.
		setViewPager();

		// Remove Tab's Bottom bar
		rootView.findViewById(R.id.lay).setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onResume() {
		// adapter is null if setUpViewPager threw before creating it. Otherwise the pager is asked
		// to re-check its pages each time the fragment resumes.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	/**
	 * Only forwards to setUpViewPager.
	 */
	public void setViewPager()
	{
		setUpViewPager();

	}
}
