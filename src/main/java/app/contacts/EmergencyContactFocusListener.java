package app.contacts;

import android.view.View;

import com.evmero.blescanner.ui.EmergencyContactActivity;

/**
 * Variant 0 watches the country-name field and any other value watches the country-code field.
 * Gaining focus opens that field's dropdown at once, and losing focus changes nothing.
 */
public final class EmergencyContactFocusListener implements View.OnFocusChangeListener {
    public final int variant;

    public final EmergencyContactActivity activity;

    public EmergencyContactFocusListener(EmergencyContactActivity emergencyContactActivity, int i) {
        this.variant = i;
        this.activity = emergencyContactActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int variant = this.variant;
        EmergencyContactActivity emergencyContactActivity = this.activity;
        switch (variant) {
            case 0:
                if (z) {
                    emergencyContactActivity.countryNameInput.showDropDown();
                    return;
                } else {
                    int zeroValue = EmergencyContactActivity.DEFAULT_ZERO;
                    emergencyContactActivity.getClass();
                    return;
                }
            default:
                if (z) {
                    emergencyContactActivity.countryCodeInput.showDropDown();
                    return;
                } else {
                    int zeroValue2 = EmergencyContactActivity.DEFAULT_ZERO;
                    emergencyContactActivity.getClass();
                    return;
                }
        }
    }
}
