/*
 * Base activity that reads the signed-in profile type from preferences. On creation it compares
 * the installed app version with the one in the server's common message and offers an update
 * dialog when the installed one is older. It implements the communication listener with empty
 * callbacks and forwards grid refreshes to its SampleListFragment. The dialog's close and later
 * actions either dismiss it or, in builds that Logger.isStoreVersion rejects, ask for confirmation
 * and then finish the task's activities.
 */
package com.rennonex.android.drawer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.List;

/**
 * The CommunicationManagerNew.CommunicationListnerNew callbacks below do nothing here; a subclass
 * overrides the ones it needs.
 */
public class BaseActivity extends AppCompatActivity
        implements CommunicationManagerNew.CommunicationListnerNew {

    private int mTitleRes;
    /**
     * Must be set before notifyGrid or updateProgressOnly is called, as they use it without a null
     * check.
     */
    public SampleListFragment smplFrag;
    public Fragment mFrag;
    private Context mCon;
    private ListView mListView;
    private ProgressBar progressBar;
    private String strResponse;
    private String strUrl;
    public boolean isLoggedIn = false;
    public boolean isNationalService = false;
    public GPSTracker gps;
    /**
     * Request codes: the nineteen constants take the values 1 to 19, each once, so no two collide.
     */
    public static final int QR_CODE_BUY_CREDIT = 1;
    public static final int QR_CODE_CUSTOMER_CODE_DIRECT = 12;
    public static final int QR_CODE_CUSTOMER_CODE_DIRECT_DEVICE_CHECK = 13;
    public static final int QR_CODE_CUSTOMER_CODE_DIRECT_BUY_CREDIT = 14;
    public static final int QR_CODE_DEVICE_CHECK = 2;
    public static final int QR_CODE_AG_DEVICE_CHECK = 6;
    public static final int QR_CODE_PHONEBOOK_PACKAGE = 3;
    public static final int QR_CODE_AG_PHONEBOOK = 7;

    public static final int QR_CODE_AGENT_REGISTRATION = 15;
    public static final int QR_CODE_AGENT_SEARCH_CUSTOMER = 16;

    public static final int QR_CODE_CODE_DETAIL = 8;
    public static final int QR_CODE_CODE_CHECK_STATUS = 9;
    public static final int QR_CODE_CODE_CHECK_STATUS_PHONE = 10;
    public static final int QR_CODE_CODE_TRANSFER_DEVICE = 11;

    public static final int QR_CODE_AG_SELL_CREDIT = 4;
    public static final int QR_CODE_AG_SELL_CREDIT_IMEI = 17;
    public static final int QR_CODE_AG_SELL_CREDIT_ACCOUNT_ID = 18;
    public static final int QR_CODE_AG_SELL_CREDIT_FROM_DETAIL_IMEI = 19;

    public static final int QR_CODE_AG_BANK_LODGEMENT = 5;

    public int qrcode_intentValue = 10000;

    public List<Records> records;

    /**
     * Stores the given title resource id in mTitleRes.
     */
    public BaseActivity(int mtitle) {
        mTitleRes = mtitle;
    }


    @Override
    public void onSuccess(IModel iModel, int requestCodes) {

    }

    @Override
    public void onFail(WebServiceError error) {

    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    public enum UserType {
        CUSTOMER,
        AGENT,
        ADMIN

    }

    /**
     * Defaults to CUSTOMER, the enum constant's name. onCreate and updateType replace it with any
     * non-empty stored profile type, which need not be a UserType name.
     */
    public String strUserType = UserType.CUSTOMER.toString();
    public String strUserTypeLocal = UserType.CUSTOMER.toString();

    public void changePassword(String strMessage, String strNote) {
    }

    public void updateLoginStatus() {
    }

    public void changePassword() {
    }

    public void closeDrawer() {
    }

    /**
     * Keeps the list in records and hands it to the fragment to redraw.
     */
    public void notifyGrid(List<Records> data) {
        records = data;
        smplFrag.notifyGrid(data);
    }

    public void notifyGrid() {
        smplFrag.notifyGrid();
    }

    /**
     * Hides the fragment's progress indicator.
     */
    public void updateProgressOnly() {
        smplFrag.ChangeProgressVisibility(false);
    }

    public void toggle() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 12345 only hides the progress indicator; any other code gets
        // only the superclass handling here.
        if (requestCode == 12345) {
            updateProgressOnly();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mCon = this;
        // Location tracker offered to subclasses through the public gps field.
        gps = new GPSTracker(this);


        // Both type fields take the stored value; an empty or absent value keeps CUSTOMER.
        String strUserTypeNew = PreferenceConnector.readString(this, "PROVEAM_PROFILE_TYPE", "");
        if (!TextUtils.isEmpty(strUserTypeNew)) {
            strUserType = strUserTypeNew;
            strUserTypeLocal = strUserTypeNew;
        }
        Logger.d("ProfileType", "Base Activity ProfileType : " + strUserTypeNew);


        // Runs on every creation, so the update dialog can appear in each activity built on this
        // class.
        checkOfAndroidAppVersion();
    }

    /**
     * Compares the installed version with the current version from the server
     * message and shows the update dialog if the installed one is older.
     */
    private void checkOfAndroidAppVersion() {

        // Without a loaded common message there is nothing to compare, so no dialog is shown.
        CommonMessage commonMessage = LocalizedStrings.getCommonMessage();

        if (commonMessage == null) {
            return;
        }

        // Stays null if the package lookup fails. The comparison then throws NullPointerException,
        // which the generic catch takes without showing the dialog.
        String currentVersion = null;
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String strPlayStoreVersion = commonMessage.getAndroidAppCurrentVersion();

        try {

            Logger.d("Version ", "currentVersion : " + currentVersion + " playstoreVersion :   " + strPlayStoreVersion);

            // Versions compare part by part as integers, e.g. "1.9" < "1.10" shows the dialog. A
            // non-numeric part throws NumberFormatException, which also shows it.
            if (compareVersions(currentVersion, strPlayStoreVersion) < 0) {

                showVersionUpdateDialog();
            }

        } catch (NumberFormatException nex) {
            Logger.printStackTrace(nex);
            showVersionUpdateDialog();
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Compares dotted version strings part by part as integers, with a missing part counting as 0.
     * So 1.2 and 1.2.0 are equal, while 2.0 against 1.9.9 returns 1 at the first part. Returns -1,
     * 0 or 1, and spaces around each part are trimmed.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Builds and shows the update dialog with three actions. Any exception while building it is
     * logged, and then no dialog appears.
     */
    private void showVersionUpdateDialog() {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.app_version_update);
            TextView txt_later = (TextView) dialog.findViewById(R.id.txt_later);
            txt_later.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In a build that isStoreVersion accepts, this only closes the dialog.
                    // Otherwise a message asks the user to confirm, and OK closes the app through
                    // KillApplication.
                    if (Logger.isStoreVersion(BaseActivity.this)) {
                        dialog.dismiss();
                    } else {
                        Logger.makeText(BaseActivity.this, getResources().getString(R.string.str_closemsg), new MyDialogListener() {
                            @Override
                            public void onCancelSelected(String value) {
                            }

                            @Override
                            public void onQRCodeScanSelected() {
                            }

                            @Override
                            public void onOkSelected(String value) {
                                try {
                                    Logger.dialog.dismiss();
                                    KillApplication();
                                } catch (Exception nex) {
                                    Logger.printStackTrace(nex);
                                }
                            }
                        });
                    }

                }
            });

            TextView txt_update = (TextView) dialog.findViewById(R.id.txt_update);
            txt_update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();

                        // Store builds open the URL from the server message; other builds open the
                        // market details page for this package.
                        if (Logger.isStoreVersion(BaseActivity.this)) {
                            // Play Store link
                            final String appPackageName = LocalizedStrings.getCommonMessage().getAndroidGooglePlayURL();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName)));
                            }
                        } else {
                            String appPackageName = getPackageName();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            startActivity(i);

                        }
                    } catch (Exception ex) {
                        Logger.printStackTrace(ex);
                    }
                }
            });

            ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Behaves the same as the later action.
                    if (Logger.isStoreVersion(BaseActivity.this)) {
                        dialog.dismiss();
                    } else {
                        Logger.makeText(BaseActivity.this, getResources().getString(R.string.str_closemsg), new MyDialogListener() {
                            @Override
                            public void onCancelSelected(String value) {
                            }

                            @Override
                            public void onQRCodeScanSelected() {
                            }

                            @Override
                            public void onOkSelected(String value) {
                                try {
                                    Logger.dialog.dismiss();
                                    KillApplication();
                                } catch (Exception nex) {
                                    Logger.printStackTrace(nex);
                                }
                            }
                        });
                    }
                }
            });

            dialog.show();
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * finishAffinity, available from API 16, finishes this activity and those below it in the task
     * with the same affinity. Older releases finish only this one.
     */
    public void KillApplication() {
        if (Build.VERSION.SDK_INT >= 16)
            finishAffinity();
        else finish();
    }

    /**
     * Leaves all menu handling to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Performs the same read as onCreate and can be called later. An empty stored value leaves
     * both fields unchanged.
     */
    public void updateType() {
        // Reload the stored profile type
        String strUserTypeNew = PreferenceConnector.readString(this, "PROVEAM_PROFILE_TYPE", "");
        if (!TextUtils.isEmpty(strUserTypeNew)) {
            strUserType = strUserTypeNew;
            strUserTypeLocal = strUserTypeNew;
        }
    }

}
