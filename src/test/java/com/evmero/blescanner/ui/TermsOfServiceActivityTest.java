/*
 * Robolectric tests for two web screens. The terms screen must load its fixed terms address into
 * the WebView it finds by layout id. A page screen's client must pass a mailto link to another app
 * as a VIEW intent, and must take a page-start callback after its activity is destroyed without
 * throwing.
 */
package com.evmero.blescanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evmero.blescanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceActivityTest {

    @Test
    public void loadsTheTermsPage() {
        TermsOfServiceActivity activity = Robolectric.setupActivity(TermsOfServiceActivity.class);
        WebView webView = activity.findViewById(R.id.terms_conditions);
        // The activity's webView field must be the same view the layout holds, not a second one.
        assertEquals(activity.webView, webView);
        assertEquals("https://company.example/products/termsofservice.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webPageHandsAMailLinkToAnAppAndOutlivesItsDialog() {
        Intent link = new Intent().putExtra("weburl", "https://company.example/").putExtra("title", "DistanceD");
        // setup() runs the activity through create, start and resume, so the page's fields are
        // filled before use.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, link).setup();
        WebViewActivity page = controller.get();
        WebViewActivity.WebClientClass client = page.webClientClass;
        // A true result means the WebView itself does not load the mailto link.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "mailto:team@company.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:team@company.example", mail.getDataString());

        // a page start that arrives after the screen is gone
        controller.destroy();
        // The view and bitmap are null, and the test fails only if this call throws.
        client.onPageStarted(null, "https://company.example/next", null);
    }
}
