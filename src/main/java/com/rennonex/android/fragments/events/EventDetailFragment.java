/*
 * Shows one event passed in the fragment arguments under the key "object": its title, formatted
 * date, content, an optional credit link, a sideways strip of photo thumbnails and the distance
 * from the device's GPS position. onCreateView does all the work in one pass: it inflates the
 * layout, binds the header buttons, reads the stored customer profile from preferences, then fills
 * the views from the DateEvent. The distance comes from distance(), using the event's string
 * coordinates parsed as doubles and the GPSTracker held by the hosting SlidingContent activity.
 * The header location button opens a maps app at the event's coordinates.
 */
package com.rennonex.android.fragments.events;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.DefaultListAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.DateEvent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.DemoUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class EventDetailFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew{

	private TextView eventTitle, eventDate, eventContent, creditLabel, eventDistance;
	private LinearLayout creditLayout;
	/**
	 * Set from the arguments in onCreateView; the credit and map click listeners read it later,
	 * when they are tapped.
	 */
	private DateEvent event;
	private GridView gridView;
	private DemoUtils demoUtils = new DemoUtils();
	private ProgressBar progressBar;
	private ImageView iconButton;
	private ImageView settingButton;
	private ImageView toggleButton;
	public TextView headerTitle;
	private ImageView favouriteButton;
	private View rootView;
	/**
	 * The host activity, captured in onCreateView and used for preferences, the photo adapter and
	 * toasts.
	 */
	private Context context;
	/**
	 * Taken from the SlidingContent host while the event is shown; it stays null if that cast
	 * fails.
	 */
	private GPSTracker gps;
	
	// Haversine great-circle distance
	public double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
		  int R = 6371; // earth radius in km
		  // Both coordinate differences are converted from degrees to radians before use.
		  double dLat = (lat2-lat1) * Math.PI / 180;
		  double dLon = (lon2-lon1) * Math.PI / 180;
		  // a is the haversine of the central angle: the latitude term plus the longitude term
		  // scaled by the cosines of both latitudes.
		  double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
							  Math.cos(lat1 * Math.PI / 180 ) * Math.cos(lat2 * Math.PI / 180 ) *
							  Math.sin(dLon/2) * Math.sin(dLon/2);
		  // c is the central angle in radians, and multiplying by the radius gives kilometres; two
		  // points one degree of latitude apart give about 6371 × 0.01745 ≈ 111.2 km.
		  double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
		  double d = R * c;
		  return d;
		}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view; ids with no case do nothing.
		switch(v.getId()){
		case R.id.img_btn_ictoggle:
			try {
				((BaseActivity) getActivity()).toggle();
				// After toggling, the shared flag on SampleListFragment is flipped; on closing,
				// the toggle icon is reset to the drawer image.
				if(((BaseActivity) getActivity()).smplFrag.isDrawerOpen){
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
					toggleButton.setImageResource(R.drawable.nav_drawer);
				}else{
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
				}
				
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			break;
		case R.id.img_btn_icsetting:
			try {
				// The company popup is prepared first, then the dogs popup is built for this
				// activity, kept in the static field and shown below the clicked view, 5 pixels to
				// the left.
				SampleListFragment.popupWindowforCompany();
				SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
				SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			break;
			default:
				
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params of the XML root element are not
		// applied by any container.
		rootView = inflater.inflate(R.layout.activity_event_menu_detail, null);
		context = this.getActivity();
		// Any exception during setup is logged, and the partly filled view is still returned.
		try {

			favouriteButton = (ImageView)rootView.findViewById(R.id.btn_add_remove_favourite);
			eventTitle = (TextView)rootView.findViewById(R.id.txtEventTitle);
			eventDate = (TextView)rootView.findViewById(R.id.txtEventDate);
			eventContent = (TextView)rootView.findViewById(R.id.txtEventContent);
			creditLabel = (TextView)rootView.findViewById(R.id.txtCreditBy);
			eventDistance = (TextView)rootView.findViewById(R.id.txtEventDistance);
			gridView = (GridView)rootView.findViewById(R.id.grid_listdialog);
			creditLayout = (LinearLayout)rootView.findViewById(R.id.llCredit);
			favouriteButton.setOnClickListener(this);
			
			toggleButton = (ImageView)rootView.findViewById(R.id.img_btn_ictoggle);
			iconButton = (ImageView)rootView.findViewById(R.id.img_btn_icicon);
			settingButton = (ImageView)rootView.findViewById(R.id.img_btn_icsetting);
			headerTitle = (TextView)rootView.findViewById(R.id.txt_title);
			headerTitle.setVisibility(View.VISIBLE);
			favouriteButton.setVisibility(View.VISIBLE);
			TextView emptyText = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
			toggleButton.setOnClickListener(this);
			iconButton.setOnClickListener(this);
			settingButton.setOnClickListener(this);
			toggleButton.setVisibility(View.VISIBLE);
			iconButton.setVisibility(View.GONE);
			settingButton.setVisibility(View.VISIBLE);
			
			headerTitle.setText("");
			toggleButton.setImageResource(R.drawable.back);
			
			// Replaces the listener set just above, so the header toggle acts as a back button on
			// this screen.
			toggleButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			
			progressBar = (ProgressBar)rootView.findViewById(R.id.progress);
			// Tints the spinner with the app's progress colour using MULTIPLY blending.
			progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

			// The profile is kept as JSON text; with the empty default nothing is parsed and
			// customer stays null.
			String CusInfo = PreferenceConnector.readString(context, "PROVEAM_PROFILE", "");
				
			CustomerInfo customer = null;
			if(null != CusInfo && !TextUtils.isEmpty(CusInfo)){
				Logger.d("Profile : ", "Profile : "+CusInfo);
				customer = new Gson().fromJson(CusInfo,CustomerInfo.class);
			}
					
			Bundle bundle = getArguments();
			
			if(bundle != null){
				if(bundle.containsKey("object")){
					// Without the key, or with a null value, nothing is filled and the views keep
					// their layout defaults.
					event = (DateEvent)bundle.getSerializable("object");
					if(event != null){
						eventTitle.setText(event.getTitle());
						eventDate.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(event.getEntryDateTime()));
						eventContent.setText(event.getContent());
						// The credit row shows only when a credit title exists; tapping it opens
						// the credit URL, and a toast appears if no app can handle it.
						if(!TextUtils.isEmpty(event.getCreditTitle())){
							creditLayout.setVisibility(View.VISIBLE);
							creditLabel.setText(event.getCreditTitle());
							creditLayout.setOnClickListener(new View.OnClickListener() {
							
								@Override
								public void onClick(View v) {
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getCreditURL()));
									try {
										getActivity().startActivity(i);
									} catch (ActivityNotFoundException e) {
										Logger.makeText(context, "Please install a web browser");
									}
								}
							});
						}else{
							creditLayout.setVisibility(View.GONE);
						}
						if(event.getPhotos() != null && event.getPhotos().length > 0){
							// Each photo becomes a map with "thumb" and "original" file names, the
							// form that DefaultListAdapter receives.
							ArrayList<HashMap<String,String>> photoList = new ArrayList<HashMap<String,String>>();
							NewParserGlobal_Photos photos [] = event.getPhotos();
							for (int i = 0; i < photos.length; i++) {
								HashMap<String, String> obj = new HashMap<String, String>();
									obj.put("thumb",photos[i].getThumbFileName());
									obj.put("original", photos[i].getFileName());
								photoList.add(obj);
							}

							DefaultListAdapter adapter = new DefaultListAdapter(context, demoUtils.moarItems(photoList.size()),photoList);
			   	   	    	gridView.setAdapter(adapter);
			   	   	    	// Each cell is a third of the width from Activity_Splash.width.
			   	   	    	int widthPx = (Activity_Splash.width(context)/3);
			   	   	    	DisplayMetrics dm = new DisplayMetrics();
			   	   	    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			   	   	    	
			   	   	    	// The grid is as wide as all its cells in a single row, so it scrolls
			   	   	    	// sideways; a width of 1080 with 5 photos gives 360 px cells and an
			   	   	    	// 1800 px grid.
			   	   	    	int totalWidth = photoList.size()*widthPx;
			   	   	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			   	   	    	gridView.setLayoutParams(lp); 
			   	   	    	gridView.setColumnWidth(widthPx);
			   	   	    	gridView.setHorizontalSpacing(3);
			   	   	    	gridView.setNumColumns(photoList.size());
			   	   	    	Logger.d("JDOE", "Doe, list size ::: "+photoList.size());
						}else{
			   	   	    	// With no photos, the whole grid container is hidden.
			   	   	    	rootView.findViewById(R.id.viewgrid).setVisibility(View.GONE);
						}
						
						// Any non-null latitude switches the header button to a location icon,
						// even "0" or an empty string.
						if(event.getLatitude() != null){
							favouriteButton.setImageResource(R.drawable.ic_location_white);
						}
						try {
							// A host that is not SlidingContent throws here; the catch below
							// leaves the distance text unset.
							gps = ((SlidingContent) getActivity()).gps;
							Logger.d("EventLoc", "Event lat : "+event.getLatitude() +" , long : "+event.getLongitude());
							Logger.d("EventLoc", "My lat : "+gps.getLatitude() +" , long : "+gps.getLongitude());
							// The distance is computed only when the tracker reports GPS as
							// enabled.
							if(gps != null && gps.isGPSEnabled){
								// Coordinates of "0" or empty text count as missing; other
								// non-numeric text makes parseDouble throw, which the catch below
								// logs.
								if(!event.getLatitude().equals("0") && !event.getLongitude().equals("0")
										&& !event.getLatitude().equals("") && !event.getLongitude().equals("")){
									LatLng userLoc = new LatLng(
											gps.getLatitude(), gps.getLongitude());
									LatLng destLoc = new LatLng(Double.parseDouble(event.getLatitude()),Double.parseDouble(event.getLongitude()));
									double getDistance = distance(userLoc.latitude, userLoc.longitude, destLoc.latitude, destLoc.longitude, "");
									// A distance of exactly zero shows a dash instead of a number.
									if(String.valueOf(getDistance) != null && getDistance != 0.0 && String.valueOf(getDistance) != "0"){
										// The text is cut by magnitude so one decimal digit
										// remains, truncated rather than rounded. Examples:
										// 1234.5678 gives "1234.5", 12.345 gives "12.3", 1.2345
										// gives "1.2". A double string always has at least one
										// digit after the point, so these cuts fit. Under one
										// kilometre, whole metres are shown instead.
										int valueAfter = (int) getDistance;
										// valueAfter is the whole-kilometre part, and it chooses
										// how many characters of the text are kept.
										if(valueAfter >= 1000){
											String distanceKM = String.valueOf(getDistance).substring(0, String.valueOf(getDistance).indexOf('.') + 2);
											eventDistance.setText("Distance: "+distanceKM+" km");
										}else if(valueAfter >= 100){
											String distanceKM = String.valueOf(getDistance).substring(0, 5);
											eventDistance.setText("Distance: "+distanceKM+" km");
										}else if(valueAfter >= 10){
											String distanceKM = String.valueOf(getDistance).substring(0, 4);
											eventDistance.setText("Distance: "+distanceKM+" km");
										}else if(valueAfter >= 1){
											String distanceKM = String.valueOf(getDistance).substring(0, 3);
											eventDistance.setText("Distance: "+distanceKM+" km");
										}else{
											// Below one kilometre the value is scaled and
											// truncated, so 0.4567 km becomes "456 m".
											String distanceM = String.valueOf((int) (getDistance * 1000));
											eventDistance.setText("Distance: "+distanceM+" m");
										}
									}else{
										eventDistance.setText("Distance: "+"-");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
			}
			// Replaces the listener set earlier, so a tap opens the event's location in a maps app
			// rather than reaching onClick above.
			favouriteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String uri;
					// When connected and not in airplane mode, the search URL is used; otherwise
					// the loc: query form is used, formatted with the ENGLISH locale so the text
					// stays the same on every device.
					if((Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity()))){
						uri = "https://www.google.com/maps/search/?api=1&query="+event.getLatitude()+","+event.getLongitude();
					}else{
						uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%s,%s",event.getLatitude(),event.getLongitude());
					}
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
					// Limiting the intent to the Google Maps package means no other app can take
					// it; if that app is missing, startActivity throws and a toast asks for one.
					intent.setPackage("com.google.android.apps.maps");
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Logger.makeText(context, "Please install a maps application");
					}
				}
			});
		}catch(Exception ex){
			Logger.printStackTrace(ex);
		}
		
		return rootView;
	}
	
	/**
	 * Converts degrees to radians with the same pi over 180 factor that distance applies inline.
	 */
	private double deg2rad(double deg) {
		  return deg * Math.PI / 180;
		}

	/**
	 * These CommunicationListnerNew callbacks have empty bodies, so any calls to them do nothing
	 * here.
	 */
	@Override
	public void onStartLoading() {
		
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {
		
	}

	@Override
	public void onSuccess(IModel imodel, int id) {
		
	}

	@Override
	public void onFail(WebServiceError failMsg) {
		
	}
}
