/*
 * Activity that lets a signed-in user add an email address to the profile saved in preferences.
 * onCreate loads the profile from the "PROVEAM_PROFILE" JSON and wires the Add and Skip buttons.
 * Add sends the email with the profile token through ApiManager, which reports back through the
 * CommunicationListnerNew callbacks. On a successful status the email is put into the profile and
 * a dialog shows the server message. Tapping OK stores the updated JSON under two preference keys
 * and closes the activity, while a failed status only shows the message.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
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
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import okhttp3.RequestBody;

public class Activity_Add_Email extends AppCompatActivity implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private Context mCon;
    public TextView txt_title, txt_clist_nodata;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public CustomerInfo customerInfo;
    private ProgressBar progress;
    private EditText edtEmail;
    private Button btnAddEmail, btnSkip;
    private TextView txtScreenTitle;
    private MyDialog dialog;
    /**
     * Keeps the email from the last request so onSuccess stores the same value the server
     * received.
     */
    private String sentEmail;

    private void changeProgress(boolean mToShow) {

        if (progress == null)
            return;

        if (mToShow)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // No ids are handled, so header clicks routed here do nothing.
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_email);
        mCon = this;
        try {

            img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView)

                    findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView)

                    findViewById(R.id.img_btn_icsetting);

            txt_title = (TextView)

                    findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            txt_clist_nodata = (TextView) findViewById(R.id.txt_clist_nodata);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.GONE);
            txt_title.setText("");
            img_btn_ictoggle.setImageResource(R.drawable.back);
            // Replaces the listener set above with a back action.
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            progress = (ProgressBar) findViewById(R.id.progress);

            progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);


            txtScreenTitle = (TextView) findViewById(R.id.txtScreenTitle);

            // Read once at creation; null when no profile is stored, in which case Add sends
            // nothing.
            customerInfo = getCustomerInfo();
            edtEmail = (EditText) findViewById(R.id.edtEmail);
            btnAddEmail = (Button) findViewById(R.id.btnAddEmail);
            btnAddEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is rejected; whitespace and address format are not
                    // checked before sending.
                    if (edtEmail.getText().toString().isEmpty()) {
                        edtEmail.setError("Enter email");
                    } else {
                        updateEmail(edtEmail.getText().toString());
                    }
                }
            });
            btnSkip = (Button) findViewById(R.id.btnSkip);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.getString("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }


    private void updateEmail(String email) {
        // Without a stored profile there is no token, so the call is skipped and neither progress
        // nor a message appears.
        if (customerInfo != null) {
            sentEmail = email;
            RequestBody postRegisterCall = CustomRequestBodyBuilder.getRequestBody_Update(mCon, email, customerInfo.getToken());
            // The activity is both the context for ApiManager and the listener that receives
            // onStartLoading, onSuccess or onFail.
            new ApiManager(Activity_Add_Email.this).getNocc_Register_Body(postRegisterCall, Activity_Add_Email.this);
        }
    }

    public CustomerInfo getCustomerInfo() {
        String customerInfoJson = PreferenceConnector.readString(Activity_Add_Email.this, "PROVEAM_PROFILE", "");
        // Returns null for a missing or empty value; otherwise Gson parses the JSON, and malformed
        // text makes fromJson throw, which onCreate's catch logs.
        if (customerInfoJson != null && !TextUtils.isEmpty(customerInfoJson)) {
            CustomerInfo customerInfo = new Gson().fromJson(customerInfoJson, CustomerInfo.class);
            return customerInfo;
        }
        return null;
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int whichUrlHit) {
        changeProgress(false);
        // The cast expects the registration response model; getStatus chooses between showing the
        // error message and the save path.
        RegisterParser parser = (RegisterParser) model;

        if (!parser.getStatus()) {
            Logger.makeText(mCon, parser.getMessage());
        } else {
            // The email saved is the value that was sent with the request.
            customerInfo.setEmail(sentEmail);
            // The profile with the new email is serialized now but written to preferences only
            // inside onOkSelected.
            Gson gson = new Gson();
            final String profileJson2 = gson.toJson(customerInfo);
            dialog = new MyDialog(mCon, new MyDialogListener() {
                @Override
                public void onOkSelected(String from) {
                    dialog.dismiss();
                    PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE", profileJson2);
                    // The same JSON goes to both keys, so both stored profile copies carry the new
                    // email.
                    PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE_LOCATIONUPDATE", profileJson2);
                    finish();
                }

                @Override
                public void onCancelSelected(String from) {

                }

                @Override
                public void onQRCodeScanSelected() {

                }
            });
            dialog.setMessage(parser.getMessage());
            dialog.setMessageOfOKButton(LocalizedStrings.choose(mCon.getResources().getString(R.string.dialog_ok), mCon.getResources().getString(R.string.dialog_ok_kh)));
            dialog.show();
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // This handler only hides the spinner.
        changeProgress(false);
    }

    /**
     * Both retry callbacks are left empty, so they do nothing on this screen.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

}
