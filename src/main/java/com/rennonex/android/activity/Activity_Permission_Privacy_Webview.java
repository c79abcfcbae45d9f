/*
 * Shows one web page in a WebView, taking the URL and header text from the intent extras "url" and
 * "Title". The inner client shows the progress bar when a page starts loading and hides it when
 * the page finishes. Back steps through the WebView's history before it closes the activity. The
 * URL is loaded 100 ms after the settings are applied.
 */
package com.rennonex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

public class Activity_Permission_Privacy_Webview extends Activity {
    /**
     * Set from the "url" extra before startWebView runs, then read by the delayed load.
     */
    private String url;
    private WebView webView;
    private TextView headertitle;
    private ProgressBar progress;
    Context mCon;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;

    /**
     * Has no null check; progress is assigned in onCreate before startWebView installs the client
     * that calls this.
     */
    private void changeProgress(boolean val) {
        if (val)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    /**
     * Every navigation, including links followed inside the page, passes through these two
     * callbacks, so the bar tracks each load.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            changeProgress(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            changeProgress(true);
        }
    }

    /**
     * Applies the client and settings before the delayed load, so the first page is rendered with
     * them.
     */
    private void startWebView() {
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        // Replaces the whole user agent with this fixed string rather than appending to the
        // default one.
        webView.getSettings().setUserAgentString("Android WebView");

        // The Handler is created on the main thread in onCreate, so loadUrl runs there about 100
        // ms later, as WebView calls require.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        }, 100);

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_policy_webview);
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
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            progress = (ProgressBar) findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(mCon.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            webView = (WebView) findViewById(R.id.webView1);

            // With no "url" extra, startWebView is skipped, leaving the WebView with no client and
            // no page loaded.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("url")) {
                    url = extras.getString("url");
                    startWebView();
                }
            }

            if (extras != null) {
                if (extras.containsKey("Title")) {
                    String Title = extras.getString("Title");
                    // headertitle is looked up only when a "Title" extra exists; otherwise the
                    // field stays null.
                    headertitle = (TextView) findViewById(R.id.headertitle);
                    headertitle.setText(Title);
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
