/*
 * Shows a fixed terms page in a WebView with JavaScript enabled. The inner WebViewClient shows the
 * progress dialog when a page starts and dismisses it when the page finishes. It also turns mailto
 * links into a send intent instead of loading them. onDestroy releases the WebView and the dialog
 * and clears the remaining references.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.R;

import app.contacts.TermsLongClickListener;
import app.contacts.WebViewBackKeyListener;

@SuppressLint("SetJavaScriptEnabled")
public class TermsOfServiceActivity extends AppCompatActivity {
    /**
     * Passed as the int argument to the WebView key listener.
     */
    public static final int placeholderValue = 0x00;
    public WebView webView;
    public ProgressDialog progressDialog = null;
    public WebClientClass webClientClass;
    /**
     * Built per mailto link in the client and kept only until onDestroy clears it.
     */
    public Intent Emailintent;
    public String[] recipients;
    public final String termsUrl ="https://company.example/products/termsofservice.html";
    public WebChromeClient chromeClient;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(this.getResources().getColor(R.color.white_statusbar));
        this.setContentView(R.layout.terms_conditions);
        webView = findViewById(R.id.terms_conditions);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        this.webView.getSettings().setJavaScriptEnabled(true);
        // This first load starts before any client is set. The load repeated below runs with the
        // custom client and chrome client attached, so the dialog follows that page.
        webView.loadUrl(termsUrl);
        webClientClass = new WebClientClass();
        webView.setWebViewClient(webClientClass);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Rendering is forced onto a software layer for this WebView.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(termsUrl);
        webView.setOnKeyListener(new WebViewBackKeyListener(placeholderValue));
        webView.setOnLongClickListener(new TermsLongClickListener());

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
        if (Emailintent != null) {
            Emailintent = null;
        }
        if ( recipients!= null) {
            recipients = null;
        }
        if (chromeClient!=null)
            chromeClient=null;

    }

    /**
     * Reads and writes the outer activity's progressDialog and email fields. The null checks
     * matter because onDestroy sets the dialog to null.
     */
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

            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("mailto:")) {
                // MailTo splits the link into recipient, subject, CC and body. getTo is placed as
                // a single array entry.
                MailTo mt = MailTo.parse(url);
                Emailintent = new Intent(android.content.Intent.ACTION_SEND);
                Emailintent.setType("text/plain");
                recipients = new String[]{mt.getTo()};
                Emailintent.putExtra(Intent.EXTRA_EMAIL, recipients);
                Emailintent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                // EXTRA_CC takes an array; a link without a CC adds none.
                if (mt.getCc() != null) Emailintent.putExtra(Intent.EXTRA_CC, new String[]{mt.getCc()});
                Emailintent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                startActivity(Emailintent);
                // After the email app is started the WebView reloads its current page.
                webView.reload();
                // Returning true stops the WebView from trying to load the mailto URL itself.
                return true;
            } else
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
