/*
 * Shows one image in a zoomable TouchImageView, loaded through GlideApp from the intent's "url"
 * extra with a half-size thumbnail and a launcher-icon placeholder. onCreate wires a header with
 * only a back arrow visible and tints the progress bar. It also parses a stored profile JSON
 * string into customerInfo. Failures during setup are logged and swallowed, which leaves the
 * screen partly set up.
 */
package com.rennonex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.reportit.glide.GlideApp;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.TouchImageView;
import com.twentyplov.markets.R;

public class Activity_TouchImageView extends Activity implements View.OnClickListener {
    public TextView txt_title;
    public TextView txt_clist_nodata;
    private Context mCon;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    /**
     * Filled from the JSON stored under "PROVEAM_PROFILE"; stays null when nothing is stored.
     */
    public CustomerInfo customerInfo;
    private TouchImageView img_touchimage;
    private ProgressBar progress;

    /**
     * The null guard allows calls before onCreate has assigned progress, or after setup stopped
     * early.
     */
    private void changeProgress(boolean isView) {
        if (progress == null)
            return;
        if (isView)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar and shows the localized string for key "15" in the empty-state text.
     */
    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.get("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Every id falls to the default branch, so views routed here do nothing on click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touchimageview);
        mCon = this;
        try {
            img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) findViewById(R.id.txt_title);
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
            // A view holds one click listener, so this replaces the activity listener set above
            // and makes the back arrow call onBackPressed.
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            progress = (ProgressBar) findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            // The "" default, together with the isEmpty check, skips parsing when no profile has
            // been saved.
            String profile = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (profile != null && !TextUtils.isEmpty(profile)) {
                Logger.d("Profile : ", "Profile : " + profile);
                Gson gson = new Gson();
                // Gson maps matching JSON fields onto CustomerInfo; malformed JSON throws a
                // JsonSyntaxException, which the catch below logs.
                customerInfo = gson.fromJson(profile, CustomerInfo.class);
            }

            img_touchimage = (TouchImageView) findViewById(R.id.img_touchimage);

            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                String url = extras.getString("url");
                // Glide first shows a thumbnail at 0.5 of the target size, with the placeholder
                // until anything arrives; DiskCacheStrategy.ALL caches both the source data and
                // the resized result.
                GlideApp.with(mCon).load(url).thumbnail(0.5f)
                        .placeholder(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img_touchimage);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }


    }
}
