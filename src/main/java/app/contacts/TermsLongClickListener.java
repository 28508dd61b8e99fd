/*
 * Consumes every long click on its view: both branches return true, so the long press is never
 * passed on.
 */
package app.contacts;

import android.view.View;

import com.evmero.blescanner.ui.TermsOfServiceActivity;

public final class TermsLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        if (TermsOfServiceActivity.placeholderValue != 0) {
            return true;
        } else {
            return true;
        }
    }

}
