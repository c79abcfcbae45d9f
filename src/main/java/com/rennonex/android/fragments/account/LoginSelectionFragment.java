/*
 * Presents the entry choices of guest registration, guest login and administration. Each choice
 * builds a bundle whose "forWhat" is "register" or "login" and whose "ProfileType" is CUSTOMER or
 * AGENT. It then asks the SlidingContent host to open the company listing with a fragment code,
 * and records the chosen type in BaseActivity's strUserType and strUserTypeLocal. The header's
 * left icon becomes a back button and the settings icon opens the SampleListFragment popup. A
 * stored profile photo URL is loaded into the round image with Glide. The communication callbacks
 * are all empty.
 */
package com.rennonex.android.fragments.account;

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
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginSelectionFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
    private ImageView settingButton, toggleButton, iconButton;
    private View rootView;
    private Context context;
    public TextView title;
    private TextView guestRegistrationText, guestLoginText, administrationText;
    private ProgressBar progressBar;
    /**
     * Shows the photo from the stored URL; with no URL it keeps whatever the layout supplies.
     */
    private CircleImageView profileImage;

    @Override
    public void onClick(View clickedView) {
        // The toggle case is not reached from the left icon, whose listener is replaced in
        // onCreateView; only the settings case runs from this screen.
        switch (clickedView.getId()) {
            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            // The popup is stored in SampleListFragment's static field, then shown under the icon
            // and shifted 5 pixels left.
            case R.id.img_btn_icsetting:
                try {
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(clickedView, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the container's layout parameters are not applied to the inflated
        // root.
        rootView = inflater.inflate(R.layout.activity_login_register_selection, null);
        context = getActivity();
        try {
            guestRegistrationText = (TextView) rootView.findViewById(R.id.txt_guest_registration);
            // The host activity must be a SlidingContent for the cast to succeed; the customer
            // user type is recorded only after the company listing has been asked to open.
            guestRegistrationText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("forWhat", "register");
                    extras.putString("ProfileType", BaseActivity.UserType.CUSTOMER.toString());
                    ((SlidingContent) getActivity()).OpenCompanyListing(extras, SlidingContent.FRAGMENT_CODE_LOGIN);
                    ((BaseActivity) getActivity()).strUserType = BaseActivity.UserType.CUSTOMER.toString();
                    ((BaseActivity) getActivity()).strUserTypeLocal = BaseActivity.UserType.CUSTOMER.toString();
                }
            });
            guestLoginText = (TextView) rootView.findViewById(R.id.txt_guest_login);
            // Differs from guest registration only in sending "login" as forWhat.
            guestLoginText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("forWhat", "login");
                    extras.putString("ProfileType", BaseActivity.UserType.CUSTOMER.toString());
                    ((SlidingContent) getActivity()).OpenCompanyListing(extras, SlidingContent.FRAGMENT_CODE_LOGIN);
                    ((BaseActivity) getActivity()).strUserType = BaseActivity.UserType.CUSTOMER.toString();
                    ((BaseActivity) getActivity()).strUserTypeLocal = BaseActivity.UserType.CUSTOMER.toString();
                }
            });
            administrationText = (TextView) rootView.findViewById(R.id.txt_administration);
            // The administration path uses AGENT as the profile type and FRAGMENT_ADMIN_LOGIN, so
            // the listing opens toward the admin login and not the customer login.
            administrationText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("forWhat", "login");
                    extras.putString("ProfileType", BaseActivity.UserType.AGENT.toString());
                    ((SlidingContent) getActivity()).OpenCompanyListing(extras, SlidingContent.FRAGMENT_ADMIN_LOGIN);
                    ((BaseActivity) getActivity()).strUserType = BaseActivity.UserType.AGENT.toString();
                    ((BaseActivity) getActivity()).strUserTypeLocal = BaseActivity.UserType.AGENT.toString();
                }
            });
            // Toggle Button
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            // Company Icon
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            // Settings
            settingButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

            title = (TextView) rootView.findViewById(R.id.txt_title);
            title.setVisibility(View.VISIBLE);
            // No Data TextView
            TextView noDataText = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);

            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            // The header title is left empty on this screen.
            title.setText("");
            // Set image of left toggle button
            toggleButton.setImageResource(R.drawable.back);

            // The left button acts as a back button here
            toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    getActivity().onBackPressed();
                }
            });
            // set the Progress Bar
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the spinner's indeterminate drawable with the progress color using MULTIPLY
            // blending.
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(
                    R.color.progress), PorterDuff.Mode.MULTIPLY);

            // The default "" means no stored profile, which skips parsing.
            String profileJSON = PreferenceConnector.readString(context, "PROVEAM_PROFILE", "");
            if (profileJSON != null && !TextUtils.isEmpty(profileJSON)) {
                Logger.d("Profile : ", "Profile : " + profileJSON);
                Gson objGson = new Gson();
                CustomerInfo location = objGson.fromJson(profileJSON, CustomerInfo.class);
            }

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        // Sits outside the try block, so the photo still loads when the setup above threw.
        profileImage = (CircleImageView) rootView.findViewById(R.id.ivCircleImageView);
        String profileURL = PreferenceConnector.readString(getActivity(), "PROVEAM_PROFILE_PHOTO", "");

        // An empty stored URL skips the Glide request entirely.
        if (!profileURL.isEmpty()) {
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            com.bumptech.glide.Glide.with(this).load(profileURL).into(profileImage);
        }

        return rootView;
    }

    /**
     * Every communication callback below is empty, so this screen does no work when a request
     * starts, succeeds or fails.
     */
    @Override
    public void onStartLoading() {

    }

    @Override
    public void onSuccess(IModel model, int requestIdentifier) {

    }

    @Override
    public void onFail(WebServiceError wError) {

    }

    /**
     * Does nothing, so no retry is offered after a server error.
     */
    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Does nothing, so no retry is offered for a missing connection.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

}
