/*
 * One click listener class serves three controls of the emergency contact screen, picked by
 * variant. 0 closes the activity, 1 opens the country name dropdown, and any other value opens the
 * country code dropdown.
 */
package app.contacts;

import android.view.View;

import com.evmero.blescanner.ui.EmergencyContactActivity;

public final class EmergencyContactClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 and 1, e.g. 2, acts on the code field.
     */
    public final int variant;

    public final EmergencyContactActivity activity;

    public EmergencyContactClickListener(EmergencyContactActivity emergencyContactActivity, int variant) {
        this.variant = variant;
        this.activity = emergencyContactActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmergencyContactActivity emergencyContactActivity = this.activity;
        switch (variant) {
            case 0:
                emergencyContactActivity.finish();
                return;
            case 1:
                emergencyContactActivity.countryNameInput.showDropDown();
                return;
            default:
                emergencyContactActivity.countryCodeInput.showDropDown();
                return;
        }
    }
}
