package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mukesh.OtpView;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import okhttp3.RequestBody;

/**
 * Login screen, the child Activity_LoginRegister shows in its content_frame (arguments ProfileType,
 * AccountType, agnt_regcode). A customer signs in with the telephone and password chosen at
 * registration: the customer-register request (op 1102) answers a known telephone with the matching
 * password with the stored profile and a new token, which are kept exactly as after a registration.
 * An agent signs in on the staff login (3001) and sets up a new device on 32.
 */
public class Activity_Login_Instance extends Fragment implements View.OnClickListener,
        CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private Context mCon;
    private ProgressBar progress;
    private EditText edt_login_phone;
    private OtpView edt_login_password;
    private TextView btn_login, btn_go_register, btn_login_newdevice;

    /**
     * The account type from the arguments; a screen opened without one logs in a customer.
     */
    private String strUserTypeLocal = BaseActivity.UserType.CUSTOMER.toString();

    private boolean isAgent() {
        return BaseActivity.UserType.AGENT.toString().equals(strUserTypeLocal);
    }

    private void ChangeProgressVisibility(boolean isShow) {
        if (progress == null)
            return;
        progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_login_instance, null);
        mCon = getActivity();
        try {
            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            edt_login_phone = (EditText) rootView.findViewById(R.id.edt_login_phone);
            edt_login_password = (OtpView) rootView.findViewById(R.id.edt_login_password);
            btn_login = (TextView) rootView.findViewById(R.id.btn_login);
            btn_go_register = (TextView) rootView.findViewById(R.id.btn_go_register);
            btn_login_newdevice = (TextView) rootView.findViewById(R.id.btn_login_newdevice);
            btn_login.setOnClickListener(this);
            btn_go_register.setOnClickListener(this);
            btn_login_newdevice.setOnClickListener(this);

            Bundle bundle = getArguments();
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("ProfileType"))) {
                strUserTypeLocal = bundle.getString("ProfileType");
            }

            // An agent enters its credentials on the staff login, so only the two buttons remain.
            if (isAgent()) {
                edt_login_phone.setVisibility(View.GONE);
                edt_login_password.setVisibility(View.GONE);
                btn_go_register.setVisibility(View.GONE);
                btn_login_newdevice.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_go_register:
                    ((Activity_LoginRegister) getParentFragment()).setFragment("register", "", "", null);
                    break;

                case R.id.btn_login_newdevice:
                    ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_AGENT_REGISTER_NEW_DEVICE);
                    break;

                case R.id.btn_login:
                    if (isAgent()) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(getArguments(), SlidingContent.FRAGMENT_ADMIN_LOGIN);
                        break;
                    }
                    String strTelephone = edt_login_phone.getText().toString();
                    String strPassword = edt_login_password.getText().toString();

                    // Only the first failed check is reported, and nothing is sent.
                    if (TextUtils.isEmpty(strTelephone)) {
                        Logger.makeText(getActivity(), "Telephone is compulsory");
                        return;
                    }
                    if (TextUtils.isEmpty(strPassword)) {
                        Logger.makeText(getActivity(), "Enter password");
                        return;
                    }
                    if (strPassword.length() < 6) {
                        Logger.makeText(getActivity(), getActivity().getResources().getString(R.string.err_msg_minimum_password));
                        return;
                    }
                    if (!Logger.isConnected(mCon, this))
                        return;

                    RequestBody reqbody = CustomRequestBodyBuilder.getRequestBody_Register(mCon, "", strPassword, "", "",
                            strTelephone, "", "", "", "");
                    new ApiManager(getActivity()).getNocc_Register_Body(reqbody, this);
                    Utils.hideSoftKeyboard(getActivity());
                    break;
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    @Override
    public void onStartLoading() {
        ChangeProgressVisibility(true);
    }

    /**
     * A true Status stores the profile (with its token) under the same keys as a registration,
     * then the OK of the server's message updates the login state of the app.
     */
    @Override
    public void onSuccess(IModel model, int statusCode) {
        ChangeProgressVisibility(false);
        if (!(model instanceof RegisterParser))
            return;
        RegisterParser result = (RegisterParser) model;
        if (!result.getStatus()) {
            Logger.makeText(mCon, result.getMessage());
            return;
        }
        CustomerInfo customerInfo = result.getCustomerInfo();
        customerInfo.setToken(result.getToken());
        String jsonProfile = new Gson().toJson(customerInfo);

        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_PHOTO", customerInfo.getPhoto());
        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE", jsonProfile);
        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_TYPE", strUserTypeLocal);
        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_LOCATIONUPDATE", jsonProfile);
        ((BaseActivity) getActivity()).updateType();

        Logger.makeText(mCon, result.getMessage(), new MyDialogListener() {
            @Override
            public void onOkSelected(String dialogType) {
                try {
                    Logger.dialog.dismiss();
                } catch (Exception ignored) {
                }
                ((SlidingContent) getActivity()).updateLoginStatus();
            }

            @Override
            public void onCancelSelected(String dialogType) {
            }

            @Override
            public void onQRCodeScanSelected() {
            }
        });
    }

    @Override
    public void onFail(WebServiceError error) {
        ChangeProgressVisibility(false);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }
}
