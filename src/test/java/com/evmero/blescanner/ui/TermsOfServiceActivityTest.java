package com.evmero.blescanner.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evmero.blescanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceActivityTest {

    @Test
    public void loadsTheTermsPage() {
        TermsOfServiceActivity activity = Robolectric.setupActivity(TermsOfServiceActivity.class);
        WebView webView = activity.findViewById(R.id.terms_conditions);
        assertEquals(activity.webView, webView);
        assertEquals("https://company.example/products/termsofservice.html", shadowOf(webView).getLastLoadedUrl());
    }
}
