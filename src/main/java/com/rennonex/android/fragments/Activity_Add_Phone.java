/*
 * Shows a screen where the signed-in customer changes their phone number. onCreate loads the
 * stored profile JSON from preferences into customerInfo and wires the back and submit buttons. A
 * non-empty number goes to updatePhone, which sends an RxJava Single request on an io thread and
 * handles the reply on the main thread. When the reply's status is true and the user confirms the
 * dialog, the number is written into customerInfo, the profile is re-serialized under two
 * preference keys, and the screen closes. onDestroy disposes the pending request, and the
 * CommunicationListnerNew callbacks apply the same update flow to a RegisterParser reply.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.DestmaApiService;
import com.rennonex.android.reportit.model.CustomerInfoRS;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

public class Activity_Add_Phone extends AppCompatActivity implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    public TextView txt_clist_nodata;
    private Context mCon;
    public CustomerInfo customerInfo;
    private EditText edtPhone;
    private ProgressBar progress;
    private Button btnAddEmail;
    private MyDialog dialog;
    private TextView txtScreenTitle;
    private io.reactivex.disposables.Disposable updatePhoneDisposable;

    /**
     * Returns early when progress is null, which happens if onCreate's try block failed before the
     * spinner was looked up.
     */
    private void changeProgress(boolean isProgress) {
        if (progress == null) {
            return;
        }
        if (isProgress) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    private void setNoDataFound() {
        changeProgress(false);
        // Relies on txt_clist_nodata having been found in onCreate; key "15" is looked up through
        // LocalizedStrings.
        txt_clist_nodata.setText(LocalizedStrings.forKey("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Sends nothing, and shows no feedback, when no profile is stored or the stored profile has no
     * token. The request carries an action name, the number, the token and the device ID.
     */
    private void updatePhone(String phone) {
        if (customerInfo != null) {
            if (customerInfo.getToken() != null) {
                changeProgress(true);
                // The subscription is kept so onDestroy can dispose it if the activity goes away
                // while the request is in flight.
                updatePhoneDisposable = ApiClient.Companion.getClient(this).create(DestmaApiService.class)
                        .updatePhone("customer-update-phone", phone, customerInfo.getToken(), Utils.getAndroidID(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<CustomerInfoRS>() {
                            @Override
                            public void onSuccess(final CustomerInfoRS response) {
                                changeProgress(false);
                                // The server message is shown whatever the status; the profile
                                // changes only after the user taps OK and the status is true.
                                com.rennonex.android.utils.Logger.makeText(Activity_Add_Phone.this, response.getMessage(), new MyDialogListener() {
                                    @Override
                                    public void onOkSelected(String date) {
                                        try {
                                            // Logger.dialog is a static field on the logging
                                            // helper; its dismissal is guarded so an exception
                                            // there cannot stop the profile update below.
                                            com.rennonex.android.utils.Logger.dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (response.getStatus()) {
                                            // The number is read from the input again at this
                                            // point rather than taken from the phone argument that
                                            // was sent.
                                            customerInfo.setPhone(edtPhone.getText().toString());
                                            String jsonProfile = new Gson().toJson(customerInfo);
                                            // Both keys receive the same JSON, so code reading
                                            // either key sees the new number.
                                            PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE", jsonProfile);
                                            PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE_LOCATIONUPDATE", jsonProfile);
                                            Activity_Add_Phone.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onCancelSelected(String date) {

                                    }

                                    @Override
                                    public void onQRCodeScanSelected() {

                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On error the spinner is hidden and the error message is shown.
                                changeProgress(false);
                                // Falls back to toString when the throwable carries no message, so
                                // the user never gets a blank toast.
                                com.rennonex.android.utils.Logger.makeText(mCon, throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                            }
                        });
            }
        }
    }

    /**
     * Returns null when nothing is stored under PROVEAM_PROFILE or the stored string is empty;
     * otherwise Gson parses it into a CustomerInfo.
     */
    public CustomerInfo getCustomerInfo() {
        String customerInfo = PreferenceConnector.readString(Activity_Add_Phone.this, "PROVEAM_PROFILE", "");
        if (customerInfo != null && !TextUtils.isEmpty(customerInfo)) {
            return new Gson().fromJson(customerInfo, CustomerInfo.class);
        }
        return null;
    }




    @Override
    public void onClick(View v) {
        // The switch has no cases, so taps routed here do nothing.
        switch (v.getId()) {
        }
    }

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone);
        mCon = this;
        try {
            img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            txt_clist_nodata = (TextView) findViewById(R.id.txt_clist_nodata);
            // This listener is replaced further down by one that calls onBackPressed, so the
            // toggle icon acts as a back button.
            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);
            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.GONE);
            txt_title.setText("");
            img_btn_ictoggle.setImageResource(R.drawable.back);
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
            progress = (ProgressBar) findViewById(R.id.progress);
            // Tints the indeterminate spinner with the app's progress colour using MULTIPLY
            // blending.
            progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            txtScreenTitle = (TextView) findViewById(R.id.txtScreenTitle);
            customerInfo = getCustomerInfo();

            edtPhone = findViewById(R.id.edtPhone);
            btnAddEmail = findViewById(R.id.btnAddEmail);


            btnAddEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked; any other text, including spaces, is sent
                    // unchanged.
                    if (edtPhone.getText().toString().isEmpty()) {
                        edtPhone.setError("Enter phone");
                        return;
                    }
                    updatePhone(edtPhone.getText().toString());
                }
            });


        } catch (Exception e) {
            // Any failure during view setup is logged and the screen stays open with whatever was
            // wired before the failure.
            com.rennonex.android.utils.Logger.printStackTrace(e);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching views of a destroyed activity.
        if (updatePhoneDisposable != null) {
            updatePhoneDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onFail(WebServiceError error) {
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int action) {
        changeProgress(false);
        // The cast assumes every reply delivered here is a RegisterParser; any other model type
        // would throw ClassCastException.
        RegisterParser registerParser = (RegisterParser) model;
        if (!registerParser.getStatus()) {
            com.rennonex.android.utils.Logger.makeText(mCon, registerParser.getMessage());
        } else {
            customerInfo.setPhone(edtPhone.getText().toString());
            String jsonProfile = new Gson().toJson(customerInfo);
            // The profile is saved and the screen closed only from OK; cancel does nothing, so the
            // new number is then kept only in memory.
            dialog = new MyDialog(mCon, new MyDialogListener() {
                @Override
                public void onOkSelected(String date) {
                    dialog.dismiss();
                    PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE", jsonProfile);
                    PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE_LOCATIONUPDATE", jsonProfile);
                    finish();
                }

                @Override
                public void onCancelSelected(String date) {

                }

                @Override
                public void onQRCodeScanSelected() {

                }
            });
            dialog.setMessage(registerParser.getMessage());
            // Picks the default or the alternate-language OK label according to the current
            // language.
            String strOK = LocalizedStrings.byLanguage(mCon.getResources().getString(R.string.dialog_ok), mCon.getResources().getString(R.string.dialog_ok_kh));
            dialog.setMessageOfOKButton(strOK);
            dialog.show();
        }
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }
}
