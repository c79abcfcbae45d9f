/*
 * Shows the signed-in customer's profile and sends its action links to other screens. onCreateView
 * inflates the layout and takes the CustomerInfo from the hosting SlidingContent activity. It
 * fills the labels, editable fields, photo, contact rows, location and a reformatted birth date,
 * then registers this fragment as the click listener. onClick sends each tapped view to a
 * SlidingContent screen, to a child activity started for a result, or to a QR dialog.
 * onActivityResult and updateProfile then re-read CustomerInfo from the activity and refresh only
 * the affected view, while the network callbacks just toggle the progress bar.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.content.Intent;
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

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.twentyplov.markets.R;

import java.text.SimpleDateFormat;

/**
 * The host activity must be a SlidingContent, because onCreateView, onClick, onActivityResult and
 * updateProfile all cast getActivity() to it to read the customer or to navigate.
 */
public class Activity_Profile_Tab_MainInfo extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private TextView txt_pro_surname, txt_pro_fname, txt_pro_email, txt_pro_memid;
    private EditText txt_pro_surname_v, txt_pro_fname_v, txt_pro_email_v, txt_pro_memid_v;
    public ImageView iv_profile, iv_scan_code_accountid, iv_scan_code_mobile;
    private TextView txt_profilelanding_accountid, txt_profilelanding_mobile, txt_profilelanding_email, txt_profilelanding_birthday;
    private TextView txt_profilelanding_masterpin;
    private TextView txt_profilelanding_location, txt_profilelanding_business;
    private TextView txt_profilelanding_changepic, txt_profilelanding_changeEmail, txt_profilelanding_changePhone;

    private TextView txt_profilename;
    public TextView txt_title;
    public TextView txt_clist_nodata;
    /**
     * Snapshot of the profile, replaced from the activity on creation, after a child activity
     * returns, and in updateProfile. It is null when the activity has no customer, and then most
     * views are never bound.
     */
    public CustomerInfo customerInfo;

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;

    private Context mCon;
    private View rootView;

    private ProgressBar progress;
    private MyDialog dialog;
    private Button btn_logout;

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell which child
     * screen returned and refresh only that row.
     */
    private int CONST_ACTIVITY_ADD_EMAIL = 100;
    private int CONST_ACTIVITY_ADD_PHONE = 101;

    /**
     * The null check covers callbacks that arrive before onCreateView has looked up the bar, or
     * after that lookup failed inside its try block.
     */
    private void changeProgress(boolean isProgress) {

        if (progress == null) {
            return;
        }
        if (isProgress)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    public Activity_Profile_Tab_MainInfo() {
    }

    public static Activity_Profile_Tab_MainInfo newInstance() {
        return new Activity_Profile_Tab_MainInfo();
    }

    /**
     * Loads the customer's photo as a round image into iv_profile. It falls back to the launcher
     * icon when there is no customer or the photo path is null or empty.
     */
    private void setImage() {

        String iconPath = customerInfo != null ? customerInfo.getPhoto() : null;

        if (!TextUtils.isEmpty(iconPath) && !iconPath.contains("http:") && !iconPath.contains("https:")) {
            iconPath = "" + iconPath;
        }
        Logger.d("Image", "ProfileImage :  " + iconPath);
        if (customerInfo != null) {
            Logger.d("Image", "ProfileName :  " + customerInfo.getFirstName() + " " + customerInfo.getLastName());
        }

        // The customer check is repeated here because iconPath is already null when customerInfo
        // is null, and either case must take the fallback branch.
        if (customerInfo != null && !TextUtils.isEmpty(iconPath)) {
            ImageUtils.setImage_Round(getActivity(), iconPath, iv_profile, R.mipmap.ic_launcher);
        } else {
            ImageUtils.setImage_Round(getActivity(), R.mipmap.ic_launcher, iv_profile, R.mipmap.ic_launcher);
        }
    }

    /**
     * Re-reads CustomerInfo from the activity for either request code, whatever the resultCode is,
     * so a cancelled edit just redisplays the current value. The text view null checks cover the
     * case where onCreateView skipped binding them because no customer was present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CONST_ACTIVITY_ADD_EMAIL) {

            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
            if (customerInfo != null && txt_profilelanding_email != null) {
                txt_profilelanding_email.setText(customerInfo.getEmail());
            }

        }

        if (requestCode == CONST_ACTIVITY_ADD_PHONE) {

            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
            if (customerInfo != null && txt_profilelanding_mobile != null) {
                txt_profilelanding_mobile.setText(customerInfo.getPhone());
            }

        }

    }

    /**
     * Each case has its own try, so a failure in one action is logged and never reaches another;
     * the outer try covers the switch itself. Views registered here that have no case, such as the
     * header icons and the location row, fall through and do nothing.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.txt_profilelanding_masterpin:
                    try {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CHANGEPASS);
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;

                case R.id.txt_profilelanding_changepic:
                    try {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CHANGEPICTURE);
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;

                case R.id.txt_profilelanding_changeEmail:
                    try {
                        startActivityForResult(new Intent(getActivity(), Activity_Add_Email.class), CONST_ACTIVITY_ADD_EMAIL);
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;

                case R.id.txt_profilelanding_changePhone:
                    try {
                        startActivityForResult(new Intent(getActivity(), Activity_Add_Phone.class), CONST_ACTIVITY_ADD_PHONE);
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;

                // customerInfo may be null if the screen opened without a customer. The resulting
                // exception is caught and logged, and no QR dialog appears.
                case R.id.iv_scan_code_accountid:
                    try {
                        Logger.generateQRAsDialog(mCon, customerInfo.getMember_ref_code());
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;

                case R.id.iv_scan_code_mobile:
                    try {
                        Logger.generateQRAsDialog(mCon, customerInfo.getMember_phone());
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;

                case R.id.btn_logout:
                    try {
                        ((SlidingContent) getActivity()).logout();
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the container.
        rootView = inflater.inflate(R.layout.activity_profile_tab_maininfo, null);

        mCon = getActivity();
        img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.VISIBLE);
        txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

        // img_btn_ictoggle is registered with this fragment here, but the back-navigation listener
        // set below replaces it, since a view keeps only its last click listener.
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);

        img_btn_ictoggle.setVisibility(View.VISIBLE);
        img_btn_icicon.setVisibility(View.GONE);
        img_btn_icsetting.setVisibility(View.VISIBLE);

        txt_title.setText("");
        img_btn_ictoggle.setImageResource(R.drawable.back);
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Everything from here runs inside one try. An exception, such as a failed cast of the
        // activity or a missing view, is logged and stops the remaining bindings, but the partly
        // bound root view is still returned.
        try {

            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);

            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();

            btn_logout = (Button) rootView.findViewById(R.id.btn_logout);
            btn_logout.setOnClickListener(this);

            // The profile fields, photo, contact rows and location are bound only when a customer
            // exists. Otherwise these views keep their layout defaults and their fields stay null.
            if (customerInfo != null) {

                txt_pro_surname = (TextView) rootView.findViewById(R.id.txt_pro_surname);
                txt_pro_surname_v = (EditText) rootView.findViewById(R.id.txt_pro_surname_v);
                txt_pro_fname = (TextView) rootView.findViewById(R.id.txt_pro_fname);
                txt_pro_fname_v = (EditText) rootView.findViewById(R.id.txt_pro_fname_v);
                txt_pro_email = (TextView) rootView.findViewById(R.id.txt_pro_email);
                txt_pro_email_v = (EditText) rootView.findViewById(R.id.txt_pro_email_v);
                txt_pro_memid = (TextView) rootView.findViewById(R.id.txt_pro_memid);
                txt_pro_memid_v = (EditText) rootView.findViewById(R.id.txt_pro_memid_v);

                txt_pro_surname = (TextView) rootView.findViewById(R.id.txt_pro_surname);
                // Each label passes the plain resource and its _kh variant to
                // LocalizedStrings.pick, which returns the text to show.
                txt_pro_surname.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_sur)), (mCon.getResources().getString(R.string.str_profile_sur_kh))));
                txt_pro_surname_v.setText(customerInfo.getMember_surname());
                txt_pro_fname.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_fir)), (mCon.getResources().getString(R.string.str_profile_fir_kh))));
                txt_pro_fname_v.setText(customerInfo.getMember_fname());
                txt_pro_email.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_email)), (mCon.getResources().getString(R.string.str_profile_email_kh))));
                txt_pro_email_v.setText(customerInfo.getMember_email());
                txt_pro_memid.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_memid)), (mCon.getResources().getString(R.string.str_profile_memid_kh))));
                txt_pro_memid_v.setText(customerInfo.getMember_code());


                iv_profile = (ImageView) rootView.findViewById(R.id.iv_profile);
                iv_scan_code_accountid = (ImageView) rootView.findViewById(R.id.iv_scan_code_accountid);
                iv_scan_code_mobile = (ImageView) rootView.findViewById(R.id.iv_scan_code_mobile);
                txt_profilelanding_accountid = (TextView) rootView.findViewById(R.id.txt_profilelanding_accountid);
                txt_profilelanding_mobile = (TextView) rootView.findViewById(R.id.txt_profilelanding_mobile);
                txt_profilelanding_email = (TextView) rootView.findViewById(R.id.txt_profilelanding_email);
                txt_profilelanding_birthday = (TextView) rootView.findViewById(R.id.txt_profilelanding_birthday);

                txt_profilelanding_business = (TextView) rootView.findViewById(R.id.txt_profilelanding_business);
                txt_profilelanding_location = (TextView) rootView.findViewById(R.id.txt_profilelanding_location);

                txt_profilename = (TextView) rootView.findViewById(R.id.txt_profilename);


                iv_scan_code_accountid.setOnClickListener(this);
                iv_scan_code_mobile.setOnClickListener(this);
                txt_profilelanding_location.setOnClickListener(this);

                if (customerInfo != null) {

                    setImage();

                    txt_profilename.setText(customerInfo.getFirstName() + " " + customerInfo.getLastName());
                    txt_profilelanding_email.setText(customerInfo.getEmail());
                    txt_profilelanding_mobile.setText(customerInfo.getPhone());
                    txt_profilelanding_accountid.setText(customerInfo.getAccountId());
                }

                // The location row is hidden completely when the full location is null or empty,
                // instead of being shown blank.
                String loc = customerInfo.getUserLocationFull();
                if (!TextUtils.isEmpty(loc)) {
                    txt_profilelanding_location.setText(loc);
                    txt_profilelanding_location.setVisibility(View.VISIBLE);
                } else {
                    txt_profilelanding_location.setVisibility(View.GONE);
                }
                try {

                    // The birth date arrives as yyyy-MM-dd and is shown as dd/MM/yyyy, so
                    // 1990-05-21 becomes 21/05/1990. Leniency is off, so an impossible date such
                    // as 1990-02-30 throws, and the catch then shows the raw stored string. An
                    // empty date hides the row.
                    if (!TextUtils.isEmpty(customerInfo.getDateOfBirth())) {
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        sdf.setLenient(false);
                        final SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                        sdf1.setLenient(false);
                        final String date1 = customerInfo.getDateOfBirth();
                        final String otuput = sdf1.format(sdf.parse(date1));
                        txt_profilelanding_birthday.setText(otuput);
                    } else {
                        txt_profilelanding_birthday.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    txt_profilelanding_birthday.setText(customerInfo.getDateOfBirth());
                    Logger.printStackTrace(e);
                }
            }

            // These four action links are bound outside the customer check, so the password,
            // picture, email and phone actions can still be reached without a loaded profile.
            txt_profilelanding_masterpin = (TextView) rootView.findViewById(R.id.txt_profilelanding_masterpin);
            txt_profilelanding_masterpin.setOnClickListener(this);

            txt_profilelanding_changepic = (TextView) rootView.findViewById(R.id.txt_profilelanding_changepic);
            txt_profilelanding_changepic.setOnClickListener(this);

            txt_profilelanding_changeEmail = (TextView) rootView.findViewById(R.id.txt_profilelanding_changeEmail);
            txt_profilelanding_changeEmail.setOnClickListener(this);

            txt_profilelanding_changePhone = (TextView) rootView.findViewById(R.id.txt_profilelanding_changePhone);
            txt_profilelanding_changePhone.setOnClickListener(this);

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }

    /**
     * The retry callbacks from the communication manager are accepted here but take no action.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void onSuccess(IModel modelResponse, int type) {

    }

    @Override
    public void onFail(WebServiceError he) {

        // Only hides the spinner; no error text is shown to the user.
        changeProgress(false);

    }

    @Override
    public void onStartLoading() {

        changeProgress(true);

    }

    /**
     * Can be called from outside this fragment: it re-reads CustomerInfo and reloads only the
     * photo, leaving the text rows unchanged. It depends on onCreateView having bound iv_profile.
     */
    public void updateProfile() {
        customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
        setImage();
    }
}
