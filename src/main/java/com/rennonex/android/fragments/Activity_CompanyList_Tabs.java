/*
 * Shows a tabbed company list in a ViewPager under a header bar with a search box, a collapsible
 * advanced-search panel of cascading pickers (country, state, city, area, category, subcategory),
 * a geolocation radius seek bar and an offline-download button. Each picker tap records its kind
 * in forWhat and requests the list from ApiManager with this fragment as listener. onSuccess hands
 * the raw response to parse_State_response, which uses forWhat to deserialize the "Records" array,
 * builds a name array and opens a filterable dialog. A dialog pick goes to action_dialog, which
 * updates the matching label and sends a "SEARCH" or "COUNTRY" broadcast carrying only a keyword.
 * The download button hands the current tab's rows to the DownloadCollectionManager service.
 * DownloadStatusReceiverCollection then drives and dismisses a non-cancelable progress dialog from
 * that service's broadcasts.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennonex.android.MyApplication;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.CompanyListAdapter_Tabs;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.DownloadCollectionManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.ParseSearchArea;
import com.rennonex.android.model.ParseSearchCategory;
import com.rennonex.android.model.ParseSearchCity;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.model.ParseSearchState;
import com.rennonex.android.model.ParseSearchSubCategory;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as click listener for every header and panel view registered with this, and as the
 * network callback for every list request made through ApiManager.
 */
public class Activity_CompanyList_Tabs extends Fragment implements
		View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

	public LinearLayout ll_advance_search;
	private Context mCon;
	public RelativeLayout ll_lay_advancesearchbar;
	// List header texts like Country, State, etc.
	public TextView txt_turnongeo, txt_ad_country_1, txt_geo_meter,
			txt_geo_kilometer, txt_geo_kilometerss, txt_ad_geo_result,
			txt_ad_country, txt_ad_state, txt_ad_city, txt_ad_area, txt_ad_cat,
			txt_ad_subcat;
	// List items, initially All
	public TextView txt_ad_country_v, txt_ad_country_v_1, txt_ad_state_v,
			txt_ad_city_v, txt_ad_area_v, txt_ad_cat_v, txt_ad_subcat_v;
	// Top menu icons
	public ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	public ImageView btn_add_remove_favourite;

	public Switch search_geo_switch;
	public ImageView iv_list_advancesearch, iv_list_search;
	public RelativeLayout rr_ad_country, rr_ad_country_1, rr_ad_state,
			rr_ad_city, rr_ad_area, rr_ad_cat, rr_ad_subcat;
	public TextView txt_title;
	/**
	 * Static, so it is shared across instances. onCreateView resets it along with isSearch.
	 */
	public static boolean isGeoLocation = false;
	/**
	 * Set true by both broadcast methods.
	 */
	public boolean isAdvanceSearchVisisble = false;
	/**
	 * Tag for the pending list request or open dialog: "country", "country1", "state", "city",
	 * "area", "cat" or "subcat". onSuccess reads it when the response arrives, not when the
	 * request is sent, to pick the parser branch. action_dialog reads it to decide which label a
	 * dialog pick updates.
	 */
	private String forWhat;
	public ViewPager mViewPager;
	public CompanyListAdapter_Tabs adapter;
	public View rootView;

	public static String[] companyCategory = { "All" };
	/**
	 * Position chosen in the picker dialog, as an index into the unfiltered list, or -1 when "All"
	 * or back was tapped.
	 */
	private int ad_selectionfrom_dialog;
	/**
	 * Static like isGeoLocation: set true by every search path and cleared in onCreateView.
	 */
	public static boolean isSearch = false;
	public EditText edt_clist_search;

	/**
	 * Parsed picker lists, one per level. Entries line up by position with the matching arr_list_
	 * name arrays whenever the response was non-empty. list_ParseSearchCountry stays null until
	 * the first country response arrives.
	 */
	public List<ParseSearchArea> list_ParseSearchArea;
	public List<ParseSearchCity> list_ParseSearchCity;
	public List<ParseSearchState> list_ParseSearchState;
	public List<ParseSearchCountry> list_ParseSearchCountry;
	public List<ParseSearchCountry> list_ParseSearchCountry_1;
	public List<ParseSearchCategory> list_ParseSearchCategory;
	public List<ParseSearchSubCategory> list_ParseSearchSubCategory;
	public List<NewParserGlobal> list_NewParserGlobal;

	/**
	 * Names shown in the picker dialogs; position m holds the display name of entry m in the
	 * matching list. After an empty response the array holds the single entry "No item found", and
	 * that entry has no list entry behind it.
	 */
	String[] arr_list_ParseSearchCountry;
	String[] arr_list_ParseSearchCountry_1;
	String[] arr_list_ParseSearchCategory;
	String[] arr_list_ParseSearchState;
	String[] arr_list_ParseSearchCity;
	String[] arr_list_ParseSearchSubCategory;
	String[] arr_list_ParseSearchArea;

	/**
	 * Not assigned or read by the methods here.
	 */
	public String serviceForWhat;
	public String strUrl;
	public GPSTracker gps;

	public SeekBar ad_search_seekbar;
	/**
	 * Distance unit chosen by the geo buttons: "m" or "km", and "" until one is picked.
	 * HandleSeekBar treats any value other than "m" as kilometres.
	 */
	public String isMeterOrNot = "";
	/**
	 * Fixed country for the second country row. onCreateView seeds list_ParseSearchCountry_1 with
	 * it as the single entry until getCountry1 replaces the list.
	 */
	private String strCountryStatic = "Nigeria";
	private String strCountryIDStatic = "156";
	/**
	 * Text of the last dialog choice, or the localized "All" string for the All and back buttons.
	 */
	private String str_ad_selectionfrom_dialog;

	/**
	 * Created and registered in onResume, unregistered and cleared in onDestroy; the null check in
	 * both keeps it to a single registration.
	 */
	private DownloadStatusReceiverCollection dataUpdateReceiver;
	private String downloadCategoryId;
	private String downloadMenuId;
	private String downloadSectionType;

	/**
	 * Inline spinner shown while a picker list is being fetched; ChangeProgressVisibility flips it
	 * rather than setting it.
	 */
	private ProgressBar progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.activity_companylist_tabs, null);

		mCon = getActivity();

		// MenuId and SectionType are passed on to the download service when the download button is
		// tapped.
		if (getArguments() != null) {
			downloadMenuId = getArguments().getString("MenuId");
			downloadSectionType = getArguments().getString("SectionType");
		}

		// Clears the shared static flags each time the view is rebuilt, so a new instance does not
		// inherit search or geo state from an earlier one.
		isSearch = false;
		isGeoLocation = false;

		btn_add_remove_favourite = (ImageView) rootView
				.findViewById(R.id.btn_add_remove_favourite);

		// Top menu button which opens the side bar.
		img_btn_ictoggle = (ImageView) rootView
				.findViewById(R.id.img_btn_ictoggle);
		// Top menu icon
		img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
		// Top menu settings (three dots)
		img_btn_icsetting = (ImageView) rootView
				.findViewById(R.id.img_btn_icsetting);
		// Top menu title
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);

		btn_add_remove_favourite.setOnClickListener(this);

		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.VISIBLE);

		btn_add_remove_favourite.setVisibility(View.VISIBLE);

		// Unlike the guarded read above, this and the forWhat checks below need arguments to be
		// set.
		txt_title.setText(getArguments().getString("title")); // Title next to the back button.

		img_btn_ictoggle.setImageResource(R.drawable.back); // back button instead of toggle button.
		// Replaces the listener set a few lines above, so taps on this icon go back instead of
		// reaching the img_btn_ictoggle case in onClick.
		img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		progress = (ProgressBar) rootView.findViewById(R.id.progress);

		// MULTIPLY tints the spinner's indeterminate drawable with the app's progress colour.
		int color = getActivity().getResources().getColor(R.color.progress);
		progress.getIndeterminateDrawable().setColorFilter(color,
				PorterDuff.Mode.MULTIPLY);

		mCon = getActivity();

		ll_advance_search = (LinearLayout) rootView
				.findViewById(R.id.ll_advance_search);

		ll_lay_advancesearchbar = (RelativeLayout) rootView
				.findViewById(R.id.lay);

		rr_ad_country = (RelativeLayout) rootView
				.findViewById(R.id.rr_ad_country);
		rr_ad_state = (RelativeLayout) rootView.findViewById(R.id.rr_ad_state);
		rr_ad_city = (RelativeLayout) rootView.findViewById(R.id.rr_ad_city);
		rr_ad_area = (RelativeLayout) rootView.findViewById(R.id.rr_ad_area);
		rr_ad_cat = (RelativeLayout) rootView.findViewById(R.id.rr_ad_cat);
		rr_ad_subcat = (RelativeLayout) rootView
				.findViewById(R.id.rr_ad_subcat);

		rr_ad_country_1 = (RelativeLayout) rootView
				.findViewById(R.id.rr_ad_country_1);

		// Combo boxes texts initial view(All)...

		txt_ad_country_v = (TextView) rootView
				.findViewById(R.id.txt_ad_country_v);

		txt_ad_country_v_1 = (TextView) rootView
				.findViewById(R.id.txt_ad_country_v_1);
		txt_ad_state_v = (TextView) rootView.findViewById(R.id.txt_ad_state_v);
		txt_ad_city_v = (TextView) rootView.findViewById(R.id.txt_ad_city_v);
		txt_ad_area_v = (TextView) rootView.findViewById(R.id.txt_ad_area_v);
		txt_ad_cat_v = (TextView) rootView.findViewById(R.id.txt_ad_cat_v);
		txt_ad_subcat_v = (TextView) rootView
				.findViewById(R.id.txt_ad_subcat_v);

		// Advanced search list headers...

		txt_ad_country = (TextView) rootView.findViewById(R.id.txt_ad_country);
		txt_ad_country_1 = (TextView) rootView
				.findViewById(R.id.txt_ad_country_1);
		txt_ad_state = (TextView) rootView.findViewById(R.id.txt_ad_state);
		txt_ad_city = (TextView) rootView.findViewById(R.id.txt_ad_city);
		txt_ad_area = (TextView) rootView.findViewById(R.id.txt_ad_area);
		txt_ad_cat = (TextView) rootView.findViewById(R.id.txt_ad_cat);
		txt_ad_subcat = (TextView) rootView.findViewById(R.id.txt_ad_subcat);

		txt_turnongeo = (TextView) rootView.findViewById(R.id.txt_turnongeo);
		search_geo_switch = (Switch) rootView
				.findViewById(R.id.search_geo_switch);
		txt_geo_meter = (TextView) rootView.findViewById(R.id.txt_geo_meter);
		txt_geo_kilometer = (TextView) rootView
				.findViewById(R.id.txt_geo_kilometer);
		txt_geo_kilometerss = (TextView) rootView
				.findViewById(R.id.txt_geo_kilometerss);

		txt_ad_geo_result = (TextView) rootView
				.findViewById(R.id.txt_ad_geo_result);
		ad_search_seekbar = (SeekBar) rootView
				.findViewById(R.id.ad_search_seekbar);

		iv_list_advancesearch = (ImageView) rootView
				.findViewById(R.id.iv_list_advancesearch);
		iv_list_search = (ImageView) rootView.findViewById(R.id.iv_list_search);

		txt_ad_country.setText(LocalizedStrings.get("28"));
		txt_ad_state.setText(LocalizedStrings.get("29"));
		txt_ad_city.setText(LocalizedStrings.get("30"));
		txt_ad_area.setText(LocalizedStrings.get("31"));
		txt_ad_cat.setText(LocalizedStrings.get("38"));
		txt_ad_subcat.setText(LocalizedStrings.get("39"));

		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		iv_list_advancesearch.setOnClickListener(this);
		iv_list_search.setOnClickListener(this);
		rr_ad_country.setOnClickListener(this);
		rr_ad_country_1.setOnClickListener(this);
		rr_ad_state.setOnClickListener(this);
		rr_ad_city.setOnClickListener(this);
		rr_ad_area.setOnClickListener(this);
		rr_ad_cat.setOnClickListener(this);
		rr_ad_subcat.setOnClickListener(this);

		txt_geo_meter.setOnClickListener(this);
		txt_geo_kilometer.setOnClickListener(this);
		txt_geo_kilometerss.setOnClickListener(this);

		// Layout per mode: "adsearch" shows panel and bar; "companylist" shows the bar only;
		// "bookmark", "Nearby", "NearMeATM" and "ATM" hide both. Any other value leaves the
		// visibility set by the layout. A missing "forWhat" argument throws here.
		if (getArguments().getString("forWhat").equals("adsearch")) {

			ll_advance_search.setVisibility(View.VISIBLE);
			ll_lay_advancesearchbar.setVisibility(View.VISIBLE);

		} else if (getArguments().getString("forWhat").equals("bookmark")) {

			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.GONE);
		} else if (getArguments().getString("forWhat").equals("companylist")) {

			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.VISIBLE);
		} else if (getArguments().getString("forWhat").equals("Nearby")
				|| getArguments().getString("forWhat").equals("NearMeATM")) {

			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.GONE);
			txt_title.setText(getArguments().getString("title"));
		} else if (getArguments().getString("forWhat").equals("ATM")) {

			ll_advance_search.setVisibility(View.GONE);
			ll_lay_advancesearchbar.setVisibility(View.GONE);
			txt_title.setText(getArguments().getString("title"));
		}

		// Country lists are not created here; they are filled by the country responses, and the
		// second one is seeded further down.
		list_ParseSearchCategory = new ArrayList<ParseSearchCategory>();

		list_ParseSearchSubCategory = new ArrayList<ParseSearchSubCategory>();
		list_ParseSearchState = new ArrayList<ParseSearchState>();

		list_ParseSearchCity = new ArrayList<ParseSearchCity>();
		list_ParseSearchArea = new ArrayList<ParseSearchArea>();

		gps = new GPSTracker(mCon);

		// Turning geo on selects metres, sets the range to 0–1000 and sets progress to 250, then
		// searches. Example from progress 0: the label first reads "0 km", HandleSeekBar rewrites
		// it to "0 m", and setProgress(250) fires onProgressChanged, giving "250 m". Turning it
		// off resets all three unit buttons and the progress, and sends no search.
		// edt_clist_search is assigned later in onCreateView, but this listener only runs on a
		// user toggle, after the view is built.
		search_geo_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

						isGeoLocation = isChecked;

						if (isChecked) {

							txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad_selected));
							isMeterOrNot = "m";
							if (ad_search_seekbar.getProgress() > 0) {
								txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " m");
							} else {
								txt_ad_geo_result.setText("0 km");
							}

							HandleSeekBar(1000);
							ad_search_seekbar.setProgress(250);
							Service_CompanyList_Search(edt_clist_search.getText().toString());
						} else {
							
							txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
							txt_geo_kilometer.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
							txt_geo_kilometerss.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
							
							ad_search_seekbar.setProgress(0);
						}
					}
				});

		// Starts with a maximum of 0 and isMeterOrNot empty, so the seek bar cannot move and the
		// label reads "0 km" until geo is turned on.
		HandleSeekBar(0);

		edt_clist_search = (EditText) rootView
				.findViewById(R.id.edt_clist_search);
		edt_clist_search.setFocusable(false);
		edt_clist_search.setFocusableInTouchMode(true);
		// Keeps the soft keyboard hidden when the screen opens; it appears only when the user
		// focuses the field.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		edt_clist_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Only the keyboard's search action starts a search. Returning true
						// consumes every editor action, including ones that are ignored.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							
							isSearch = true;
							
							Service_CompanyList_Search(v.getText().toString());
						}

						return true;
					}
				});

		edt_clist_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Seeds the second country row with the fixed country, so its label and action_dialog's
		// "country1" branch have one entry before any fetch.
		arr_list_ParseSearchCountry_1 = new String[1];
		arr_list_ParseSearchCountry_1[0] = strCountryStatic;
		list_ParseSearchCountry_1 = new ArrayList<ParseSearchCountry>();

		ParseSearchCountry parseSearchCountry = new ParseSearchCountry();
		parseSearchCountry.setCountry(strCountryStatic);
		parseSearchCountry.setCountryId(strCountryIDStatic);
		parseSearchCountry.setCountry_id(strCountryIDStatic);
		parseSearchCountry.setId(strCountryIDStatic);
		list_ParseSearchCountry_1.add(parseSearchCountry);

		txt_ad_country_v_1.setText(list_ParseSearchCountry_1.get(0)
				.getCountry());

		// The pager adapter must exist before the download button is tapped, because that click
		// reads the current tab fragment through it.
		setUpViewPager();

		addDownloadButton();

		// The dialog is not cancelable, so only DismissProgress closes it. That happens only
		// through download broadcasts received until this fragment is destroyed.
		pd = new ProgressDialog(getActivity(), R.style.ProgressDialog);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setCancelable(false);
		pd.setMessage("Loading content..");

		return rootView;

	}

	/**
	 * Connectivity is checked once, at view creation, so the button's visibility does not follow
	 * later network changes.
	 */
	private void addDownloadButton() {
		
		btn_add_remove_favourite.setImageResource(R.drawable.ic_offline_download);
		
		if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
			
			btn_add_remove_favourite.setVisibility(View.VISIBLE);
		} else {
			
			btn_add_remove_favourite.setVisibility(View.GONE);
		}

		btn_add_remove_favourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty stored profile means the user is not logged in; the login prompt is
				// shown instead of downloading.
				if (PreferenceConnector.readString(mCon,
						"PROVEAM_PROFILE", "").isEmpty()) {

					openNextScreenWithLoginValidation();

				} else {

					// Builds one CollectionCenter per row of the current tab's list. If that list
					// is null the tap does nothing. ProfileId, IsFeatured and ViewCount go through
					// Integer.parseInt, so a missing or non-numeric value throws from the click
					// handler before the service starts.
					if (adapter.fragment.listhashmap != null) {

						ArrayList<CollectionCenter> list = new ArrayList<CollectionCenter>();
						for (HashMap<String, String> map : adapter.fragment.listhashmap) {

							list.add(new CollectionCenter(Integer.parseInt(map
									.get("ProfileId")), map
									.get("Address"), map
									.get("Area"), map
									.get("AreaId"), map
									.get("City"), map
									.get("CityId"), map
									.get("Code"), map
									.get("Content"), map
									.get("Country"), map
									.get("CountryId"), map
									.get("Email"), map
									.get("FacebookURL"), map
									.get("FileName"), map
									.get("Header"), Integer
									.parseInt(map
											.get("IsFeatured")),
									0, map.get("Latitude"),
									map.get("Longitude"),
									map.get("OriginalThumbFileName"),
									map.get("PCategoryId"),
									map.get("PCategoryTitle"),
									map.get("PSubCategoryId"),
									map.get("PSubCategoryTitle"),
									map.get("ParentProfileId"),
									map.get("Phone"), "",
									"", "", false, map
											.get("RegisterDateTime"),
									map.get("State"), map
											.get("StateId"),
									0, "", map.get("ThumbFileName"),
									map.get("Title"), Integer
											.parseInt(map.get("ViewCount")),
									map.get("Website"),
									"", ""));
						}

						// The shared downloading flag and the progress dialog are set before the
						// service starts. The dialog is closed only by DismissProgress, from the
						// download broadcasts.
						MyApplication.isDownloading = true;
						ShowProgress();

						Bundle bundle = new Bundle();
						// categoryId is passed as whatever downloadCategoryId holds; the methods
						// here do not set it.
						bundle.putParcelableArrayList("download_content", list);
						bundle.putString("categoryId", downloadCategoryId);
						bundle.putString("menu_id", downloadMenuId);
						bundle.putString("sectionType", downloadSectionType);
						Intent intent = new Intent(getActivity(),
								DownloadCollectionManager.class);
						intent.putExtras(bundle);
						getActivity().startService(intent);
					}

				}

			}
		});

	}

	/**
	 * The host activity must be a SlidingContent, because the OK handler casts mCon to it.
	 */
	private void openNextScreenWithLoginValidation() {
		{

			Logger.makeText(mCon,
					mCon.getResources().getString(R.string.strLoginValidation),
					new MyDialogListener() {

						@Override
						public void onQRCodeScanSelected() {

						}

						@Override
						public void onOkSelected(String reason) {

							try {
								// Logger.dialog is a static shared dialog; an exception while
								// dismissing it is printed so the redirect below still runs.
								Logger.dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}

							((SlidingContent) mCon)
									.updateLoginToBottomViewWithCommentAndLikeScreenRedirect(43214321);

						}

						@Override
						public void onCancelSelected(String reason) {

						}
					});
		}
	}

	/**
	 * The adapter gets the child fragment manager and this fragment's arguments, so each tab sees
	 * the same mode and ids. An offscreen limit of 1 keeps one neighbouring tab alive on each
	 * side. Failures are printed and leave the pager as it was. Both try-again callbacks call this
	 * again to rebuild the pager.
	 */
	private void setUpViewPager() {

		try {
			mViewPager = (ViewPager) rootView.findViewById(R.id.pager);

			adapter = new CompanyListAdapter_Tabs(getChildFragmentManager(),
					getArguments());
			mViewPager.setAdapter(adapter);

			adapter.notifyDataSetChanged();

			mViewPager.setOffscreenPageLimit(1);
			mViewPager.setCurrentItem(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// //////////////////////// Service/API call Code //////////////////////////

	@SuppressWarnings("deprecation")
	public void getCountry() {

		// Logger.isConnected with this listener returns early when offline. forWhat is set only
		// after the check passes, so a refused call keeps the previous tag.
		if (!Logger.isConnected(mCon, this)) {
			return;
		}
		forWhat = "country";

		RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetCountry();
		new ApiManager(getActivity()).getCountryStateCityAreaList(body, this);

	}

	@SuppressWarnings("deprecation")
	public void getCountry1() {

		if (!Logger.isConnected(mCon, this)) {
			return;
		}
		// Sends the same request body as getCountry; only the tag differs, which routes the
		// response to the "country1" branch and its own list.
		forWhat = "country1";

		RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetCountry();
		new ApiManager(getActivity()).getCountryStateCityAreaList(body, this);

	}

	@SuppressWarnings("deprecation")
	public void getState(String strCountryID) {

		if (!Logger.isConnected(mCon, this)) {
			return;
		}
		// The country id comes from the chosen entry of list_ParseSearchCountry, looked up by
		// label in onClick.
		forWhat = "state";

		RequestBody body = CustomRequestBodyBuilder
				.getRequestBody_GetState(strCountryID);
		new ApiManager(getActivity()).getCountryStateCityAreaList(body, this);

	}

	@SuppressWarnings("deprecation")
	public void getCity(String strCountryID, String strStateID) {

		if (!Logger.isConnected(mCon, this)) {
			return;
		}
		// City requests carry both the country id and the state id.
		forWhat = "city";
		RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetCity(
				strCountryID, strStateID);
		new ApiManager(getActivity()).getCountryStateCityAreaList(body, this);
	}

	@SuppressWarnings("deprecation")
	public void getArea(String strCountryID, String strStateID, String strCityID) {

		if (!Logger.isConnected(mCon, this)) {
			return;
		}
		// Area requests carry the country, state and city ids picked earlier.
		forWhat = "area";

		RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetArea(
				strCountryID, strStateID, strCityID);
		new ApiManager(getActivity()).getCountryStateCityAreaList(body, this);

	}

	@SuppressWarnings("deprecation")
	public void getCat() {

		if (!Logger.isConnected(mCon, this)) {
			return;
		}
		// Categories do not depend on any location choice, so this request has no parameters.
		forWhat = "cat";
		RequestBody body = CustomRequestBodyBuilder
				.getRequestBody_GetProfileCategory();
		new ApiManager(getActivity()).getCountryStateCityAreaList(body, this);

	}

	@SuppressWarnings("deprecation")
	public void getSubCat(String strCatID) {

	}

	// ////////////////////////Service/API call Code//////////////////////////

	// Broadcasts the selected country id as the search keyword.
	public void Service_CompanyList_Country(String country_Inputs) {
		// Also sets the shared search flag before broadcasting.
		isAdvanceSearchVisisble = true;
		isSearch = true;

		Intent intentCountry = new Intent("COUNTRY");
		intentCountry.putExtra("Keyword", country_Inputs);
		getActivity().sendBroadcast(intentCountry);
	}
	
	// Broadcasts a search with the current text of the search box.
	public void Service_CompanyList_Search(String country_Inputs) {
		// Marks a search as active before broadcasting. The keyword comes from the search box, not
		// from the argument.
		isAdvanceSearchVisisble = true;
		isSearch = true;

		Intent intentCountry = new Intent("SEARCH");
		intentCountry.putExtra("Keyword", edt_clist_search.getText().toString());
		getActivity().sendBroadcast(intentCountry);
	}
	
	public void ShowProgress() {
		// pd is created in onCreateView, so calls made before the view exists do nothing.
		if (pd != null) {
			pd.show();
		}
	}
	
	public void ChangeProgressVisibility() {

		// Each fetch tap in onClick flips the spinner on, and parse_State_response flips it back
		// when the response is parsed. onFail is empty, so a failed request leaves the spinner
		// visible until the next flip.
		if (progress.getVisibility() == View.GONE) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}

	// ////////////////////////Listeners//////////////////////////

	@Override
	public void onClick(View v) {

		// Dispatches taps on the views registered with this. The picker cases follow a cascade:
		// each fetch resets every label below it to "All" so stale child choices are not kept.
		// State, city and area taps do nothing while their parent label still reads "All".
		switch (v.getId()) {
		// top menu
		case R.id.img_btn_ictoggle:

			((BaseActivity) getActivity()).toggle(); // Open side bar (slides in from the left side).

			// Keeps the shared drawer flag in step with toggle(); the icon is reset to the nav
			// drawer image only when the drawer was open.
			if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;

				img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);

			} else {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
			}
			break;
		case R.id.img_btn_icsetting: // Three dots. Popup screen

			// The popup is stored in a static field of SampleListFragment and shown anchored under
			// the tapped view, 5 px to the left.
			SampleListFragment.popupWindowDogs = SampleListFragment
					.popupWindowDogs(getActivity());
			SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0); // Popup is displayed under the settings icon.
			break;

		case R.id.rr_ad_country:

			// No request is made offline or in airplane mode, so the labels stay as they were.
			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {

				getCountry();
				ChangeProgressVisibility();

				txt_ad_state_v.setText(mCon.getResources().getString(R.string.ad_all)); // Reset the dependent lists to All
				txt_ad_city_v.setText(mCon.getResources().getString(R.string.ad_all));
				txt_ad_area_v.setText(mCon.getResources().getString(R.string.ad_all));
				txt_ad_cat_v.setText(mCon.getResources().getString(R.string.ad_all));
				txt_ad_subcat_v.setText(mCon.getResources().getString(R.string.ad_all));
			}
			break;
		case R.id.rr_ad_country_1:

			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {

				// This row resets no dependent labels; its choice is broadcast as "COUNTRY" rather
				// than starting a cascade.
				getCountry1();
				ChangeProgressVisibility();
			}
			break;
		case R.id.rr_ad_state:

			// State needs a chosen country, as city needs a chosen state: "All" makes the tap do nothing.
			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity()) && !isText_value_isAll(txt_ad_country_v)) {

				// The label was set from the list entry at the same position, so its index in the
				// name array is the list index. Example: names ["Ghana","Nigeria"] with label
				// "Nigeria" gives 1, and list_ParseSearchCountry.get(1) supplies the country id.
				int indexofCountry_1 = Arrays.asList(
						arr_list_ParseSearchCountry).indexOf(
						txt_ad_country_v.getText().toString());
				getState(list_ParseSearchCountry.get(indexofCountry_1)
						.getCountryId());
				ChangeProgressVisibility();

				txt_ad_city_v.setText(mCon.getResources().getString(R.string.ad_all));
				txt_ad_area_v.setText(mCon.getResources().getString(R.string.ad_all));
				txt_ad_cat_v.setText(mCon.getResources().getString(R.string.ad_all));
				txt_ad_subcat_v.setText(mCon.getResources().getString(R.string.ad_all));
			}
			break;
		case R.id.rr_ad_city:

			// Only the state label is checked here; the country is found by the same
			// label-to-index lookup as in the state case.
			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
				if (isText_value_isAll(txt_ad_state_v)) {
				} else {

					int indexofCountry_1 = Arrays.asList(
							arr_list_ParseSearchCountry).indexOf(
							txt_ad_country_v.getText().toString());
					int indexofState_1 = Arrays.asList(
							arr_list_ParseSearchState).indexOf(
							txt_ad_state_v.getText().toString());

					getCity(list_ParseSearchCountry.get(indexofCountry_1)
							.getCountryId(), list_ParseSearchState.get(
							indexofState_1).getStateId());
					ChangeProgressVisibility();

					txt_ad_area_v.setText(mCon.getResources().getString(R.string.ad_all));
					txt_ad_cat_v.setText(mCon.getResources().getString(R.string.ad_all));
					txt_ad_subcat_v.setText(mCon.getResources().getString(R.string.ad_all));
				}
			}
			break;
		case R.id.rr_ad_area:

			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
				// Area needs both a state and a city chosen; either one still "All" makes the tap
				// do nothing.
				if (isText_value_isAll(txt_ad_state_v)) {
				} else {
					if (isText_value_isAll(txt_ad_city_v)) {
					} else {

						int indexofCountry_1 = Arrays.asList(
								arr_list_ParseSearchCountry).indexOf(
								txt_ad_country_v.getText().toString());
						int indexofState_1 = Arrays.asList(
								arr_list_ParseSearchState).indexOf(
								txt_ad_state_v.getText().toString());
						int indexofCity_1 = Arrays.asList(
								arr_list_ParseSearchCity).indexOf(
								txt_ad_city_v.getText().toString());

						getArea(list_ParseSearchCountry
								.get(indexofCountry_1).getCountryId(),
								list_ParseSearchState.get(indexofState_1)
										.getStateId(), list_ParseSearchCity
										.get(indexofCity_1).getCityId());

						ChangeProgressVisibility();
						txt_ad_cat_v.setText(mCon.getResources().getString(R.string.ad_all));
						txt_ad_subcat_v.setText(mCon.getResources().getString(R.string.ad_all));
					}
				}
			}
			break;
		case R.id.rr_ad_cat:

			// Category is independent of location, so only the subcategory label is reset.
			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
				getCat();
				ChangeProgressVisibility();
				txt_ad_subcat_v.setText(mCon.getResources().getString(R.string.ad_all));
			}

			break;
		case R.id.rr_ad_subcat:

			// Subcategories are not fetched: they are read from the chosen category's nested
			// array. forWhat is set here without a request, and the spinner is not flipped because
			// no response will flip it back.
			if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
				if (isText_value_isAll(txt_ad_cat_v)) {
				} else {

					int indexofCountry_1 = Arrays.asList(arr_list_ParseSearchCategory).indexOf(txt_ad_cat_v.getText().toString());
					ParseSearchSubCategory[] tempID = list_ParseSearchCategory.get(indexofCountry_1).getSubCategories();
					list_ParseSearchSubCategory = new ArrayList<ParseSearchSubCategory>();

					for (ParseSearchSubCategory a : tempID) {
						list_ParseSearchSubCategory.add(a);
					}
					
					arr_list_ParseSearchSubCategory = new String[list_ParseSearchSubCategory.size()];
					for (int m = 0; m < list_ParseSearchSubCategory.size(); m++) {
						arr_list_ParseSearchSubCategory[m] = list_ParseSearchSubCategory.get(m).getTitle();
					}
					// The placeholder has no list entry behind it. Picking it makes action_dialog
					// read index 0 of an empty list; the dialog's item handler catches that
					// exception and the dialog stays open.
					if (arr_list_ParseSearchSubCategory.length <= 0) {
						arr_list_ParseSearchSubCategory = new String[1];
						arr_list_ParseSearchSubCategory[0] = "No item found";
					}
					forWhat = "subcat";
					OpenDialog(mCon, arr_list_ParseSearchSubCategory);
				}
			}
			break;
		// advanced search scroll button
		case R.id.iv_list_advancesearch:
			// The panel's visibility decides both the new state and the icon, so the two stay in
			// step however the panel was shown first.
			if (ll_advance_search.getVisibility() == View.VISIBLE) {
				iv_list_advancesearch.setImageResource(R.drawable.advancedsearch);
				ll_advance_search.setVisibility(View.GONE);
			} else {
				iv_list_advancesearch.setImageResource(R.drawable.advancedsearch_minus);
				ll_advance_search.setVisibility(View.VISIBLE);
			}
			break;
		// search button
		case R.id.iv_list_search:
			// An empty box shows an inline error instead of searching; whitespace-only text counts
			// as text.
			if (edt_clist_search.getText().toString().equals("")) {
				edt_clist_search.setError("Please enter text.");
			} else {
				isSearch = true;
				Service_CompanyList_Search(edt_clist_search.getText().toString());
			}
			break;
		// The unit buttons act only while geo is on. Metres give a 0–1000 range.
		case R.id.txt_geo_meter:
			
			if(Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())){
				
				if(isGeoLocation){
					
					txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad_selected));
					txt_geo_kilometer.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					txt_geo_kilometerss.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					isMeterOrNot = "m";
					if (ad_search_seekbar.getProgress() > 0) {
						txt_ad_geo_result.setText(ad_search_seekbar.getProgress()+ " m");
					} else {
						txt_ad_geo_result.setText("0 m");
					}
	
					HandleSeekBar(1000);
					Service_CompanyList_Search(edt_clist_search.getText().toString());
				}
				
			}
			break;
		// Kilometres with a 0–5 range. Setting the maximum clamps a larger progress. Example: at
		// 250 m the label first reads "250 km", then HandleSeekBar lowers the maximum to 5 and
		// rewrites it as "5 km".
		case R.id.txt_geo_kilometer:
			
			if(Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())){
				
				if(isGeoLocation){
					
					txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					txt_geo_kilometer.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad_selected));
					txt_geo_kilometerss.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					isMeterOrNot = "km";
					if (ad_search_seekbar.getProgress() > 0) {
						txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " km");
					} else {
						txt_ad_geo_result.setText("0 km");
					}
	
					HandleSeekBar(5);
					Service_CompanyList_Search(edt_clist_search.getText().toString());
				}
				
			}
			
			break;
		// Also kilometres, but with the 0–1000 range, so it covers the larger radii that the 0–5
		// button cannot.
		case R.id.txt_geo_kilometerss:
			
			if(Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())){
				
				if(isGeoLocation){
					
					txt_geo_meter.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					txt_geo_kilometer.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad));
					txt_geo_kilometerss.setBackground(mCon.getResources().getDrawable(R.drawable.round_button_ad_selected));
					isMeterOrNot = "km";
					if (ad_search_seekbar.getProgress() > 0) {
						txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " km");
					} else {
						txt_ad_geo_result.setText("0 km");
					}
	
					HandleSeekBar(1000);
					Service_CompanyList_Search(edt_clist_search.getText().toString());
				}
				
			}
			
			break;
		}
	}

	// ////////////////////////Listeners //////////////////////////

	public void OpenDialog(final Context mCon, String[] arr_platters) {

		// Opens a full-screen picker over the given names. The "All" and back buttons both pass -1
		// to action_dialog, which ignores negative positions, so they close the dialog without
		// changing the label or searching.
		final Dialog dialog = new Dialog(mCon,
				R.style.DialogTheme1);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		dialog.setContentView(R.layout.advance_search_dialog_state);

		TextView txt_dialog_all = (TextView) dialog
				.findViewById(R.id.txt_dialog_all);
		txt_dialog_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ad_selectionfrom_dialog = -1;
				str_ad_selectionfrom_dialog = mCon.getResources().getString(R.string.ad_all);
				action_dialog(ad_selectionfrom_dialog);
				dialog.dismiss();

			}
		});

		ImageView img_btn_ictoggle = (ImageView) dialog
				.findViewById(R.id.img_btn_ictoggle);
		ImageView img_btn_icicon = (ImageView) dialog.findViewById(R.id.img_btn_icicon);
		ImageView img_btn_icsetting = (ImageView) dialog
				.findViewById(R.id.img_btn_icsetting);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);

		// The dialog header shows the app name instead of the picker level.
		txtTitle.setText(mCon.getResources().getString(R.string.app_name));

		img_btn_ictoggle.setImageResource(R.drawable.back); // back button instead of toggle button.
		img_btn_ictoggle.setVisibility(View.VISIBLE);

		img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ad_selectionfrom_dialog = -1;
				str_ad_selectionfrom_dialog = mCon.getResources().getString(R.string.ad_all);
				action_dialog(ad_selectionfrom_dialog);
				dialog.dismiss();
			}
		});

		// For list

		final ListView lv_companylist = (ListView) dialog
				.findViewById(R.id.list_advancesearch);
		// This local adapter hides the pager adapter field of the same name inside OpenDialog.
		final MyCustomAdapter adapter = new MyCustomAdapter(mCon,
				R.layout.spinner_font_single, arr_platters);
		lv_companylist.setAdapter(adapter);

		lv_companylist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> a, View v,
							int position, long id) {

						try {
							
							// position indexes the filtered names, but indexOf searches the full
							// unfiltered copy, so the result indexes the parsed list. Example:
							// full ["Abia","Lagos","Ogun"], filter "og" shows ["Ogun"]; position 0
							// maps to index 2. When a name appears twice, its first position is
							// used.
							String item = adapter.typeface_name[position];
							ad_selectionfrom_dialog = adapter
									.indexOf(item);
							str_ad_selectionfrom_dialog = adapter.typeface_name[position];
							action_dialog(ad_selectionfrom_dialog);
							dialog.dismiss();

						} catch (Exception e) {
							Logger.printStackTrace(e);
						}

					}
				});

		final EditText txtSearch = (EditText) dialog
				.findViewById(R.id.edt_clist_search);

		View rl_dialog_search = dialog
				.findViewById(R.id.rl_dialog_search);
		rl_dialog_search.setVisibility(View.VISIBLE);

		// Filtering runs on every keystroke over the names given to this dialog.
		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {

				// Empty text also reaches filter, which then restores the full list.
				if (cs != null) {
					adapter.filter(cs.toString()); // search on filter
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		dialog.show();

	}

	/**
	 * Keeps two arrays: typeface_name is what the list currently shows, and typeface_name_filter
	 * is the complete list that searches and index lookups run against.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		private Context context;
		private String[] typeface_name;
		private String[] typeface_name_filter;
		LayoutInflater inflater;

		public MyCustomAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			typeface_name = objects;

			// A separate full copy lets filter rebuild the shown names from scratch each time, so
			// deleting characters brings items back.
			this.typeface_name_filter = Arrays.copyOf(objects, objects.length);

		}

		@Override
		public String getItem(int position) {
			// Reads from the filtered array, so positions follow what is on screen rather than the
			// array passed to the super constructor.
			return typeface_name[position];
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			
			// The row layout is the one passed to the constructor; the name is placed in
			// txt_spinnerfont.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mySpinner = inflater.inflate(R.layout.spinner_font_single,
					parent, false);

			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.txt_spinnerfont);

			try {

				main_text.setText(typeface_name[position]);

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			return mySpinner;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public int getCount() {
			// The row count follows the filtered array, so the list shrinks and grows with the
			// search text.
			return typeface_name.length;
		}

		public int indexOf(String item) {
			// Returns -1 when the name is not in the full list.
			return Arrays.asList(typeface_name_filter).indexOf(item);
		}

		public void filter(String charText) {
			// Case-insensitive substring match, using the default locale for lower-casing. Empty
			// text restores every name in its original order; otherwise matches keep their
			// original order.
			String temp = charText.toLowerCase(Locale.getDefault());
			List<String> result_data = new ArrayList<String>();

			if (temp.length() == 0) {
				typeface_name = Arrays.copyOf(typeface_name_filter,
						typeface_name_filter.length);
			} else {

				for (int i = 0; i < typeface_name_filter.length; i++) {
					String wp = typeface_name_filter[i];

					String wp_lowercase = wp.toLowerCase(Locale.getDefault());
					if (wp_lowercase.contains(temp)) {
						result_data.add(wp);
					}
				}
				typeface_name = new String[result_data.size()];
				// toArray fills the array sized above, since it matches the result count exactly.
				typeface_name = result_data.toArray(typeface_name);
			}

			// Makes the ListView re-read getCount and the rows from the new filtered array.
			notifyDataSetChanged();
		}
	}

	public void action_dialog(int position) {

		// Offline, or when the position is negative, nothing changes and no search is sent.
		if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
			// A negative position means nothing was picked.
			if (position >= 0) {

				// This check is separate from the else-if chain below; "country" matches none of
				// the chain's values and falls through to the search broadcast.
				if (forWhat.equals("country")) {
					txt_ad_country_v.setText(list_ParseSearchCountry.get(position).getCountry());
					txt_ad_country_v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
				}
				// The second country row broadcasts its id as "COUNTRY" and returns, so no
				// "SEARCH" broadcast follows it.
				if (forWhat.equals("country1")) {
					txt_ad_country_v_1.setText(list_ParseSearchCountry_1.get(position).getCountry());
					txt_ad_country_v_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
					Service_CompanyList_Country(list_ParseSearchCountry_1.get(position).getCountryId());
					Logger.d("Selected", "Selected Country : "+ list_ParseSearchCountry_1.get(position).getCountry()+ " ID : "+ list_ParseSearchCountry_1.get(position).getCountryId());
					return;
				} else if (forWhat.equals("state")) {
					txt_ad_state_v.setText(list_ParseSearchState.get(position).getState());
					txt_ad_state_v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
				} else if (forWhat.equals("city")) {
					txt_ad_city_v.setText(list_ParseSearchCity.get(position).getCity());
					txt_ad_city_v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
				} else if (forWhat.equals("area")) {
					// Only the area branch guards against an empty list; the other branches index
					// their lists directly.
					if (list_ParseSearchArea == null || list_ParseSearchArea.size() == 0) {
						return;
					}
					txt_ad_area_v.setText(list_ParseSearchArea.get(position).getArea());
					txt_ad_area_v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
				} else if (forWhat.equals("cat")) {
					txt_ad_cat_v.setText(list_ParseSearchCategory.get(position).getTitle());
					txt_ad_cat_v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
				} else if (forWhat.equals("subcat")) {
					txt_ad_subcat_v.setText(list_ParseSearchSubCategory.get(position).getTitle());
					txt_ad_subcat_v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
				}
				// Every branch except "country1" ends here: the new choice is announced with the
				// search box text as keyword.
				Service_CompanyList_Search(edt_clist_search.getText().toString());

			}
		}
	}

	@Override
	public void onSuccess(IModel iModel, int serviceID) {

		// Every request made here is expected to return a NoParsing holding the raw text;
		// serviceID is ignored, and forWhat at arrival time decides the parse.
		NoParsing noParsing = (NoParsing) iModel;
		parse_State_response(noParsing.getResponse(), forWhat);

	}

	@Override
	public void onStartLoading() {
	}

	@Override
	public void onFail(WebServiceError error) {
	}

	@Override
	public void OnServerError_TryAgainClicked() {

		// Both try-again paths rebuild the pager only when the connection check passes.
		if (Logger.isConnected(mCon, this)) {
			setUpViewPager();
		}
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

		if (Logger.isConnected(mCon, this)) {
			setUpViewPager();
		}
	}

	private void parse_State_response(String result, String forWhat) {

		try {

			// The response must be a JSON object with a "Records" array; anything else throws and
			// lands in the catch below.
			JSONObject object1 = new JSONObject(result);
			JSONArray array = object1.getJSONArray("Records");

			InputStream isss = null;
			// Both branches encode the array as UTF-8. The reader uses the platform default
			// charset, which is UTF-8 on Android, so the text decodes as it was encoded.
			if (Logger.isAboveKitkat())
				isss = new ByteArrayInputStream(array.toString().getBytes(
						StandardCharsets.UTF_8));
			else
				isss = new ByteArrayInputStream(array.toString().getBytes(
						"UTF-8"));
			InputStreamReader reader = new InputStreamReader(isss);

			GsonBuilder gsonBuilder = new GsonBuilder();
			// Date pattern Gson uses for any Date fields in the parsed models, for example "3/7/21
			// 04:05 PM".
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();

			// Flips back the spinner turned on by the click that made this request; this runs only
			// when "Records" was found.
			ChangeProgressVisibility();

			if (forWhat.equals("country")) {

				list_ParseSearchCountry = new ArrayList<ParseSearchCountry>();
				// Arrays.asList gives a fixed-size list backed by the parsed array, so the
				// ArrayList made on the line above is replaced at once.
				list_ParseSearchCountry = Arrays.asList(gson.fromJson(reader,
						ParseSearchCountry[].class));
				// Store the names in an array.

				arr_list_ParseSearchCountry = new String[list_ParseSearchCountry
						.size()];
				for (int m = 0; m < list_ParseSearchCountry.size(); m++)
					arr_list_ParseSearchCountry[m] = list_ParseSearchCountry
							.get(m).getCountry();

				// An empty response still opens a dialog, showing the "No item found" placeholder.
				if (arr_list_ParseSearchCountry.length <= 0) {
					arr_list_ParseSearchCountry = new String[1];
					arr_list_ParseSearchCountry[0] = "No item found";
				}
				OpenDialog(mCon, arr_list_ParseSearchCountry);
			}

			// "country1" fills its own list and names, so the main country cascade keeps its data.
			if (forWhat.equals("country1")) {

				list_ParseSearchCountry_1 = new ArrayList<ParseSearchCountry>();
				list_ParseSearchCountry_1 = Arrays.asList(gson.fromJson(reader,
						ParseSearchCountry[].class));
				// Store the names in an array.

				arr_list_ParseSearchCountry_1 = new String[list_ParseSearchCountry_1
						.size()];
				for (int m = 0; m < list_ParseSearchCountry_1.size(); m++)
					arr_list_ParseSearchCountry_1[m] = list_ParseSearchCountry_1
							.get(m).getCountry();

				if (arr_list_ParseSearchCountry_1.length <= 0) {
					arr_list_ParseSearchCountry_1 = new String[1];
					arr_list_ParseSearchCountry_1[0] = "No item found";
				}
				OpenDialog(mCon, arr_list_ParseSearchCountry_1);

			} else if (forWhat.equals("state")) {
				list_ParseSearchState = new ArrayList<ParseSearchState>();
				list_ParseSearchState = Arrays.asList(gson.fromJson(reader,
						ParseSearchState[].class));

				arr_list_ParseSearchState = new String[list_ParseSearchState
						.size()];
				for (int m = 0; m < list_ParseSearchState.size(); m++)
					arr_list_ParseSearchState[m] = list_ParseSearchState.get(m)
							.getState();

				if (arr_list_ParseSearchState.length <= 0) {

					arr_list_ParseSearchState = new String[1];
					arr_list_ParseSearchState[0] = "No item found";

				}
				OpenDialog(mCon, arr_list_ParseSearchState);
			} else if (forWhat.equals("city")) {

				list_ParseSearchCity = new ArrayList<ParseSearchCity>();
				list_ParseSearchCity = Arrays.asList(gson.fromJson(reader,
						ParseSearchCity[].class));
				arr_list_ParseSearchCity = new String[list_ParseSearchCity
						.size()];

				for (int m = 0; m < list_ParseSearchCity.size(); m++)
					arr_list_ParseSearchCity[m] = list_ParseSearchCity.get(m)
							.getCity();

				if (arr_list_ParseSearchCity.length <= 0) {
					arr_list_ParseSearchCity = new String[1];
					arr_list_ParseSearchCity[0] = "No item found";
				}
				OpenDialog(mCon, arr_list_ParseSearchCity);

			} else if (forWhat.equals("area")) {

				list_ParseSearchArea = new ArrayList<ParseSearchArea>();
				list_ParseSearchArea = Arrays.asList(gson.fromJson(reader,
						ParseSearchArea[].class));
				arr_list_ParseSearchArea = new String[list_ParseSearchArea
						.size()];

				for (int m = 0; m < list_ParseSearchArea.size(); m++)
					arr_list_ParseSearchArea[m] = list_ParseSearchArea.get(m)
							.getArea();

				if (arr_list_ParseSearchArea.length <= 0) {
					arr_list_ParseSearchArea = new String[1];
					arr_list_ParseSearchArea[0] = "No item found";
				}
				OpenDialog(mCon, arr_list_ParseSearchArea);

			} else if (forWhat.equals("cat")) {

				list_ParseSearchCategory = new ArrayList<ParseSearchCategory>();
				list_ParseSearchCategory = Arrays.asList(gson.fromJson(reader,
						ParseSearchCategory[].class));
				arr_list_ParseSearchCategory = new String[list_ParseSearchCategory
						.size()];
				for (int m = 0; m < list_ParseSearchCategory.size(); m++)
					arr_list_ParseSearchCategory[m] = list_ParseSearchCategory
							.get(m).getTitle();

				if (arr_list_ParseSearchCategory.length <= 0) {
					arr_list_ParseSearchCategory = new String[1];
					arr_list_ParseSearchCategory[0] = "No item found";
				}
				OpenDialog(mCon, arr_list_ParseSearchCategory);

			} else if (forWhat.equals("subcat")) {

				// No request sets forWhat to "subcat"; the subcategory dialog is built directly in
				// onClick.
				list_ParseSearchSubCategory = new ArrayList<ParseSearchSubCategory>();
				list_ParseSearchSubCategory = Arrays.asList(gson.fromJson(
						reader, ParseSearchSubCategory[].class));

				arr_list_ParseSearchSubCategory = new String[list_ParseSearchSubCategory
						.size()];

				for (int m = 0; m < list_ParseSearchSubCategory.size(); m++)
					arr_list_ParseSearchSubCategory[m] = list_ParseSearchSubCategory
							.get(m).getTitle();

				if (arr_list_ParseSearchSubCategory.length <= 0) {

					arr_list_ParseSearchSubCategory = new String[1];
					arr_list_ParseSearchSubCategory[0] = "No item found";
				}
				OpenDialog(mCon, arr_list_ParseSearchSubCategory);

			}

			// The stream is closed only when parsing succeeds; after an exception the catch below
			// runs instead.
			isss.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			// Forces the spinner off rather than flipping it, so a failed parse always leaves it
			// hidden.
			progress.setVisibility(View.GONE);
		}

	}

	/**
	 * Replaces the seek bar listener on every call. The unit suffix is fixed when the listener is
	 * made, so labels use the unit current at the last call; both branches of onProgressChanged
	 * print the same text.
	 */
	public void HandleSeekBar(int value) { // maximum of the seek bar

		// Setting a smaller maximum clamps the current progress down to it before the label is
		// refreshed.
		ad_search_seekbar.setMax(value);
		final String strMeterName;

		if (isMeterOrNot.equals("m")) {
			strMeterName = " m";
			txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " m");
		} else {
			strMeterName = " km";
			txt_ad_geo_result.setText(ad_search_seekbar.getProgress() + " km");
		}

		ad_search_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				if (isMeterOrNot.equals("m")) {
					txt_ad_geo_result.setText(progress + strMeterName);
				} else {
					txt_ad_geo_result.setText(progress + strMeterName);
				}

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// A search is sent only when the user lets go of the thumb and geo is on. The
				// keyword is taken from the search box; the distance is not put into the broadcast
				// here.
				if (isGeoLocation) {
					if (isMeterOrNot.equals("m")) {
						seekBar.getProgress();
					} else {
						seekBar.getProgress();
					}
					
					Service_CompanyList_Search(edt_clist_search.getText().toString());
					
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Matched with the single registration in onResume; clearing the field lets a new resume
		// register again.
		if (dataUpdateReceiver != null) {
			getActivity().unregisterReceiver(dataUpdateReceiver);
			dataUpdateReceiver = null;
		}

		Logger.d("NIASIA", "Download broadcast unregister");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// One receiver instance is registered on the first resume and stays registered until
		// onDestroy, so broadcasts sent while paused are still received.
		if (dataUpdateReceiver == null) {
			dataUpdateReceiver = new DownloadStatusReceiverCollection();

			// Register broadcast receiver
			IntentFilter intentFilter = new IntentFilter(
					"com.rennonex.android.downloads.downloadmanager.download_collection");
			getActivity().registerReceiver(dataUpdateReceiver, intentFilter);

			Logger.d("NIASIA", "Download broadcast register");
		}

	}

	/**
	 * Handles the download service's broadcasts. A completion key closes the progress dialog with
	 * a toast; any other broadcast carries a zero-based current position and a total and updates
	 * the dialog.
	 */
	public class DownloadStatusReceiverCollection extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Logger.d("NIASIA", "Download broadcast receive");

			if (intent != null) {
				Bundle extras = intent.getExtras();

				// Assumes the intent carries extras; an intent without any would throw here.
				if (extras.containsKey("info_download_complete_collection")) {


					DismissProgress();
					Toast toast = Toast.makeText(getActivity(), getString(R.string.download_completed), Toast.LENGTH_LONG);
					toast.show();

				} else {

					String strDownLoadType = extras
							.getString("info_downloadtype_collection");

					int currentDownloadPosition = extras
							.getInt("info_current_download_pos_collection");
					int totalDownloads = extras
							.getInt("info_total_download_collection");
					String fileDownloaded = extras
							.getString("info_download_filepath_collection");

					// Example: position 4 of 5 shows "Downloading 5 out of 5", and since 4 + 1
					// equals 5 the dialog closes with the completion toast.
					pd.setProgress(currentDownloadPosition);
					pd.setMax(totalDownloads);
					pd.setMessage("Downloading " + (currentDownloadPosition + 1)
							+ " out of " + totalDownloads);

					if ((currentDownloadPosition + 1) == totalDownloads) {


						DismissProgress();
						Toast toast = Toast.makeText(getActivity(),
								getString(R.string.download_completed),
								Toast.LENGTH_LONG);
						toast.show();
					}

					Logger.d("DownloadStatus :", "strDownloadType : "
							+ strDownLoadType + "  , currentDownloadPosition : "
							+ currentDownloadPosition + "  , totalDownloads : "
							+ totalDownloads + "  , fileDownloaded : "
							+ fileDownloaded);
				}

			}

		}

	}

	public boolean isText_value_isAll(TextView txt_ad_state_v2) {

		// Compares with the localized "All" string; the "No item found" placeholder does not count
		// as All.
		if (txt_ad_state_v2.getText().toString().equals(mCon.getResources().getString(R.string.ad_all))) {
			return true;
		}

		return false;
	}

	/**
	 * Non-cancelable download dialog created in onCreateView. It is null before then, and
	 * ShowProgress and DismissProgress check for that.
	 */
	private ProgressDialog pd;
	
	public void DismissProgress() {
		// Does nothing when the dialog is already closed, so duplicate completion broadcasts are
		// harmless.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}
}
