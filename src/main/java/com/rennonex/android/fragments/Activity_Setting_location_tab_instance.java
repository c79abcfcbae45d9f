/*
 * Shows the device's current position on a map page inside the location settings pager, with its
 * latitude and longitude as copyable text. newInstance stores the page's content label and an
 * extra bundle in the arguments, and onCreateView reads them back. onViewCreated enables the map
 * section only when the content equals Activity_Setting_LocationTab.companyCategory[0].
 * enable_myLocation sizes the embedded map fragment and waits for the map. Two seconds later it
 * reads coordinates from the shared GPS tracker on Activity_Splash or from a tracker of its own,
 * places a marker and zooms the camera there.
 */
package com.rennonex.android.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

public class Activity_Setting_location_tab_instance extends Fragment{

    private View rootView;
    private Context mContext ;
    private ProgressBar progress;
    private ListView list_setting_intervatime;
    private CheckBox cb_location;
    private SupportMapFragment map_mylocation;
    String[] arr;

    /**
     * Placeholder until the content is read back from the fragment arguments.
     */
    private String mContent = "???";
    /**
     * Fallback tracker, created only when Activity_Splash has none.
     */
    GPSTracker gps=null;
    private Bundle mBundle;

    /**
     * Content and bundle are also stored in fragment arguments, so they survive recreation.
     */
    public static Activity_Setting_location_tab_instance newInstance(String content, Bundle bundle) {
        // The fields are set for immediate use. onCreateView relies on the arguments copy after
        // the system recreates the fragment with the empty constructor.
        Activity_Setting_location_tab_instance fragment = new Activity_Setting_location_tab_instance();
        fragment.mContent = content;
        fragment.mBundle = bundle;
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    Intent alarmIntent;
    PendingIntent pendingIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_setting_location_tab, null);
        mContext = getActivity();
        if (getArguments() != null) {
            mContent = getArguments().getString("content");
            mBundle = getArguments().getBundle("bundle");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // Tints the spinner with the progress colour; MULTIPLY blends it with the drawable's own
        // colours.
        progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(
                R.color.progress), PorterDuff.Mode.MULTIPLY);
        // Only the page whose content matches the host's current label shows the location; for any
        // other content the view stays as inflated.
        if(mContent.equals(Activity_Setting_LocationTab.companyCategory[0])){

            enable_myLocation();



        }

    }
    /**
     * Shows or hides the spinner and does nothing while progress is still null, before
     * onViewCreated has set it.
     */
    private void ChangeProgressVisibility(boolean visible) {

        if (progress == null)
            return;
        if (visible) {
            progress.setVisibility(View.VISIBLE);
        } else
            progress.setVisibility(View.GONE);

    }

    private void enable_myLocation() {

        rootView.findViewById(R.id.ll_setting_mylocation).setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        // The map is a child fragment declared in this layout, so it is looked up through the
        // child fragment manager.
        map_mylocation = (SupportMapFragment) getChildFragmentManager().findFragmentById(
                R.id.map_mylocation);
        ViewGroup.LayoutParams params = map_mylocation.getView().getLayoutParams();
        // Both sides use the width from Activity_Splash, which gives a square map.
        params.height = Activity_Splash.width(mContext);
        params.width = Activity_Splash.width(mContext);
        map_mylocation.getView().setLayoutParams(params);
        final TextView txtLat = (TextView) rootView.findViewById(R.id.txt_lat);
        final TextView txtLatValue = (TextView) rootView.findViewById(R.id.txt_lat_value);
        final TextView txtLong = (TextView) rootView.findViewById(R.id.txt_long);
        final TextView txtLongValue = (TextView) rootView.findViewById(R.id.txt_long_value);
        Logger.setTypeface(mContext, txtLat);
        Logger.setTypeface(mContext, txtLatValue);

        Logger.setTypeface(mContext, txtLong);
        Logger.setTypeface(mContext, txtLongValue);

        map_mylocation.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // The fallback tracker is created only when no shared one exists, and the shared
                // one is preferred again when coordinates are read.
                if (Activity_Splash.gps == null) {
                    gps = new GPSTracker(getActivity());

                }
                // Coordinates are read 2000 ms after the map is ready, on the main thread where
                // onMapReady is delivered.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LatLng location = null;
                        double latitude = 0.0, longitude = 0.0;
                        // The shared tracker wins. With neither tracker present, latitude and
                        // longitude stay 0.0, so the marker and camera land at 0,0.
                        if (Activity_Splash.gps != null) {
                            latitude = Activity_Splash.gps.getLatitude();
                            longitude = Activity_Splash.gps.getLongitude();
                        } else if (gps != null) {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        }
                        location = new LatLng(latitude, longitude);
                        // Concatenating with an empty string prints the double's default form; for
                        // example, 12.5 shows as 12.5.
                        txtLatValue.setText("" + latitude);
                        txtLongValue.setText("" + longitude);

                        // update map
                        if (progress != null && progress.isShown()){
                            progress.setVisibility(View.GONE);
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(location);
                        markerOptions.title("My Location");
                        markerOptions
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation));
                        googleMap.addMarker(markerOptions);
                        CameraPosition.Builder builder = new CameraPosition.Builder();
                        builder.target(location);
                        // The camera animates from its current view to the new target at zoom 16.
                        builder.zoom(16F);
                        CameraPosition cameraPosition = builder.build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


                    }
                }, 2000);

                // Long-press copies the shown value through Logger.copyText. Returning false
                // leaves the event unconsumed, so other long-click handling may still run.
                txtLatValue.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Logger.copyText(mContext,txtLatValue.getText().toString());
                        return false;
                    }
                });
                txtLongValue.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        Logger.copyText(mContext,txtLongValue.getText().toString());
                        return false;
                    }
                });

            }
        });

    }


}
