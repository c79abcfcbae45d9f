/*
 * Shows underlined links to the terms, privacy and permission pages, plus a Continue button that
 * asks for the app's runtime permissions. Tapping a link opens Activity_Permission_Privacy_Webview
 * with the page URL and the link text as its title. Continue checks seven permissions on API 23
 * and above and requests any that are missing in a single dialog. The answer arrives later in
 * onRequestPermissionsResult. On a full grant, both the Continue path and the callback store the
 * "pref_app_permission" flag and return result code 200 with an IS_GRANTED extra. The label
 * strings are set in onCreate and read in onClick, so clicks depend on onCreate having completed.
 */
package com.rennonex.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_Permission_Privacy extends Activity implements View.OnClickListener {

    private TextView txt_toc, txt_privacypolicy, txt_permission;
    private Button btn_continue;
    /**
     * Request code for the permission dialog; onRequestPermissionsResult only acts on callbacks
     * carrying this code.
     */
    private static final int MY_PERMISSIONS_REQUEST = 2221;
    /**
     * The three label strings below are loaded in onCreate and reused as web page titles in
     * onClick.
     */
    String str_toc;
    String str_privacy;
    String str_per;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;
    Context mCon;

    /**
     * The extra keys "Title" and "url" must match the keys Activity_Permission_Privacy_Webview
     * reads in its onCreate, or the page opens blank and untitled.
     */
    private void openIntent(String url, String title) {
        Intent in = new Intent(Activity_Permission_Privacy.this, Activity_Permission_Privacy_Webview.class);
        in.putExtra("Title", title);
        in.putExtra("url", url);
        startActivity(in);
    }

    /**
     * Returns true when nothing needs asking. Returns false once a request dialog is launched,
     * because the user's answer comes back asynchronously in onRequestPermissionsResult. Below API
     * 23 permissions are granted at install time, so it returns true without checking.
     */
    private boolean checkForPermissionAvailablity() {
        Logger.d("Permission", "Version :" + Build.VERSION.SDK_INT);
        Logger.d("Permission", "Version :" + Build.VERSION.SDK_INT);
        Logger.d("Permission", "Version :" + Build.VERSION.SDK_INT);
        Logger.d("Permission", "Version :" + Build.VERSION.SDK_INT);
        Logger.d("Permission", "Version :" + Build.VERSION.SDK_INT);
        Logger.d("Permission", "Version :" + Build.VERSION.SDK_INT);

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Collects only the denied permissions, so one dialog covers all of them; e.g. if just
            // CALL_PHONE and CAMERA are denied, the list is [CALL_PHONE, CAMERA].
            List<String> permissionsNeeded = new ArrayList<String>();

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }


            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }


            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CALL_PHONE);
            }


            if (checkSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.VIBRATE);
            }


            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if (!permissionsNeeded.isEmpty()) {
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                        MY_PERMISSIONS_REQUEST);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }



    }

    /**
     * Sends result code 200 with the boolean under "IS_GRANTED" and closes the screen; the
     * launching activity receives it only if it used startActivityForResult.
     */
    public void ExitApplication(boolean isgranted) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("IS_GRANTED", isgranted);
        setResult(200, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // url stays empty for Continue and for unknown views, so the check at the end opens no
        // page for them.
        String url = "", Title = "";
        switch (v.getId()) {
            case R.id.txt_privacypolicy:
                url = mCon.getResources().getString(R.string.str_url_privacy_link);
                Title = str_privacy;
                break;

            case R.id.txt_toc:
                url = mCon.getResources().getString(R.string.str_url_toc_link);
                Title = str_toc;
                break;

            case R.id.txt_permission:
                url = mCon.getResources().getString(R.string.str_url_permission_link);
                Title = str_per;
                break;

            case R.id.btn_continue:
                // A false return stores nothing here; the flag and exit are handled in
                // onRequestPermissionsResult after the user answers.
                if (checkForPermissionAvailablity()) {
                    // The same preference key is written in the grant branch of
                    // onRequestPermissionsResult; keep both in step.
                    PreferenceConnector.writeBoolean(Activity_Permission_Privacy.this, "pref_app_permission", true);
                    ExitApplication(true);
                }

                break;

            default:
                break;

        }

        if (!TextUtils.isEmpty(url))
            openIntent(url, Title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_privacy);
        // Any exception while wiring views is logged and swallowed, so the screen stays open with
        // every listener after the failing line left unset.
        try {
            mCon = this;

            img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.GONE);
            txt_title.setText("");
            img_btn_ictoggle.setImageResource(R.drawable.back);
            // The back arrow goes through onBackPressed, which finishes without setResult, so the
            // caller gets the default RESULT_CANCELED rather than code 200.
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            txt_toc = (TextView) findViewById(R.id.txt_toc);
            txt_privacypolicy = (TextView) findViewById(R.id.txt_privacypolicy);
            txt_permission = (TextView) findViewById(R.id.txt_permission);
            btn_continue = (Button) findViewById(R.id.btn_continue);

            str_toc = mCon.getResources().getString(R.string.str_url_toc);
            SpannableString content = new SpannableString(str_toc);
            // The underline spans the whole string, from index 0 to its length, so each label
            // reads as a link.
            content.setSpan(new UnderlineSpan(), 0, str_toc.length(), 0);
            txt_toc.setText(content);

            str_privacy = mCon.getResources().getString(R.string.str_url_privacy);
            SpannableString content1 = new SpannableString(str_privacy);
            content1.setSpan(new UnderlineSpan(), 0, str_privacy.length(), 0);
            txt_privacypolicy.setText(content1);


            str_per = mCon.getResources().getString(R.string.str_url_permission);
            SpannableString content2 = new SpannableString(str_per);
            content2.setSpan(new UnderlineSpan(), 0, str_per.length(), 0);
            txt_permission.setText(content2);

            // All four views share this activity's onClick, which branches on the view id.
            txt_toc.setOnClickListener(this);
            txt_privacypolicy.setOnClickListener(this);
            txt_permission.setOnClickListener(this);
            btn_continue.setOnClickListener(this);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
                // An empty grantResults means the request was interrupted, or Continue was tapped
                // again while a request was pending: no answer yet, so the screen stays open and
                // Continue can be tapped again.
                if (grantResults.length == 0) {
                    break;
                }
                // Starts true, and the first non-granted entry clears it; e.g. [GRANTED, DENIED]
                // gives false, and the preference is not written.
                boolean isgranted = true;

                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isgranted = false;
                        break;
                    }
                }

                if (isgranted) {
                    PreferenceConnector.writeBoolean(Activity_Permission_Privacy.this, "pref_app_permission", true);
                    ExitApplication(true);
                } else {
                    // On refusal the caller receives IS_GRANTED false, and the stored preference
                    // keeps whatever value it had.
                    ExitApplication(false);
                    finish();
                }

                break;
        }
    }


}
