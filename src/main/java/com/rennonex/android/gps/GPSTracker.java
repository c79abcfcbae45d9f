package com.rennonex.android.gps;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.twentyplov.markets.R;

/**
 * Holds the latest Location handed to onLocationChanged and serves coordinates from it. Until a
 * fix arrives, the getters return 0.0 and canGetLocation() returns false.
 */
public class GPSTracker extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected LocationManager locationManager;
    Location location;
    double altitude;
    public boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;

    double latitude = 0.0; // latitude
    double longitude = 0.0; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute


    /**
     * Location updates intervals
     */
    private static int UPDATE_INTERVAL = 10000; // 10 sec
    private static int FATEST_INTERVAL = 5000; // 5 sec
    private static int DISPLACEMENT = 10; // 10 meters

    private Context mContext;

    /**
     * Fused location geolocation
     */
    public GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    // boolean flag to toggle periodic location updates
    private boolean mRequestingLocationUpdates = false;

    public GPSTracker(Context context) {
        this.mContext = context;

        // Building the GoogleApi client
        buildGoogleApiClient();

        createLocationRequest();
    }

    /**
     * Creating the location request and the google api client object
     * */
    protected synchronized void buildGoogleApiClient() {
        // The request is filled in before the client is built and connected, because onConnected
        // passes mLocationRequest on through startLocationUpdates and must not find it null.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval((long) FATEST_INTERVAL);
        // balanced power accuracy
        mLocationRequest.setPriority(102);
        mLocationRequest.setSmallestDisplacement((float) DISPLACEMENT);


        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mContext);
        builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
        builder.addApi((Api) LocationServices.API);
        mGoogleApiClient = builder.build();

        // Guards the connect call so a null result from the builder leaves mGoogleApiClient null,
        // which isConnectedToGoogle reports as false.
        if(mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
    * Function to get latitude
    *
    */
    public double getLatitude() {
        try {
            // Without a stored fix, the fetched value only lands in location and this call still
            // returns 0.0, so a caller sees a real latitude on the next call at the earliest. Any
            // exception is printed and the last stored latitude is returned.
            if (location != null) {
                latitude = location.getLatitude();
            } else {
                location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                latitude = 0.0;
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        try {
            if (location != null) {
                longitude = location.getLongitude();
            } else {
                location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                longitude = 0.0;
            }
        }catch (Exception e){
            e.printStackTrace();

        }

        return longitude;
    }

    /**
     * Function to get altitude
     */
    public double getAltitude() {
        // Without a fix, altitude keeps its previous value, which is 0.0 until one has been read.
        if (location != null) {
            altitude = location.getAltitude();
        }
        return altitude;
    }

    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     */
    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    public boolean isConnectedToGoogle() {
        // True only when the client exists and reports itself connected.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }
    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     */
    public void showSettingsAlert(){
        // mContext must be able to host a dialog window. Because the dialog is not cancelable, the
        // back button does not close it and the user has to pick one of the two buttons.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("Setting");

        // Setting Dialog Message
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mContext.getResources().getString(R.string.str_gps_msg));

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int which){
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Location listener callback
     */
    public void onLocationChanged(Location location) {
        // This is the only place location is replaced; the getters pick up the new fix on their
        // next call.
        this.location = location;
        this.canGetLocation = true;
    }

    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        // The failure is only logged. There is no retry, and isGPSEnabled keeps whatever value it
        // had.
        Log.i("GPS", "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    public void onConnected(Bundle arg0) {
        // Once connected with google api, start the location updates
        startLocationUpdates();

        // isGPSEnabled follows the client connection, not the device GPS setting. It is set after
        // updates have been requested.
        isGPSEnabled = true;
    }

    /**
     * GoogleApiClient.ConnectionCallbacks suspended callback; reconnects.
     */
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
        isGPSEnabled = false;
    }

    protected void createLocationRequest() {

    }

    /**
     * Starting the location updates
     * */
    protected void startLocationUpdates() {
        // Reached from onConnected, so mLocationRequest is already built by then.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Stopping location updates
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }
}
