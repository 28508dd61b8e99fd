/*
 * Opens a country dropdown when its field gains focus. Variant 0 uses the name field and any other
 * value uses the code field. Losing focus changes nothing, unlike the profile screen's listener,
 * which clears text that matches no item.
 */
package app.contacts;

import android.view.View;

import com.evmero.blescanner.ui.EmergencyContactActivity;

public final class EmergencyContactFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 selects the country name field; every other value selects the country code field.
     */
    public final int variant;

    public final EmergencyContactActivity activity;

    public EmergencyContactFocusListener(EmergencyContactActivity emergencyContactActivity, int variant) {
        this.variant = variant;
        this.activity = emergencyContactActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        EmergencyContactActivity emergencyContactActivity = this.activity;
        switch (variant) {
            case 0:
                if (hasFocus) {
                    emergencyContactActivity.countryNameInput.showDropDown();
                    return;
                } else {
                    emergencyContactActivity.getClass();
                    return;
                }
            default:
                if (hasFocus) {
                    emergencyContactActivity.countryCodeInput.showDropDown();
                    return;
                } else {
                    emergencyContactActivity.getClass();
                    return;
                }
        }
    }
}
