/*
 * Shows the URL and title passed in the "weburl" and "title" extras in a WebView with JavaScript
 * enabled. Orientation is fixed by screen size class. The inner client shows a progress dialog
 * while pages load, keeps http and https links in the WebView and hands other schemes to installed
 * apps. Each resume logs an analytics event, and onDestroy releases the WebView and dialog.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

import app.contacts.ConsumingLongClickListener;
import app.contacts.WebViewBackKeyListener;

import clicks.BackNavigationClickListener;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends AppCompatActivity {
    /**
     * Not used by the listeners here; the key listener gets the literal 1.
     */
    public static final int placeholderValue = 0x00;

    public WebView webView;
    public ProgressDialog progressDialog = null;
    public WebClientClass webClientClass;
    public TextView titleTV;
    public WebChromeClient chromeClient;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(this.getResources().getColor(R.color.white_statusbar));
        this.setContentView(R.layout.activity_webview);
        // Masking screenLayout keeps only the size class. Small and normal screens get sensor
        // portrait; any other value, including large, xlarge or undefined, gets sensor landscape.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        ImageView backArrowImage = findViewById(R.id.settingsMenuImg);

        backArrowImage.setOnClickListener(new BackNavigationClickListener(7, this));

        webView = findViewById(R.id.terms_conditions);
        titleTV = findViewById(R.id.tv_title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Touching outside the dialog does not dismiss it, so it stays until a page finishes.
        progressDialog.setCanceledOnTouchOutside(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        String title = "";
        String webUrl = "";
        // Without extras both values stay empty strings. A missing "title" extra makes title null,
        // and the check below then leaves the title view unchanged.
        try {
            if (getIntent().getExtras() != null) {
                webUrl = getIntent().getExtras().getString("weburl");
                title = getIntent().getExtras().getString("title");



            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (title != null)
            titleTV.setText(title);
        // The first load runs before the clients are set. The load repeated below runs with them
        // attached, so the dialog and the link handling apply.
        webView.loadUrl(webUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webClientClass = new WebClientClass();
        webView.setWebViewClient(webClientClass);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(webUrl);

        webView.setOnKeyListener(new WebViewBackKeyListener(1));
        webView.setOnLongClickListener(new ConsumingLongClickListener());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page still loading is stopped with its WebView, and its dialog closed with the screen
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (webClientClass != null)
            webClientClass = null;
        if (chromeClient!=null)
            chromeClient=null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only the first, with the screen and event names from string
        // resources.
        FirebaseAnalyticsInstance.sendEvent(this, getResources().getString(R.string.about_us_screen), getResources().getString(R.string.entered_webview_about_us_screen));
    }

    public class WebClientClass extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https URLs return false, so the WebView loads them in place.
            if (URLUtil.isNetworkUrl(url)) {
                return false;
            }
            // Non-network URLs (mail, phone or store links) are opened by an installed app that
            // views them, if there is one
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                WebViewActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }

    }
}
