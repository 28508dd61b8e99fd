package app.contacts;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmero.blescanner.ui.SettingsActivity;

/**
 * Stores the find-device (kind 0) or ignore-device (other kinds) label filter as it is typed.
 */
public final class SettingsTextWatcher implements TextWatcher {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsTextWatcher(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Each change writes the whole current text. Kind 0 updates "findDeviceswithlabelEdt" and any
     * other kind updates "ignoreDeviceswithlabelEdt", the keys the service filters by.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        switch (kind) {
            case 0:
                // Clearing the field stores an empty string instead of keeping the last value.
                if (charSequence.length() != 0) {
                    activity.sessionManager.setStringData("findDeviceswithlabelEdt", charSequence.toString());
                } else {
                    activity.sessionManager.setStringData("findDeviceswithlabelEdt", "");
                }

                break;
            default:
                if (charSequence.length() != 0) {
                    activity.sessionManager.setStringData("ignoreDeviceswithlabelEdt", charSequence.toString());
                } else {
                    activity.sessionManager.setStringData("ignoreDeviceswithlabelEdt", "");
                }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
