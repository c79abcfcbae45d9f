/*
 * Reads the stored profile JSON once while the view is built and keeps it in customerInfo, which
 * setImage uses to draw either its photo or the launcher icon. A gallery pick returns through
 * onActivityResult, which writes the updated object back, redraws, and closes the screen only when
 * no parent fragment hosts it. Shown with a parent, the fragment hides its own action bar; alone,
 * it keeps a back arrow that calls the activity's onBackPressed.
 */
package com.rennonex.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

/**
 * Profile picture (screen 37, and the third tab of Activity_Profile_Tabs). Shows the stored photo;
 * "Change picture" picks an image from the gallery, which becomes the profile's Photo in the stored
 * profile (PROVEAM_PROFILE, PROVEAM_PROFILE_LOCATIONUPDATE, PROVEAM_PROFILE_PHOTO). Opened on its own,
 * it then closes through SlidingContent.closeUploadImageAndUpdateImages, which refreshes the photo of
 * the profile landing and profile info screens.
 */
public class Activity_Profile_Tab_Image extends Fragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so results of
     * any other request are ignored.
     */
    private static final int SELECT_PHOTO = 100;

    private View rootView;
    private Context mCon;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;
    public ImageView iv_profile;
    private TextView btn_profile_changepic;
    /**
     * Stays null when no profile is stored; then the launcher icon shows and a picked image is
     * dropped without being saved.
     */
    public CustomerInfo customerInfo;

    public Activity_Profile_Tab_Image() {
    }

    public static Activity_Profile_Tab_Image newInstance() {
        return new Activity_Profile_Tab_Image();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_profile_tab_image, null);
        mCon = getActivity();
        try {
            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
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
            // Inside the profile tabs the tab strip's screen has the title bar.
            if (getParentFragment() != null) {
                rootView.findViewById(R.id.lay_actionbar).setVisibility(View.GONE);
            }

            iv_profile = (ImageView) rootView.findViewById(R.id.iv_profile);
            btn_profile_changepic = (TextView) rootView.findViewById(R.id.btn_profile_changepic);
            btn_profile_changepic.setOnClickListener(this);

            // The empty default means no profile has been stored yet, which skips parsing below.
            String strProfile = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (!TextUtils.isEmpty(strProfile)) {
                customerInfo = new Gson().fromJson(strProfile, CustomerInfo.class);
            }
            // Runs even when customerInfo is null, so the view always gets an image.
            setImage();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }

    private void setImage() {
        // After a pick, Photo holds the content Uri string written by onActivityResult. The
        // launcher icon serves both as the fallback and as the placeholder passed to ImageUtils.
        if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getPhoto())) {
            ImageUtils.setImage_Round(getActivity(), customerInfo.getPhoto(), iv_profile, R.mipmap.ic_launcher);
        } else {
            ImageUtils.setImage_Round(getActivity(), R.mipmap.ic_launcher, iv_profile, R.mipmap.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_profile_changepic) {
            try {
                // ACTION_PICK on the external image collection; the chooser below lets the user
                // choose which app answers.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                // Started from the fragment, not the activity, so the result is delivered to this
                // fragment's onActivityResult with SELECT_PHOTO.
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), SELECT_PHOTO);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * A picked image (its content Uri) becomes the profile photo; a cancelled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failed condition returns before anything is stored, so a cancel, an empty result or
        // a missing profile leaves the saved data untouched.
        if (requestCode != SELECT_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || customerInfo == null) {
            return;
        }
        // Only the Uri string is stored; the whole object is then re-serialized so the other
        // profile fields are kept.
        customerInfo.setPhoto(data.getData().toString());
        String jsonProfile = new Gson().toJson(customerInfo);
        PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE", jsonProfile);
        // The same JSON goes under a second key, and the photo alone under a third, so each reader
        // of those keys sees the new picture.
        PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE_LOCATIONUPDATE", jsonProfile);
        PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE_PHOTO", customerInfo.getPhoto());
        setImage();
        // Inside the tabs the parent stays open. Alone, the host is cast to SlidingContent, so
        // this screen must be shown by that activity.
        if (getParentFragment() == null) {
            ((SlidingContent) getActivity()).closeUploadImageAndUpdateImages();
        }
    }
}
