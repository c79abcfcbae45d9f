/*
 * Fragment that shows a title bar with a back arrow, plus the app's version name and version code
 * read from the package manager. onCreateView inflates the layout, sets up the header views and
 * fills the two version labels. If any step throws, both labels show an error text instead.
 * onClick serves the header buttons, opening the settings drop-down or toggling the drawer held by
 * BaseActivity.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

public class Activity_AboutUs extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context mCon;
    public TextView txt_title;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    private TextView txt_splash_versioncode, txt_splash_version;
    public CustomerInfo customerInfo;
    private ProgressBar progress;
    /**
     * The null check covers calls made before onCreateView has assigned progress.
     */
    private void ChangeProgressVisibility(boolean mToShow) {

        if (progress == null)
            return;

        if (mToShow)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_icsetting:

                try {
                    // The company popup is prepared first; a new drop-down is then built, stored
                    // back into the static field and anchored below the tapped view, shifted 5
                    // pixels left.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }

                break;

            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                    } else
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;

                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_aboutus, null);
        mCon = getActivity();
        try {

            img_btn_ictoggle = (ImageView) rootView
                    .findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView)

            rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView)

            rootView.findViewById(R.id.img_btn_icsetting);

            txt_title = (TextView)

            rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            // Only the toggle arrow is visible; the icon and settings buttons are hidden but still
            // registered.
            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.GONE);
            txt_title.setText(mCon.getResources().getString(R.string.app_name));
            img_btn_ictoggle.setImageResource(R.drawable.back);
            // This replaces the listener set above, so the arrow acts as a back button and
            // onClick's toggle case is not reached through it.
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });


            txt_splash_versioncode = (TextView) rootView
                    .findViewById(R.id.txt_splash_versioncode);
            txt_splash_version = (TextView) rootView
                    .findViewById(R.id.txt_splash_version);
            progress = (ProgressBar) rootView.findViewById(R.id.progress);

            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            // getPackageInfo throws NameNotFoundException when the package is not found; the catch
            // below then writes error texts into both labels.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;

            txt_splash_version.setText(version);
            // versionCode is an int, so it is joined to an empty string to become text.
            txt_splash_versioncode.setText(verCode + "");


        } catch (Exception e) {
            txt_splash_versioncode.setText("Error in Getting Version code");
            txt_splash_version.setText("Error in Getting Version");
            Logger.printStackTrace(e);
        }
        return rootView;
    }

}
