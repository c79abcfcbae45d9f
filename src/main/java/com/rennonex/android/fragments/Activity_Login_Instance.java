/*
 * Checks the typed login, sends it and stores the returned profile. onCreateView reads the account
 * type once and fixes strUserTypeLocal and strUrlLogin, which the login, the PIN login and the
 * forgot-password request all read later. onClick dispatches every button: the email and mobile
 * tabs flip isMobileLogin, which then chooses between the password path and loginWithMasterPin.
 * Both login paths stop at the first failed check, send through ApiManager with this fragment as
 * listener, and meet again in onSuccess, which tells a forgot-password answer (op 1135) from a
 * login answer by its model type and code.
 */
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
import com.rennonex.android.model.LoginInfoParser;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import org.json.JSONObject;

/**
 * Login screen, the child Activity_LoginRegister shows in its content_frame (arguments ProfileType,
 * AccountType, agnt_regcode). It sends the login the registration screen names for the account type
 * (module "loginCustomer" or "loginAgent", op 1101, answered as LoginInfoParser with the profile and
 * its token), keeps the profile under the same keys as a registration and then updates the login
 * state of the app. An agent may log in with telephone and master PIN instead. Forgot password sends
 * the email asked for (op 1135); an agent sets up a new device on screen 32.
 */
public class Activity_Login_Instance extends Fragment implements View.OnClickListener,
        CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private Context mCon;
    private ProgressBar progress;
    private EditText edt_login_phone, edt_login_mobile;
    private OtpView edt_login_password, edt_login_masterpin;
    private View ll_login_email, ll_login_mobile;
    private TextView txt_login_email, txt_login_mobile;
    private TextView btn_login, btn_go_register, txt_forgot_pass, btn_login_agent_newdevice;
    /**
     * An agent logs in with email and password, or with the telephone and the master PIN set at
     * registration (the "mobile" tab).
     */
    private boolean isMobileLogin;

    /**
     * The account type from the arguments; a screen opened without one logs in a customer.
     */
    private String strUserTypeLocal = BaseActivity.UserType.CUSTOMER.toString();
    /**
     * Module name sent with the login; onCreateView replaces it with "loginAgent" for an agent.
     */
    private String strUrlLogin = "loginCustomer";

    /**
     * Compares against the enum's string form, since the account type arrives as text in the
     * arguments.
     */
    private boolean isAgent() {
        return BaseActivity.UserType.AGENT.toString().equals(strUserTypeLocal);
    }

    /**
     * progress stays null if view setup failed before it was found.
     */
    private void ChangeProgressVisibility(boolean isShow) {
        if (progress == null)
            return;
        progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_login_instance, null);
        mCon = getActivity();
        // A failure in setup is logged and the view is still returned, so later fields may be left
        // null.
        try {
            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            edt_login_phone = (EditText) rootView.findViewById(R.id.edt_login_phone);
            edt_login_password = (OtpView) rootView.findViewById(R.id.edt_login_password);
            edt_login_mobile = (EditText) rootView.findViewById(R.id.edt_login_mobile);
            edt_login_masterpin = (OtpView) rootView.findViewById(R.id.edt_login_masterpin);
            ll_login_email = rootView.findViewById(R.id.ll_login_email);
            ll_login_mobile = rootView.findViewById(R.id.ll_login_mobile);
            txt_login_email = (TextView) rootView.findViewById(R.id.txt_login_email);
            txt_login_mobile = (TextView) rootView.findViewById(R.id.txt_login_mobile);
            btn_login = (TextView) rootView.findViewById(R.id.btn_login);
            btn_go_register = (TextView) rootView.findViewById(R.id.btn_go_register);
            txt_forgot_pass = (TextView) rootView.findViewById(R.id.txt_forgot_pass);
            btn_login_agent_newdevice = (TextView) rootView.findViewById(R.id.btn_login_agent_newdevice);
            txt_login_email.setOnClickListener(this);
            txt_login_mobile.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            btn_go_register.setOnClickListener(this);
            txt_forgot_pass.setOnClickListener(this);
            btn_login_agent_newdevice.setOnClickListener(this);

            Bundle bundle = getArguments();
            // A missing or empty ProfileType keeps the customer default.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("ProfileType"))) {
                strUserTypeLocal = bundle.getString("ProfileType");
            }
            // The same module names the registration screen keeps for its account types.
            if (isAgent()) {
                // Only agents get the email/mobile tabs and the new-device button; the link to
                // registration is hidden for them.
                strUrlLogin = "loginAgent";
                txt_login_email.setVisibility(View.VISIBLE);
                txt_login_mobile.setVisibility(View.VISIBLE);
                btn_login_agent_newdevice.setVisibility(View.VISIBLE);
                btn_go_register.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Read on every click, since both the forgot-password prefill and the email login use
            // it.
            final String strEmail = edt_login_phone.getText().toString().trim();
            switch (v.getId()) {
                case R.id.txt_login_email:
                case R.id.txt_login_mobile:
                    // The tab tapped decides which input group is visible and which login path
                    // btn_login takes.
                    isMobileLogin = v.getId() == R.id.txt_login_mobile;
                    ll_login_email.setVisibility(isMobileLogin ? View.GONE : View.VISIBLE);
                    ll_login_mobile.setVisibility(isMobileLogin ? View.VISIBLE : View.GONE);
                    break;

                case R.id.btn_go_register:
                    ((Activity_LoginRegister) getParentFragment()).setFragment("register", "", "", null);
                    break;

                case R.id.btn_login_agent_newdevice:
                    ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_AGENT_REGISTER_NEW_DEVICE);
                    break;

                case R.id.txt_forgot_pass:
                    openForgotPasswordDialog(strEmail);
                    break;

                case R.id.btn_login:
                    // The telephone login has its own checks and skips the email and password
                    // ones.
                    if (isMobileLogin) {
                        loginWithMasterPin();
                        return;
                    }
                    String strPassword = edt_login_password.getText().toString();

                    // Only the first failed check is reported, and nothing is sent.
                    if (TextUtils.isEmpty(strEmail)) {
                        Logger.makeText(getActivity(), "Enter email");
                        return;
                    }
                    if (TextUtils.isEmpty(strPassword)) {
                        Logger.makeText(getActivity(), "Enter password");
                        return;
                    }
                    // Passwords shorter than 6 characters are refused locally, e.g. "abc12".
                    if (strPassword.length() < 6) {
                        Logger.makeText(getActivity(), getActivity().getResources().getString(R.string.err_msg_minimum_password));
                        return;
                    }
                    // When this reports no connection the method returns and nothing is sent.
                    if (!Logger.isConnected(mCon, this))
                        return;

                    // The agent body leaves its telephone and five PIN fields empty; the customer
                    // body carries only email and password.
                    String body = isAgent()
                            ? CustomRequestBodyBuilder.getString_LoginAgent(strEmail, strPassword, "", "", "", "", "", "")
                            : CustomRequestBodyBuilder.getString_LoginCustomer(strEmail, strPassword);
                    // The answer comes back through onStartLoading, then onSuccess or onFail.
                    new ApiManager(getActivity()).getNocc_Login(body, this, strUrlLogin);
                    Utils.hideSoftKeyboard(getActivity());
                    break;
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Telephone and the 5-digit master PIN of an agent (login type 2 of the agent login).
     */
    private void loginWithMasterPin() {
        String strMobile = edt_login_mobile.getText().toString().trim();
        String strPin = edt_login_masterpin.getText().toString();
        // Only the first failed check is reported, and no request is made.
        if (TextUtils.isEmpty(strMobile)) {
            Logger.makeText(getActivity(), "Telephone is compulsory");
            return;
        }
        // Exactly five characters are required, e.g. "1234" is refused; the substrings below rely
        // on this length.
        if (strPin.length() != 5) {
            Logger.makeText(getActivity(), "Enter your 5 digit master PIN");
            return;
        }
        if (!Logger.isConnected(mCon, this))
            return;
        // Each PIN digit is sent as its own field, e.g. "40721" gives "4", "0", "7", "2", "1";
        // email and password go empty.
        String body = CustomRequestBodyBuilder.getString_LoginAgent("", "", strMobile, strPin.substring(0, 1),
                strPin.substring(1, 2), strPin.substring(2, 3), strPin.substring(3, 4), strPin.substring(4, 5));
        new ApiManager(getActivity()).getNocc_Login(body, this, strUrlLogin);
        Utils.hideSoftKeyboard(getActivity());
    }

    /**
     * Asks for the account's email (prefilled with the one typed) and sends it to the forgot
     * password request of the account type.
     */
    private void openForgotPasswordDialog(String strEmail) {
        // The listener is built before the dialog exists, so it reaches the dialog through this
        // one-element holder, filled before show.
        final MyDialog[] holder = new MyDialog[1];
        final MyDialog dialog = new MyDialog(mCon, new MyDialogListener() {
            @Override
            public void onOkSelected(String email) {
                // The dialog closes first, so a missing connection leaves no open dialog behind.
                holder[0].dismiss();
                if (!Logger.isConnected(mCon, Activity_Login_Instance.this))
                    return;
                // The account type decides which forgot-password request the body builds.
                new ApiManager(getActivity()).getNocc_ForgotPassword_Body(
                        CustomRequestBodyBuilder.getRequestBody_ForgotPassword(email.trim(), strUserTypeLocal), Activity_Login_Instance.this);
            }

            @Override
            public void onCancelSelected(String value) {
                holder[0].dismiss();
            }

            @Override
            public void onQRCodeScanSelected() {
            }
        });
        dialog.setTitle(getString(R.string.acct_forgot_password));
        dialog.setNeedToShowEdittext(true);
        dialog.setHint(getString(R.string.acct_email));
        dialog.setNeedToShowNoButton(true);
        holder[0] = dialog;
        dialog.show();
        dialog.setMessageToEditText(strEmail);
    }

    @Override
    public void onStartLoading() {
        ChangeProgressVisibility(true);
    }

    /**
     * Op 1135 shows the server's message. A login with a false Status shows its message; a true one
     * stores the profile (with its token) under the same keys as a registration, and the OK of the
     * server's message updates the login state of the app.
     */
    @Override
    public void onSuccess(IModel model, int statusCode) {
        ChangeProgressVisibility(false);
        // Op 1135 only shows the server's Message; the OK closes the shared dialog, and any error
        // in closing it is ignored.
        if (model instanceof NoParsing && statusCode == 1135) {
            try {
                Logger.makeText(mCon, new JSONObject(((NoParsing) model).getResponse()).optString("Message"), new MyDialogListener() {
                    @Override
                    public void onOkSelected(String dialogType) {
                        try {
                            Logger.dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onCancelSelected(String dialogType) {
                    }

                    @Override
                    public void onQRCodeScanSelected() {
                    }
                });
            } catch (Exception ex) {
                Logger.printStackTrace(ex);
            }
            return;
        }
        // Any other model is ignored, leaving the screen as it was.
        if (!(model instanceof LoginInfoParser))
            return;
        LoginInfoParser result = (LoginInfoParser) model;
        // A false Status or a missing profile shows only the message; nothing is stored and the
        // login state does not change.
        if (!result.getStatus() || result.getCustomerInfo() == null) {
            Logger.makeText(mCon, result.getMessage());
            return;
        }
        CustomerInfo customerInfo = result.getCustomerInfo();
        // The token is put into the profile before serializing, so the stored JSON carries it.
        customerInfo.setToken(result.getToken());
        String jsonProfile = new Gson().toJson(customerInfo);

        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_PHOTO", customerInfo.getPhoto());
        // The same profile JSON is stored under both this key and the location-update key, as a
        // registration does.
        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE", jsonProfile);
        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_TYPE", strUserTypeLocal);
        PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_LOCATIONUPDATE", jsonProfile);
        ((BaseActivity) getActivity()).updateType();

        // The app's login state is updated only after the user confirms the server's message.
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
        // A failed request only hides the progress bar; the typed values stay in place for another
        // try.
        ChangeProgressVisibility(false);
    }

    /**
     * The retry buttons of the connection dialogs do nothing here; the user taps login again.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }
}
