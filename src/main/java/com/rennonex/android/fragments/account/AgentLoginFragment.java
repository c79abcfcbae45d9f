/*
 * Sets up an agent's new device from an e-mail address and an invitation code typed into a form.
 * Pressing the new-device button checks that both fields are non-empty, then sends a phone-setup
 * request through ApiManager with this fragment as the listener. The callbacks show and hide the
 * progress bar, and on success show the server's "Message" in a dialog. When the response's
 * "Status" is true, confirming that dialog leaves the screen through a back press. The header's
 * left icon toggles the navigation drawer, keeping a shared open flag on the activity's smplFrag,
 * and the settings icon opens the popup built by SampleListFragment.
 */
package com.rennonex.android.fragments.account;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Sets up an agent's new device with an e-mail address and an invitation code.
 */
public class AgentLoginFragment extends Fragment implements View.OnClickListener,
        CommunicationManagerNew.CommunicationListnerNew {
    /**
     * View references below are assigned in onCreateView and stay null until it runs or if it
     * fails before reaching them.
     */
    private EditText emailEdit;
    private EditText invitationCodeEdit;
    private Button newDeviceButton;
    private ImageView settingButton, toggleButton, iconButton;
    private View rootView;
    private Context context;
    /**
     * Parsed from the stored profile JSON in onCreateView; it stays null when nothing is stored or
     * when parsing yields null.
     */
    public CustomerInfo customerInfo;
    public TextView title;
    private ProgressBar progressBar;

    /**
     * Does nothing, so no retry is offered for a missing connection.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    /**
     * Does nothing, so no retry is offered after a server error.
     */
    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void onClick(View clickedView) {
        // Only the toggle and settings ids have cases; a click from any other view registered here
        // does nothing.
        switch (clickedView.getId()) {
            case R.id.img_btn_ictoggle:
                // The drawer is toggled first, then the activity-wide isDrawerOpen flag is
                // flipped; only the open-to-closed path resets the icon to the drawer image.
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
            case R.id.img_btn_icsetting:
                try {
                    // The built popup is stored in SampleListFragment's static field, then
                    // anchored under the clicked icon and shifted 5 pixels left.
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
        rootView = inflater.inflate(R.layout.activity_login_instance_agent, null);
        context = getActivity();
        // Any failure during setup is logged, and the partly wired view is still returned below.
        try {

            // Toggle Button
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            // Company Icon
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            // Settings
            settingButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

            title = (TextView) rootView.findViewById(R.id.txt_title);
            title.setVisibility(View.VISIBLE);

            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);

            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            title.setText(context.getResources().getString(R.string.app_name));

            // set the Progress Bar
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the spinner's indeterminate drawable with colorPrimary using MULTIPLY
            // blending.
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(
                    R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            // The default "" means no stored profile, which skips parsing entirely.
            String profileJSON = PreferenceConnector.readString(context,
                    "PROVEAM_PROFILE_LOCATIONUPDATE", "");
            if (profileJSON != null && !TextUtils.isEmpty(profileJSON)) {
                Logger.d("Profile : ", "Profile : " + profileJSON);
                Gson objGson = new Gson();
                customerInfo = objGson.fromJson(profileJSON, CustomerInfo.class);
                if (customerInfo == null) {
                    Logger.makeText(context, "Something went wrong.");
                }
            }
            newDeviceButton = (Button) rootView.findViewById(R.id.btn_login_agent_newdevice);
            invitationCodeEdit = (EditText) rootView.findViewById(R.id.edtInvitationCode);

            emailEdit = (EditText) rootView.findViewById(R.id.edt_login_email);
            // Only emptiness is checked, and the e-mail is checked first: with both fields empty
            // only "Enter email" shows; with "a@b" and an empty code, "Enter Invitation Code"
            // shows.
            newDeviceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String email = emailEdit.getText().toString();
                    String invitationCode = invitationCodeEdit.getText().toString();

                    if (TextUtils.isEmpty(email)) {
                        Logger.makeText(context, "Enter email");
                    } else if (TextUtils.isEmpty(invitationCode)) {
                        Logger.makeText(context, "Enter Invitation Code");
                    } else {
                        sendPhoneSetupRequest(email, invitationCode);
                    }
                }
            });
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return rootView;
    }

    /**
     * The null check covers callbacks that arrive before the progress bar was looked up.
     */
    private void ChangeProgressVisibility(boolean isVisible) {
        if (progressBar == null)
            return;
        if (isVisible)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStartLoading() {
        ChangeProgressVisibility(true);
    }

    @Override
    public void onSuccess(IModel model, int requestIdentifier) {
        ChangeProgressVisibility(false);
        // Only a NoParsing model is handled; any other model just hides the spinner.
        if (model != null && model instanceof NoParsing) {
            NoParsing noParsing = (NoParsing) model;
            try {
                // The raw response text must be a JSON object; otherwise the exception is logged
                // and no dialog appears.
                final JSONObject response = new JSONObject(noParsing.getResponse());
                Logger.makeText(context, response.optString("Message"), new MyDialogListener() {
                    @Override
                    public void onOkSelected(String inputText) {
                        try {
                            // The dialog is held in Logger's static field and is dismissed before
                            // the status is checked.
                            Logger.dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A true status pops this screen with a back press; any other or missing
                        // status leaves the form open so the user can correct the input.
                        boolean messageStatus = response.optBoolean("Status");
                        if (messageStatus || response.optString("Status").equals("true")) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onCancelSelected(String inputText) {

                    }

                    @Override
                    public void onQRCodeScanSelected() {

                    }
                });
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    @Override
    public void onFail(WebServiceError wError) {
        ChangeProgressVisibility(false);
    }

    /**
     * Set-Up Agent's phone
     */
    private void sendPhoneSetupRequest(String email, String invitationCode) {
        try {
            // Passing this fragment as the listener routes the request's start, success and
            // failure to onStartLoading, onSuccess and onFail above.
            RequestBody requestBody = CustomRequestBodyBuilder.getString_PhoneSetup_Body(email, invitationCode);
            ApiManager apiManager = new ApiManager(getActivity());
            apiManager.getNocc_PhoneSetup(requestBody, this);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
