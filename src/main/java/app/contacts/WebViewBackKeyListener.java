/*
 * Lets the back key step back through a WebView's page history. On a back key press, when the view
 * can go back, it navigates back and consumes the event; otherwise it returns false so the event
 * is passed on. Both kinds run the same code.
 */
package app.contacts;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Sends the back key to the WebView's history while it can still go back.
 */
public final class WebViewBackKeyListener implements View.OnKeyListener {
    /**
     * Only selects a branch; kind 0 and every other value behave the same.
     */
    public final int kind;

    public WebViewBackKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                // Only ACTION_DOWN is acted on; the matching ACTION_UP returns false, so one press
                // moves back one page.
                if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;

                    // The listener must be set on a WebView, since the view is cast without a
                    // check.
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            default:
                if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;

                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
        }
    }
}
