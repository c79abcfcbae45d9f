/*
 * A screen with a header bar and a fixed "coming soon" message. It loads no data of its own.
 * onCreateView looks up the header views, wires their clicks, tints the spinner and reads the
 * saved profile, then hides the spinner and shows the message. The web-service callbacks are
 * implemented as empty bodies, so any response routed here changes nothing.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

public class Activity_MoreOptions extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private static Activity_MoreOptions fragment;

    private View rootView;
    private ProgressBar progress;
    private Context mCon;

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;

    public TextView txt_clist_nodata;
    public CustomerInfo customerInfo;

    /**
     * Returns a new instance on every call.
     */
    public static Activity_MoreOptions newInstance() {
        return new Activity_MoreOptions();
    }


    /* Change Progress/Loader visibility */
    private void changeProgress(boolean show) {
        // progress is only assigned in onCreateView, so a call that comes before the view exists
        // does nothing.
        if (progress == null)
            return;
        if (show) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /* Show the "coming soon" message */
    private void setNoDataFound() {
        // The spinner is hidden before the message is shown. The text is read through
        // getActivity(), so this needs the fragment to be attached.
        changeProgress(false);

        txt_clist_nodata.setText(getActivity().getResources().getString(R.string.lbl_comingsoon));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:
                // The host must be a BaseActivity; if the cast or the drawer call throws, the
                // error is only logged. After toggling, the shared isDrawerOpen flag is flipped,
                // and the drawer icon is restored only when the flag was open.
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }

                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }

                break;

            case R.id.img_btn_icsetting:
                try {
                    // popupWindowforCompany runs before the popup is rebuilt. The new popup is
                    // stored in SampleListFragment's static field, then shown below the tapped
                    // view, shifted 5 pixels left.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.activity_moreoptions, null);
        mCon = getActivity();
        try {

            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);

            txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.VISIBLE);
            // The title view is made visible but left blank.
            txt_title.setText("");

            // The toggle button becomes a back arrow, and this listener replaces the fragment
            // listener set above, so a tap calls the activity's onBackPressed.
            img_btn_ictoggle.setImageResource(R.drawable.back);
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });


            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            // MULTIPLY blends the progress colour into the spinner's indeterminate drawable.
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);

            // The saved profile is stored as JSON under "PROVEAM_PROFILE" and is parsed into
            // customerInfo only when the stored string is non-empty.
            final String strUserObj = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (strUserObj != null && !TextUtils.isEmpty(strUserObj)) {
                Logger.d("Profile : " , "Profile : " + strUserObj);
                customerInfo = new Gson().fromJson(strUserObj, CustomerInfo.class);
            }

            // This is reached on every successful creation, so the screen always ends up showing
            // the coming-soon text.
            setNoDataFound();
        } catch (Exception e) {
            // Any failure while wiring the views is logged, and the partly set-up root view is
            // still returned.
            Logger.printStackTrace(e);
        }
        return rootView;
    }


    @Override
    public void onStartLoading() {
    }

    @Override
    public void onSuccess(IModel model, int requestType) {
    }

    @Override
    public void onFail(WebServiceError error) {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }


}
