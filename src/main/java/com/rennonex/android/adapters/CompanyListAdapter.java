/*
 * Backs a list of company rows, each a map of string fields, and keeps bookmarks in
 * SharedPreferences. The constructor drops rows whose maps are equal, shuffles the rest, and in
 * geolocation mode sorts them by their "distance" text. getView fills each row and wires its
 * icons. The site icon opens a bottom dialog whose options are built from the row's fields and
 * dispatched by their label text. Bookmark changes go through saveMap, which writes JSON and then
 * calls updateReceiptsList to reload the cached bookmarks and redraw, so list and bookmarklist are
 * the shared state behind every row.
 */
package com.rennonex.android.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter reads the context as SlidingContent in several click handlers, so it must be created
 * with that activity as its context.
 */
public class CompanyListAdapter extends BaseAdapter {
	private Context mCon;
	List<HashMap<String, String>> listDistance;
	private boolean isGeoLocation;
	private boolean isBookmarkList;
	/**
	 * Row data shown by the adapter; the update methods mutate this same list object rather than
	 * replacing it.
	 */
	public List<HashMap<String, String>> list;
	private LayoutInflater inflater;
	/**
	 * Cached copy of the saved bookmarks, matched against rows by "ProfileId"; it is refreshed
	 * from storage in the constructor and in updateReceiptsList.
	 */
	private ArrayList<HashMap<String, String>> bookmarklist;
	private boolean needToShowGpsValue;
	/**
	 * Reused for each row that computes its distance from the current GPS fix.
	 */
	private LatLng latCurrent, latDestAddress;
	private Dialog webViewDialog;
	private WebView webView;
	private Button btClose;
	/**
	 * When true, rows show an address built from Area, City, State and Country instead of the
	 * localized Address fields.
	 */
	private boolean isAddressReplace = false;
	private TurnOnOffPushNotification turnOnOffPushNotification;

	/**
	 * Sets only the context, leaving list and inflater null, so getCount and getView need the
	 * other constructor.
	 */
	public CompanyListAdapter(Context context) {
		mCon = context;
	}

	public CompanyListAdapter(final Context context, List<HashMap<String, String>> list, boolean isGeoLocation,
			boolean isBookmarkList, boolean needToShowGpsValue) {

		this.mCon = context;
		inflater = (LayoutInflater) context.getSystemService(Activity_Splash.LAYOUT_INFLATER_SERVICE);
		this.isBookmarkList = isBookmarkList;
		// A LinkedHashSet keeps the first of any maps that are equal by content, in their original
		// order.
		Set<HashMap<String, String>> set = new LinkedHashSet<HashMap<String, String>>();
		set.addAll(list);
		List<HashMap<String, String>> sortedList = new ArrayList<HashMap<String, String>>();
		sortedList.addAll(set);
		// Shuffling first means rows that compare equal below keep a random order, because
		// Collections.sort is stable.
		Collections.shuffle(sortedList);
		this.isGeoLocation = isGeoLocation;
		if (isGeoLocation) {
			// Sorting uses distanceKey, so the order depends only on the "distance" strings
			// already in each map, not on the GPS.
			Collections.sort(sortedList, new Comparator<HashMap<String, String>>() {
				@Override
				public int compare(final HashMap<String, String> object1, final HashMap<String, String> object2) {
					// A "-" distance goes first, then distances in ascending order. A missing or
					// unparsable distance goes last.
					Logger.d("NIASIA", "DIstance value : t1 : " + object1.get("distance") + " : t2 value : "
							+ object2.get("distance"));
					return Double.compare(distanceKey(object1.get("distance")), distanceKey(object2.get("distance")));
				}
			});
		}
		this.list = sortedList;
		// Loaded once here; later changes are picked up through updateReceiptsList.
		bookmarklist = SampleListFragment.loadMap(mCon);
		this.needToShowGpsValue = needToShowGpsValue;
	}

	/**
	 * Maps a distance string to a sort key, for example "-" gives negative infinity, "2.5" gives
	 * 2.5, and "abc" or null gives positive infinity, since parseDouble throws in both cases and
	 * the catch turns that into the last place.
	 */
	private static double distanceKey(String distance) {
		if ("-".equals(distance)) {
			return Double.NEGATIVE_INFINITY;
		}
		try {
			return Double.parseDouble(distance);
		} catch (Exception e) {
			return Double.POSITIVE_INFINITY;
		}
	}

	public class Holder {
		TextView tv_clist_title, tv_clist_address, iv_clist_distance;
		ImageView iv_clist, iv_clist_site, iv_clist_call, iv_clist_facebook, ivDownloaded;
		ImageView iv_clist_bookmark, iv_clist_cancel, iv_clist_profiletype, iv_clist_messanger;

	}

	@Override
	public View getView(final int position, View view, ViewGroup vg) {

		// A new Holder is filled on every call and is never stored with setTag, so every view is
		// looked up again even on recycled rows.
		Holder holder = new Holder();
		View v = view;

		if (v == null) {
			v = inflater.inflate(R.layout.company_listmenu_item, null);
		}
		holder.tv_clist_title = (TextView) v.findViewById(R.id.tv_clist_title);
		holder.tv_clist_address = (TextView) v.findViewById(R.id.tv_clist_address);
		holder.iv_clist_distance = (TextView) v.findViewById(R.id.iv_clist_distance);
		holder.iv_clist = (ImageView) v.findViewById(R.id.iv_clist);
		holder.iv_clist_site = (ImageView) v.findViewById(R.id.iv_clist_site);
		holder.iv_clist_call = (ImageView) v.findViewById(R.id.iv_clist_call);
		holder.iv_clist_facebook = (ImageView) v.findViewById(R.id.iv_clist_facebook);
		holder.iv_clist_bookmark = (ImageView) v.findViewById(R.id.iv_clist_bookmark);
		holder.iv_clist_cancel = (ImageView) v.findViewById(R.id.iv_clist_cancel);
		holder.iv_clist_profiletype = (ImageView) v.findViewById(R.id.iv_clist_profiletype);
		holder.iv_clist_messanger = (ImageView) v.findViewById(R.id.iv_clist_messanger);
		holder.ivDownloaded = (ImageView) v.findViewById(R.id.ivDownloaded);
		// Kept final so the cancel icon's handler below can put the same title into its bundle.
		final String cancelTitle = LocalizedStrings.pickLocalized(list.get(position).get("Title"),
				list.get(position).get("Title2"));
		holder.tv_clist_title.setText(cancelTitle);
		
		// With Country "Nigeria", Area "Ikeja", City "Lagos" and State "Lagos State", the text
		// becomes "Ikeja, Lagos, Lagos State, Nigeria", and any other country shows only the
		// country name.
		if(isAddressReplace) {
			String country = list.get(position).get("Country");
			String state = list.get(position).get("State");
			String city = list.get(position).get("City");
			String areaValue = list.get(position).get("Area");
			String address = areaValue;
			if(country.equals("Nigeria")) {
				if(!TextUtils.isEmpty(city)) {
					if(TextUtils.isEmpty(areaValue)) {
						// When the area is an empty string, this gives just the city, with no
						// leading comma.
						address = areaValue + city;
					}else {
						address = areaValue + ", " + city;
					}
				}
				
				if(!TextUtils.isEmpty(state)) {
					if(!TextUtils.isEmpty(address)) {
						address = address + ", " + state;
					}else {
						address = state;
					}
				}
				
				// The country is appended only if some other part was found, so the text never
				// starts with a bare comma.
				if(!TextUtils.isEmpty(address)) {
					if(!TextUtils.isEmpty(country)) {
						address = address + ", " + country;
					}
				}
				
				holder.tv_clist_address.setText(address);
				
			}else {
				holder.tv_clist_address.setText(country);
			}
			
		}else {
			String address = LocalizedStrings.pickLocalized(list.get(position).get("Address"), list.get(position).get("Address2"));
			holder.tv_clist_address.setText(address);
		}

		Logger.setTypeface(mCon, holder.tv_clist_title);
		Logger.setTypeface(mCon, holder.tv_clist_address);

		// Rows without a "FileName" show the launcher icon, which is also the placeholder while a
		// URL loads.
		String url = list.get(position).get("FileName");
		if (TextUtils.isEmpty(url)) {
			ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_clist, R.mipmap.ic_launcher,
					Activity_Splash.gridsize(mCon), Activity_Splash.gridsize(mCon));
		} else {
			ImageUtils.setImage(mCon, url, holder.iv_clist, R.mipmap.ic_launcher, Activity_Splash.gridsize(mCon),
					Activity_Splash.gridsize(mCon));
		}

		if (list.get(position).get("Phone").equals("") && list.get(position).get("Phone").isEmpty()) {
			holder.iv_clist_call.setVisibility(View.GONE);
		} else {
			holder.iv_clist_call.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(list.get(position).get("FacebookURL"))) {
			holder.iv_clist_facebook.setEnabled(false);
			holder.iv_clist_facebook.setVisibility(View.GONE);

		} else {
			holder.iv_clist_facebook.setEnabled(true);
			holder.iv_clist_facebook.setVisibility(View.VISIBLE);
			holder.iv_clist_facebook.setImageDrawable(mCon.getResources().getDrawable(R.drawable.facebookpng));
		}

		// The site icon opens the option dialog for this row's position rather than a website
		// directly.
		holder.iv_clist_site.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OpenOptionDialog(mCon, position);

			}
		});

		holder.iv_clist_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + (String) list.get(position).get("Phone")));
				// Without the call permission the click does nothing
				if (ContextCompat.checkSelfPermission(mCon,
						android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				mCon.startActivity(intent);
			}
		});

		holder.iv_clist_facebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String facebook = list.get(position).get("FacebookURL");
				Logger.d("NIASIA", "FB url : " + facebook);
				Uri address = Uri.parse(facebook);
				if (!facebook.startsWith("http://") && !facebook.startsWith("https://"))
					address = Uri.parse("http://" + facebook);
				Logger.d("NIASIA", "FB URI : " + address);
				Intent openlink = new Intent(Intent.ACTION_VIEW, address);
				// Checking resolveActivity first avoids starting an intent that no installed app
				// can handle.
				if (openlink.resolveActivity(mCon.getPackageManager()) != null) {
					mCon.startActivity(openlink);
				} else {
					Logger.makeText(mCon, "No browser found.");
				}

			}
		});

		// In geolocation mode the text is the stored "distance" and "distance2" strings joined
		// with no separator.
		if (isGeoLocation) {
			Logger.d("NIASIA", "Setting patibandha : " + (String) list.get(position).get("distance"));
			holder.iv_clist_distance
					.setText((String) list.get(position).get("distance") + (String) list.get(position).get("distance2"));
		} else {
			// Coordinates of "0" or "" count as missing, and the row then shows "-" instead of a
			// computed distance.
			if (Activity_Splash.gps != null && Activity_Splash.gps.isGPSEnabled
					&& !list.get(position).get("Latitude").equals("0")
					&& !list.get(position).get("Longitude").equals("0")
					&& !list.get(position).get("Latitude").equals("")
					&& !list.get(position).get("Longitude").equals("")) {
				latCurrent = new LatLng(Activity_Splash.gps.getLatitude(), Activity_Splash.gps.getLongitude());
				latDestAddress = new LatLng(Double.parseDouble(list.get(position).get("Latitude")),
						Double.parseDouble(list.get(position).get("Longitude")));

				double distancevalue = distance(latCurrent.latitude, latCurrent.longitude, latDestAddress.latitude, latDestAddress.longitude, "");

				// A distance of exactly zero, such as identical coordinates, also shows "-".
				if (String.valueOf(distancevalue) == null || distancevalue == 0
						|| String.valueOf(distancevalue) == "0") {
					holder.iv_clist_distance.setText("-");
				} else if ((int) distancevalue >= 1000) {
					// For 1234.5678 km, indexOf('.') is 4 and the substring keeps six characters,
					// so the text is "1234.5 km".
					String str = String.valueOf(distancevalue).substring(0, String.valueOf(distancevalue).indexOf('.') + 2);
					holder.iv_clist_distance.setText(str + " km");
				} else if ((int) distancevalue >= 100) {
					// Five characters keep one decimal for three-digit values, so 123.456 gives
					// "123.4 km", and the two branches below do the same, giving "12.3 km" and
					// "3.1 km".
					String str = String.valueOf(distancevalue).substring(0, 5);
					holder.iv_clist_distance.setText(str + " km");
				} else if ((int) distancevalue >= 10) {
					String str = String.valueOf(distancevalue).substring(0, 4);
					holder.iv_clist_distance.setText(str + " km");
				} else if ((int) distancevalue >= 1) {
					String str = String.valueOf(distancevalue).substring(0, 3);
					holder.iv_clist_distance.setText(str + " km");
				} else {
					// Under one kilometre, whole metres are shown.
					String str = String.valueOf((int) (distancevalue * 1000));
					holder.iv_clist_distance.setText(str + " m");
				}
			} else {
				holder.iv_clist_distance.setText("-");
			}
		}
		// The bookmark icon shows when any saved bookmark has this row's ProfileId; the loop stops
		// at the first match, and each miss before it sets GONE.
		String profileid = list.get(position).get("ProfileId");
		if (bookmarklist != null && bookmarklist.size() > 0) {
			for (int i = 0; i < bookmarklist.size(); i++) {
				if (bookmarklist.get(i).get("ProfileId").equals(profileid)) {
					holder.iv_clist_bookmark.setVisibility(View.VISIBLE);
					break;
				} else
					holder.iv_clist_bookmark.setVisibility(View.GONE);

			}
		} else
			holder.iv_clist_bookmark.setVisibility(View.GONE);

		// INVISIBLE keeps the distance's space in the row layout, where GONE would collapse it.
		if (needToShowGpsValue) {
			holder.iv_clist_distance.setVisibility(View.VISIBLE);
		} else {
			holder.iv_clist_distance.setVisibility(View.INVISIBLE);
		}

		// Opens the report screen for this row, passing the localized title and the ProfileId.
		holder.iv_clist_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", cancelTitle);
				bundle1.putString("ProfileId", list.get(position).get("ProfileId"));
				((SlidingContent) mCon).OpenCompanyListing(bundle1, SlidingContent.FRAGMENT_CODE_REPORT_PROFILE);

			}
		});

		holder.iv_clist_messanger.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Messaging needs a logged-in customer; otherwise a login prompt is shown and its
				// OK button moves to the login view.
				if (((SlidingContent) mCon).getCustomerInfo() == null) {
					String rsult = mCon.getResources().getString(R.string.strLoginValidation);
					Logger.makeText(mCon, rsult, new MyDialogListener() {

						@Override
						public void onOkSelected(String result) {

							try {
								Logger.dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							((SlidingContent) mCon).updateLoginToBottomView();

						}

						@Override
						public void onQRCodeScanSelected() {

						}

						@Override
						public void onCancelSelected(String result) {

						}

					});
				} else {
					Bundle bundle1 = new Bundle();
					bundle1.putString("ProfileId", list.get(position).get("ProfileId"));
					((SlidingContent) mCon).OpenCompanyListing(bundle1, SlidingContent.FRAGMENT_ADD_MESSAGE);
				}
			}
		});

		// Only the presence of the "IsDownloaded" key matters, not its value.
		if (list.get(position).containsKey("IsDownloaded")) {
			holder.ivDownloaded.setVisibility(View.VISIBLE);
		} else {
			holder.ivDownloaded.setVisibility(View.INVISIBLE);
		}

		return v;

	}

	/**
	 * Offers, in this order: email, map, website, remove or add bookmark, report, and a push
	 * toggle. Each option appears only when its field is present. The click handler matches the
	 * clicked text against the same labels, so the label text is the dispatch key.
	 */
	private void OpenOptionDialog(Context context, final int position) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.option_menu);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Button backbtn = (Button) dialog.findViewById(R.id.btn_optionmenu);
		ListView listview = (ListView) dialog.findViewById(R.id.list_optionmenu);
		// This local list shadows the row data, which is why the row fields are read through
		// this.list below.
		List<String> list = new ArrayList<String>();
		// The email option is offered only for a non-empty Email.
		if (this.list.get(position).get("Email").equals("") && this.list.get(position).get("Email").isEmpty()) {
		} else {
			list.add(LocalizedStrings.getString("2"));
		}
		// The map option needs both Latitude and Longitude to be non-empty.
		if ((this.list.get(position).get("Latitude").equals("") && this.list.get(position).get("Latitude").isEmpty())
				|| (this.list.get(position).get("Longitude").equals("") && this.list.get(position).get("Longitude").isEmpty())) {
		} else {
			list.add(LocalizedStrings.getString("32"));
		}
		if (!TextUtils.isEmpty(this.list.get(position).get("Website"))) list.add(LocalizedStrings.getString("46"));
		String profileid = this.list.get(position).get("ProfileId");
		if (bookmarklist != null && bookmarklist.size() > 0) {
			if (bookmarklist.size() >= 0) {
				List<String> myin = new ArrayList<String>();
				for (int i = 0; i < bookmarklist.size(); i++) {
					myin.add(bookmarklist.get(i).get("ProfileId"));
				}
				// A saved bookmark with the same ProfileId turns the option into "remove";
				// otherwise it offers "add".
				if (myin.contains(profileid)) {
					list.add(LocalizedStrings.getString("43"));
				} else {
					list.add(LocalizedStrings.getString("45"));
				}
			}
		} else {
			list.add(LocalizedStrings.getString("45"));
		}

		list.add(LocalizedStrings.getString("41"));

		// parseBoolean is true only for "true" in any case, so null or any other value offers
		// "Turn On".
		if (Boolean.parseBoolean(this.list.get(position).get("PushNotificationOnOff"))) {
			list.add("Turn Off Push Notifications");
		} else {
			list.add("Turn On Push Notifications");
		}

		listview.setAdapter(new OptionmenuAdapter(context, list));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				TextView tv_option = (TextView) view.findViewById(R.id.txt_optionmenu);
				if (tv_option.getText().toString().equals(LocalizedStrings.getString("2"))) {
					Common.Action_Email(mCon, CompanyListAdapter.this.list.get(position).get("Email"));
				} else if (tv_option.getText().toString().equals(LocalizedStrings.getString("32"))) {
					Logger.Action_GPS(mCon, CompanyListAdapter.this.list.get(position).get("Header"),
							CompanyListAdapter.this.list.get(position).get("Latitude"),
							CompanyListAdapter.this.list.get(position).get("Longitude"));
				} else if (tv_option.getText().toString().equals(LocalizedStrings.getString("46"))) {
					Action_Website(mCon, CompanyListAdapter.this.list.get(position).get("Website"));
				} else if (tv_option.getText().toString().equals(LocalizedStrings.getString("45"))) {
					Action_AddToBookmark(position);
				}else if (tv_option.getText().toString().equals(LocalizedStrings.getString("43"))) {
					Action_RemoveFromBookmark(position);
				}else if (tv_option.getText().toString()
						.equals(LocalizedStrings.getString("41"))) {
					Bundle bundle1 = new Bundle();
					bundle1.putString("title", CompanyListAdapter.this.list.get(position).get("Title"));
					bundle1.putString("ProfileId", CompanyListAdapter.this.list.get(position).get("ProfileId"));
					((SlidingContent) mCon).OpenCompanyListing(bundle1, SlidingContent.FRAGMENT_CODE_REPORT_PROFILE);
				} else if(tv_option.getText().toString().equals("Turn On Push Notifications")) {
					// The callback receives "1" to turn push on and "0" to turn it off, along with
					// this row's map.
					turnOnOffPushNotification("1", position);
				}else if(tv_option.getText().toString().equals("Turn Off Push Notifications")) {
					turnOnOffPushNotification("0", position);
				}
				// The dialog closes after any click, even one that matches no label.
				dialog.dismiss();
			}
		});
		backbtn.setText(LocalizedStrings.getString("13"));
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Does nothing until a listener is set through setTurnOnOffPushNotification.
	 */
	private void turnOnOffPushNotification(String value, int position) {
		if(turnOnOffPushNotification != null) {
			turnOnOffPushNotification.setPushNotificationStatus(value, list.get(position));
		}
	}

	/**
	 * Shows the option labels as plain text rows, reusing recycled views through a ViewHolder
	 * stored as the view's tag.
	 */
	public class OptionmenuAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<String> listData;

		public OptionmenuAdapter(Context context, List<String> listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.option_menu_item, null);
				holder = new ViewHolder();
				holder.txt_optionmenu = (TextView) convertView.findViewById(R.id.txt_optionmenu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_optionmenu.setText(listData.get(position));
			return convertView;
		}

		public class ViewHolder {
			TextView txt_optionmenu;

		}
	}

	/**
	 * Opens the string exactly as given as a VIEW intent, with no scheme added.
	 */
	public static void Action_Website(Context mCon, String strfield) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(strfield));
		mCon.startActivity(intent);
	}

	/**
	 * Same result as getItem, returning the live map for that position.
	 */
	public HashMap<String, String> getAdapterCurrentItem(int post) {
		return list.get(post);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Adds the row only if no saved bookmark has its ProfileId, creating the cache when it is
	 * null; saveMap then persists it and refreshes the list.
	 */
	public void Action_AddToBookmark(int post) {
		if (bookmarklist != null) {

			if (bookmarklist.size() >= 0) {
				List<String> myin = new ArrayList<String>();
				for (int i = 0; i < bookmarklist.size(); i++) {
					myin.add(bookmarklist.get(i).get("ProfileId"));
				}
				if (!myin.contains(list.get(post).get("ProfileId"))) {
					bookmarklist.add(list.get(post));
					saveMap(bookmarklist, mCon);
				}
			}
		}else {
			bookmarklist = new ArrayList<HashMap<String, String>>();
			bookmarklist.add(list.get(post));
			saveMap(bookmarklist, mCon);
		}
	}
	
	/**
	 * Removes the first saved bookmark with this row's ProfileId, persists the change, and then
	 * refreshes the bookmark tab if it is showing. Nothing happens when the row is not bookmarked.
	 */
	public void Action_RemoveFromBookmark(int post) {
		if(bookmarklist != null && bookmarklist.size() > 0) {
			List<String> myin = new ArrayList<String>();
			for (int i = 0; i < bookmarklist.size(); i++) {
				myin.add(bookmarklist.get(i).get("ProfileId"));
			}
			if(myin.contains(list.get(post).get("ProfileId"))) {
				
				// myin holds the ProfileIds in the same order as bookmarklist, so this index
				// matches the entry to remove.
				int index = myin.indexOf(list.get(post).get("ProfileId"));
				bookmarklist.remove(index);
				saveMap(bookmarklist, mCon);
				manager_removeAgentFromBookmark();
			}
			
		}
	}
	
	/**
	 * Refreshes the pager only when the activity's current fragment is the bookmark tab, and any
	 * exception is logged and not rethrown.
	 */
	private void manager_removeAgentFromBookmark() {
		try {
			if (mCon != null && mCon instanceof SlidingContent && ((SlidingContent) mCon).mlocalfrag != null
					&& (((SlidingContent) mCon)).mlocalfrag instanceof Activity_CompanyList_Tabs_Bookmark) {
				((Activity_CompanyList_Tabs_Bookmark) (((SlidingContent) mCon)) .mlocalfrag).setViewPager();
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}
	
	public void clearReceiptsList(List<HashMap<String, String>> filteredList) {
		// Clears the shared list in place and redraws.
		list.clear();
		notifyDataSetChanged();
    }
	
	/**
	 * In bookmark mode the shown rows are replaced by filteredList; because list is cleared first,
	 * filteredList must be a different list object. Every mode reloads bookmarks from storage so
	 * icons and menu labels match what was saved.
	 */
	public void updateReceiptsList(List<HashMap<String, String>> filteredList) {
		if(isBookmarkList) {
			list.clear();
			this.list.addAll(filteredList);
		}
		bookmarklist = SampleListFragment.loadMap(mCon);
		notifyDataSetChanged();
    }
	
	private double deg2rad(double deg) {
		// For example, 180 degrees gives pi radians.
		return (deg * Math.PI / 180.0);
	}

	// Haversine distance between two coordinates
	public double distance(double lat1, double lon1, double lat2, double lon2, String unit) {

		// Two points one degree of latitude apart on the same meridian give about 6371 × pi / 180,
		// roughly 111.2 km.
		double dLat = deg2rad(lat2 - lat1);
		double dLon = deg2rad(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		int radius = 6371;// Radius of the earth in km
		double d = radius * c; // Distance in km
		return d;

	}

	/**
	 * Stores the bookmarks as a JSON array string under "My_map" in the private "MyVariables"
	 * preferences. The old value is removed and committed before the new one is written and
	 * committed, and the adapter is then refreshed.
	 */
	public void saveMap(ArrayList<HashMap<String, String>> inputMap, Context con) {
		SharedPreferences pSharedPref = con.getApplicationContext().getSharedPreferences("MyVariables",
				Context.MODE_PRIVATE);
		if (pSharedPref != null) {
			String jsonString = getJsonArray(inputMap).toString();

			SharedPreferences.Editor editor = pSharedPref.edit();
			editor.remove("My_map").commit();
			editor.putString("My_map", jsonString);
			editor.commit();
			// The bookmark list view shows the saved bookmarks themselves, while other views keep
			// their rows and only reload bookmark state.
			if(isBookmarkList) {
				updateReceiptsList(inputMap);
			} else {
				updateReceiptsList(list);
			}
			
		}
	}

	/**
	 * Each map becomes one JSONObject with the same keys and string values, in list order.
	 */
	public JSONArray getJsonArray(ArrayList<HashMap<String, String>> list) {

		JSONArray mJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {

			HashMap<String, String> mHashMap = (HashMap<String, String>) list.get(i);
			mJSONArray.put(new JSONObject(mHashMap));

		}
		return mJSONArray;
	}

	public void setAddressReplace(boolean isAddressReplace) {
		this.isAddressReplace = isAddressReplace;
	}
	
	public void setTurnOnOffPushNotification(TurnOnOffPushNotification turnOnOffPushNotification) {
		this.turnOnOffPushNotification = turnOnOffPushNotification;
	}
	
	public interface TurnOnOffPushNotification {
		void setPushNotificationStatus(String value, HashMap<String, String> hashMap);
	}
	
	/**
	 * Asks the Geocoder for up to five matches and uses the first; any exception, including an
	 * empty result list, is printed and gives null.
	 */
	public LatLng getLocationFromAddress(String strAddress){

	    Geocoder coder = new Geocoder(mCon);
	    List<Address> address;

	    try {
	        // May throw an IOException
	        address = coder.getFromLocationName(strAddress, 5);
	        if (address == null) {
	            return null;
	        }
	        Address location = address.get(0);
	        location.getLatitude();
	        location.getLongitude();

	        LatLng p1 = new LatLng(location.getLatitude(), location.getLongitude() );
	        return p1;

	    } catch (Exception ex) {
	            ex.printStackTrace();
	    }
		return null;

	}

	/**
	 * Copies the new rows into the existing list object; the constructor's duplicate removal,
	 * shuffle and distance sort are not applied again.
	 */
	public void updateAdapter(List<HashMap<String, String>> companyList) {
		list.clear();
		for(int i = 0; i < companyList.size(); i++) {
			list.add(companyList.get(i));
		}
		notifyDataSetChanged();
	}

}
