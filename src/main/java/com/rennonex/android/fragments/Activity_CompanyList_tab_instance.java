/*
 * Fetches, filters and shows the profile rows of one list page. loadList picks the source: stored
 * bookmarks, the profile-list request (its answer comes back through onSuccess or onFail), or the
 * offline-saved centres matched locally by matchesRequest. Server and offline records both become
 * string maps through makeRow and completeRow, then pass through filterRows (the host's pickers
 * and geo range) before showRows replaces the adapter. strKeyword and strCountryId are shared
 * between the search receiver, the request body and the offline match. listhashmap outlives a
 * recreated view, so a list page returning from the back stack redraws without a new request.
 */
package com.rennonex.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.CompanyListAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.OperationIds;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the company list pager (CompanyListAdapter_Tabs, CompanyListAdapter_Tabs_Bookmark).
 * It lists profiles as string maps through CompanyListAdapter: from the server (act profile-list),
 * from the offline-saved centres when offline, or the stored bookmarks for forWhat "bookmark".
 * Searches come from the host as "SEARCH" (Keyword = text) and "COUNTRY" (Keyword = country id)
 * broadcasts; the host's advanced pickers and geo range narrow the rows. A row tap opens the
 * company menu (screen 2).
 */
public class Activity_CompanyList_tab_instance extends Fragment implements
		CommunicationManagerNew.CommunicationListnerNew {

	/** Keys every row carries; the host's offline download and CompanyListAdapter read them. */
	private static final String[] ROW_KEYS = { "ProfileId", "Title", "Title2", "Address", "Address2",
			"Area", "AreaId", "City", "CityId", "Code", "Content", "Country", "CountryId", "Email",
			"FacebookURL", "FileName", "Header", "Latitude", "Longitude", "OriginalThumbFileName",
			"PCategoryId", "PCategoryTitle", "PSubCategoryId", "PSubCategoryTitle", "ParentProfileId",
			"Phone", "RegisterDateTime", "State", "StateId", "ThumbFileName", "Website" };

	/** Rows shown on this page, before the adapter's de-duplication and ordering. */
	public ArrayList<HashMap<String, String>> listhashmap;

	private View rootView;
	private Context mCon;
	private ListView list_companylist;
	private TextView txt_clist_nodata;
	private ProgressBar progress;
	private CompanyListAdapter adapter;
	/**
	 * Set in onCreateView from the arguments; it decides whether rows reload on every resume and
	 * whether the search receiver is registered at all.
	 */
	private boolean isBookmark;
	/**
	 * Trimmed search text; empty means no keyword filter, both in the request and in the offline
	 * match.
	 */
	private String strKeyword = "";
	/**
	 * Country id from the last "COUNTRY" broadcast; empty leaves the country open.
	 */
	private String strCountryId = "";
	/**
	 * Created once and reused; registered in onResume and unregistered in onPause, only on
	 * non-bookmark pages.
	 */
	private BroadcastReceiver searchReceiver;

	public static Activity_CompanyList_tab_instance newInstance(String content, Bundle bundle) {
		Activity_CompanyList_tab_instance fragment = new Activity_CompanyList_tab_instance();
		// The caller's bundle is copied, so adding "content" leaves it unchanged; a null bundle
		// gives an empty one.
		Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
		args.putString("content", content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_companylist_tab_instance, container, false);
		mCon = getActivity();

		// Either argument marks a bookmark page, e.g. forWhat "bookmark" or Favourite "yes".
		isBookmark = "bookmark".equals(getArguments().getString("forWhat"))
				|| "yes".equals(getArguments().getString("Favourite"));

		list_companylist = (ListView) rootView.findViewById(R.id.list_companylist);
		txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		progress.getIndeterminateDrawable().setColorFilter(mCon.getResources().getColor(R.color.progress),
				PorterDuff.Mode.MULTIPLY);

		list_companylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is looked up in the adapter, not in listhashmap, because the
				// adapter's de-duplication and ordering can shift rows.
				openCompanyMenu(adapter.getItem(position));
			}
		});

		// The list page keeps its rows while the screen stays in the back stack; bookmarks are read
		// again on every resume, since the company menu can add or remove one.
		if (!isBookmark) {
			// Set when this fragment instance already showed rows before its view was destroyed;
			// showRows rebuilds the adapter from them.
			if (listhashmap != null) {
				showRows(listhashmap);
			} else {
				loadList();
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The bookmark page skips the receiver, so its rows never react to search broadcasts.
		if (isBookmark) {
			loadList();
			return;
		}
		if (searchReceiver == null) {
			searchReceiver = new SearchReceiver();
		}
		IntentFilter filter = new IntentFilter("SEARCH");
		filter.addAction("COUNTRY");
		// From API 33 the receiver is registered with the not-exported flag, so broadcasts from
		// other apps are not delivered to it; older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mCon.registerReceiver(searchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mCon.registerReceiver(searchReceiver, filter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume: bookmark pages never registered, so nothing is unregistered for them.
		if (searchReceiver != null && !isBookmark) {
			mCon.unregisterReceiver(searchReceiver);
		}
	}

	/** Search text ("SEARCH") or country id ("COUNTRY") from the host's search bar and pickers. */
	private class SearchReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String keyword = intent.getStringExtra("Keyword");
			// A "COUNTRY" broadcast replaces only the country id and any other action only the
			// keyword; a missing Keyword clears that filter. The reload that follows uses both
			// current values.
			if ("COUNTRY".equals(intent.getAction())) {
				strCountryId = keyword == null ? "" : keyword;
			} else {
				strKeyword = keyword == null ? "" : keyword.trim();
			}
			Logger.d("NIASIA", "Company list search : " + intent.getAction() + " : " + keyword);
			loadList();
		}
	}

	/**
	 * Bookmarks are read from storage; otherwise a connection without airplane mode decides
	 * between the server request and the offline centres.
	 */
	private void loadList() {
		if (isBookmark) {
			showRows(SampleListFragment.loadMap(mCon));
		} else if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
			// This fragment is the listener, so the answer arrives at onStartLoading, then
			// onSuccess or onFail.
			new ApiManager(getActivity()).getProfileList(getRequestBody_ProfileList(), this,
					OperationIds.NOCC_PROFILE_LISTING);
		} else {
			// Offline: the centres saved by the list's download button, searched like the server does.
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			// A null result from the database is treated like an empty one, which ends in the
			// no-data text.
			List<CollectionCenter> saved = AppDatabase.getInstance(mCon).mediaDao().getAllCollectionCenters();
			if (saved != null) {
				for (CollectionCenter center : saved) {
					HashMap<String, String> row = makeRow(center);
					if (matchesRequest(row)) {
						rows.add(row);
					}
				}
			}
			// Offline rows go through the same picker and geo filtering as server rows.
			showRows(filterRows(rows));
		}
	}

	/**
	 * act profile-list: the screen's MenuId, PCategoryId and ParentProfileId (a company's section
	 * of sub-profiles) and the current search, each only when set.
	 */
	private FormBody getRequestBody_ProfileList() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("act", "profile-list");
		builder.add("APIKey", "YOUR_API_KEY");
		builder.add("APIPassword", "YOUR_API_PASSWORD");
		builder.add("LanguageId", LocalizedStrings.getLanguageId());
		// Only non-empty arguments are sent; e.g. ParentProfileId "" is left out, so the server
		// does not narrow by a section.
		for (String key : new String[] { "MenuId", "PCategoryId", "ParentProfileId" }) {
			if (!TextUtils.isEmpty(getArguments().getString(key))) {
				builder.add(key, getArguments().getString(key));
			}
		}
		if (!TextUtils.isEmpty(strKeyword)) {
			builder.add("Keyword", strKeyword);
		}
		if (!TextUtils.isEmpty(strCountryId)) {
			builder.add("CountryId", strCountryId);
		}
		return builder.build();
	}

	/** The request's filters applied to a saved row (offline). */
	private boolean matchesRequest(HashMap<String, String> row) {
		// An empty argument leaves that level open; PCategoryId "7" keeps a row whose PCategoryId
		// is "7" and drops one with "8".
		for (String key : new String[] { "PCategoryId", "ParentProfileId" }) {
			String value = getArguments().getString(key);
			if (!TextUtils.isEmpty(value) && !value.equals(row.get(key))) {
				return false;
			}
		}
		if (!TextUtils.isEmpty(strCountryId) && !strCountryId.equals(row.get("CountryId"))) {
			return false;
		}
		// A case-insensitive substring test over Title, Title2, Content and Address joined by
		// spaces; e.g. keyword "Bank" matches Title "city bank". completeRow turned missing values
		// into "", so no "null" text enters the match.
		if (!TextUtils.isEmpty(strKeyword)) {
			String text = (row.get("Title") + " " + row.get("Title2") + " " + row.get("Content") + " "
					+ row.get("Address")).toLowerCase(Locale.getDefault());
			return text.contains(strKeyword.toLowerCase(Locale.getDefault()));
		}
		return true;
	}

	/**
	 * Narrows the rows by the host's advanced pickers (by name; "All" leaves a level open) and, with
	 * geo search on, by the distance from the current location, which it writes into each row.
	 */
	private ArrayList<HashMap<String, String>> filterRows(ArrayList<HashMap<String, String>> rows) {
		// Only the Activity_CompanyList_Tabs host has the pickers and geo settings; under any
		// other parent the rows pass unchanged.
		if (!(getParentFragment() instanceof Activity_CompanyList_Tabs)) {
			return rows;
		}
		Activity_CompanyList_Tabs host = (Activity_CompanyList_Tabs) getParentFragment();
		TextView[] pickers = { host.txt_ad_country_v, host.txt_ad_state_v, host.txt_ad_city_v,
				host.txt_ad_area_v, host.txt_ad_cat_v, host.txt_ad_subcat_v };
		String[] keys = { "Country", "State", "City", "Area", "PCategoryTitle", "PSubCategoryTitle" };
		// Geo filtering needs both the host's flag and a known location.
		boolean isGeo = Activity_CompanyList_Tabs.isGeoLocation && host.gps != null;
		boolean isMeter = "m".equals(host.isMeterOrNot);
		// The seek bar counts metres when the unit is "m" and kilometres otherwise; progress 2500
		// with "m" gives 2.5 km, progress 25 with any other unit 25 km.
		double radiusKm = isGeo ? host.ad_search_seekbar.getProgress() / (isMeter ? 1000.0 : 1.0) : 0;
		// This adapter is used only for its distance calculation and is never shown.
		CompanyListAdapter calc = new CompanyListAdapter(mCon);

		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		rowLoop:
		for (HashMap<String, String> row : rows) {
			for (int i = 0; i < pickers.length; i++) {
				// A missing picker or one reading "All" leaves that level open; otherwise its text
				// must equal the row's value exactly, key by key in the same order as keys.
				if (pickers[i] != null && !host.isText_value_isAll(pickers[i])
						&& !pickers[i].getText().toString().equals(row.get(keys[i]))) {
					continue rowLoop;
				}
			}
			if (isGeo) {
				try {
					// The result is compared with radiusKm, so it is taken as kilometres.
					double km = calc.distance(host.gps.getLatitude(), host.gps.getLongitude(),
							Double.parseDouble(row.get("Latitude")), Double.parseDouble(row.get("Longitude")), "");
					if (km > radiusKm) {
						continue;
					}
					// The distance is stored as text with two decimals in the chosen unit, e.g.
					// 1.2345 km in metre mode gives "1234.50" and " m"; Locale.US keeps the
					// decimal point a dot.
					row.put("distance", String.format(Locale.US, "%.2f", isMeter ? km * 1000 : km));
					row.put("distance2", isMeter ? " m" : " km");
				} catch (Exception e) {
					// No usable coordinates: not within any range.
					continue;
				}
			}
			result.add(row);
		}
		return result;
	}

	private void showRows(ArrayList<HashMap<String, String>> rows) {
		// Callbacks can arrive after the view was destroyed or the fragment detached; then nothing
		// is touched.
		if (rootView == null || !isAdded()) {
			return;
		}
		changeProgress(false);
		// A null list becomes an empty one, so onFail on a first load still shows the no-data
		// text.
		listhashmap = rows == null ? new ArrayList<HashMap<String, String>>() : rows;
		// Distances are shown only on non-bookmark pages under the tabs host with geo search on,
		// the same case in which filterRows wrote them.
		boolean isGeo = !isBookmark && getParentFragment() instanceof Activity_CompanyList_Tabs
				&& Activity_CompanyList_Tabs.isGeoLocation;
		adapter = new CompanyListAdapter(mCon, listhashmap, isGeo, isBookmark, true);
		list_companylist.setAdapter(adapter);

		if (listhashmap.isEmpty()) {
			txt_clist_nodata.setText(LocalizedStrings.get("15"));
			txt_clist_nodata.setVisibility(View.VISIBLE);
		} else {
			txt_clist_nodata.setVisibility(View.GONE);
		}
	}

	/** Screen 2 for this profile; the map goes as CompanyHashmap, as the company menu reads it. */
	private void openCompanyMenu(HashMap<String, String> row) {
		Bundle bundle = new Bundle();
		// The whole row map travels as one serializable extra; the next screen reads every field
		// from it.
		bundle.putSerializable("CompanyHashmap", row);
		bundle.putString("forWhat", getArguments().getString("forWhat"));
		bundle.putBoolean("DoShowSearchOption", getArguments().getBoolean("DoShowSearchOption"));
		bundle.putBoolean("DoShowOneListing", getArguments().getBoolean("DoShowOneListing"));
		((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_MENU);
	}

	/** A server record as a row: every key as text, JSON null as "". */
	private static HashMap<String, String> makeRow(JSONObject record) {
		HashMap<String, String> row = new HashMap<String, String>();
		Iterator<String> keys = record.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// isNull catches JSON null, which would otherwise become the text "null"; every other
			// value is read as its string form.
			row.put(key, record.isNull(key) ? "" : record.optString(key));
		}
		return completeRow(row);
	}

	/** A centre saved for offline use as a row, marked as downloaded. */
	private static HashMap<String, String> makeRow(CollectionCenter center) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("ProfileId", String.valueOf(center.getProfileId()));
		row.put("Title", center.getTitle());
		row.put("Address", center.getAddress());
		row.put("Area", center.getArea());
		row.put("AreaId", center.getAreaId());
		row.put("City", center.getCity());
		row.put("CityId", center.getCityId());
		row.put("Code", center.getCode());
		row.put("Content", center.getContent());
		row.put("Country", center.getCountry());
		row.put("CountryId", center.getCountryId());
		row.put("Email", center.getEmail());
		row.put("FacebookURL", center.getFacebookURL());
		// The local path of a stored image is preferred, so the offline list can show it without a
		// connection.
		row.put("FileName", TextUtils.isEmpty(center.getFileNameLocalPath()) ? center.getFileName()
				: center.getFileNameLocalPath());
		row.put("Header", center.getHeader());
		row.put("IsFeatured", String.valueOf(center.isFeatured()));
		row.put("Latitude", center.getLatitude());
		row.put("Longitude", center.getLongitude());
		row.put("OriginalThumbFileName", center.getOriginalThumbFileName());
		row.put("PCategoryId", center.getPCategoryId());
		row.put("PCategoryTitle", center.getPCategoryTitle());
		row.put("PSubCategoryId", center.getPSubCategoryId());
		row.put("PSubCategoryTitle", center.getPSubCategoryTitle());
		row.put("ParentProfileId", center.getParentProfileId());
		row.put("Phone", center.getPhone());
		row.put("RegisterDateTime", center.getRegisterDateTime());
		row.put("State", center.getState());
		row.put("StateId", center.getStateId());
		row.put("ThumbFileName", center.getThumbFileName());
		row.put("ViewCount", String.valueOf(center.getViewCount()));
		row.put("Website", center.getWebsite());
		// Every saved centre is marked downloaded; server rows get the same mark in onSuccess when
		// their ProfileId is saved.
		row.put("IsDownloaded", "yes");
		return completeRow(row);
	}

	/** Missing keys become "" (IsFeatured and ViewCount "0", as they are read as numbers). */
	private static HashMap<String, String> completeRow(HashMap<String, String> row) {
		// A missing value or the literal text "null" becomes "" for each expected key, so readers
		// need no null checks.
		for (String key : ROW_KEYS) {
			if (row.get(key) == null || "null".equals(row.get(key))) {
				row.put(key, "");
			}
		}
		// These two are read as numbers, so an empty or "null" value becomes "0" instead of "".
		for (String key : new String[] { "IsFeatured", "ViewCount" }) {
			if (TextUtils.isEmpty(row.get(key)) || "null".equals(row.get(key))) {
				row.put(key, "0");
			}
		}
		return row;
	}

	private void changeProgress(boolean isShow) {
		if (progress != null) {
			progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onStartLoading() {
		changeProgress(true);
	}

	@Override
	public void onSuccess(IModel model, int operationCode) {
		// A late answer for a detached page is dropped.
		if (!isAdded()) {
			return;
		}
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		try {
			// Records missing from the answer gives null and no rows; a parse failure keeps the
			// rows built before it.
			JSONArray records = new JSONObject(((NoParsing) model).getResponse()).optJSONArray("Records");
			// Profiles already saved for offline use show the downloaded mark.
			List<String> savedIds = new ArrayList<String>();
			List<CollectionCenter> saved = AppDatabase.getInstance(mCon).mediaDao().getAllCollectionCenters();
			if (saved != null) {
				for (CollectionCenter center : saved) {
					savedIds.add(String.valueOf(center.getProfileId()));
				}
			}
			for (int i = 0; records != null && i < records.length(); i++) {
				HashMap<String, String> row = makeRow(records.getJSONObject(i));
				// Both sides are compared as text, so a saved numeric id matches the server's
				// string id.
				if (savedIds.contains(row.get("ProfileId"))) {
					row.put("IsDownloaded", "yes");
				}
				rows.add(row);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		// Keyword and country were already applied by the server; only the pickers and the geo
		// range are applied here.
		showRows(filterRows(rows));
	}

	@Override
	public void onFail(WebServiceError error) {
		changeProgress(false);
		// Rows already shown stay on a failure; only a first load falls back to the empty list and
		// its message.
		if (listhashmap == null) {
			showRows(null);
		}
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {
		// Each retry repeats the whole source choice, so a lost connection then falls back to the
		// offline centres.
		loadList();
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		loadList();
	}
}
