/*
 * Handles checkbox and chip changes on the settings screen, choosing its behaviour by mode; target
 * is the settings fragment for modes 0 to 2 and a Chip for any other mode. Mode 0 stores a flag,
 * restarts the location service and logs the new state. Modes 1 and 2 keep the within-range and
 * out-of-range alert options mutually exclusive, both in storage and on the checkboxes. Other
 * modes pass the change on to the Chip's own listeners, which chipListener reads by reflection.
 */
package com.evmero.blescanner.fragments;

import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.evmero.blescanner.R;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener{

	public final int mode;
	public final Object target;

	/**
	 * mode picks the branch in onCheckedChanged and fixes how target is cast there; a target of
	 * another type throws ClassCastException when the change arrives.
	 */
	public SettingsCheckListener(int mode, Object target) {

		this.mode=mode;
		this.target = target;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked){

        switch(mode) {
            case 0:

                MySettingsFragment fragment=(MySettingsFragment)target;
                fragment.sessionManager.setBooleanData("identifyUnappCheckbox", checked);
                // restart the location service so it picks up the new setting
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent serviceIntent = new Intent(fragment.context, LocationService.class);
                    // Stopping before starting gives the service a fresh start instead of leaving
                    // the running instance as is; below API 26 the service is not touched.
                    fragment.context.stopService(serviceIntent);
                    serviceIntent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
                    ContextCompat.startForegroundService(fragment.context, serviceIntent);
                }
                String checkId = fragment.getResources().getString(R.string.mysettings_screen);
                String checkName;
                // The analytics event name records which way the box was switched.
                if (checked) {
                    checkName = fragment.getResources().getString(R.string.checked_identify_unapp_mysettings_screen);
                } else {
                    checkName = fragment.getResources().getString(R.string.unchecked_identify_unapp_range_mysettings_screen);
                }
                FirebaseAnalyticsInstance.sendEvent(fragment.context, checkId,checkName);


            break;

			case 1:
                 MySettingsFragment fragment1=(MySettingsFragment)target;

                // Checking within-range turns out-of-range off and unchecking turns it back on, so
                // exactly one of the two stored flags and boxes is true after each change.
                if (checked) {
                    fragment1.sessionManager.setBooleanData("alertIfOutofRangeCheckBox", false);
                    fragment1.sessionManager.setBooleanData("alertIfWithinRangeCheckBox", true);
                    // If the other box carries a listener, setChecked invokes it only when that
                    // box's state actually changes.
                    fragment1.alertIfOutOfRangeCheckBox.setChecked(false);
                    fragment1.alertIfWithinRangeCheckBox.setChecked(true);
                    // Only the checked direction is logged to analytics.
                    FirebaseAnalyticsInstance.sendEvent(fragment1.context, fragment1.getResources().getString(R.string.mysettings_screen), fragment1.getResources().getString(R.string.checked_alert_ifwithin_range_mysettings_screen));
                } else {
                    fragment1.sessionManager.setBooleanData("alertIfOutofRangeCheckBox", true);
                    fragment1.sessionManager.setBooleanData("alertIfWithinRangeCheckBox", false);
                    fragment1.alertIfOutOfRangeCheckBox.setChecked(true);
                    fragment1.alertIfWithinRangeCheckBox.setChecked(false);
                }
                break;

			case 2:
                MySettingsFragment fragment2=(MySettingsFragment)target;

                // Same pairing as mode 1 with the roles swapped: checking out-of-range clears
                // within-range.
                if (checked) {
                    fragment2.sessionManager.setBooleanData("alertIfWithinRangeCheckBox", false);
                    fragment2.sessionManager.setBooleanData("alertIfOutofRangeCheckBox", true);
                    fragment2.alertIfWithinRangeCheckBox.setChecked(false);
                    fragment2.alertIfOutOfRangeCheckBox.setChecked(true);
                    FirebaseAnalyticsInstance.sendEvent(fragment2.context, fragment2.getResources().getString(R.string.mysettings_screen), fragment2.getResources().getString(R.string.checked_alert_ifoutof_range_mysettings_screen));
                } else {
                    fragment2.sessionManager.setBooleanData("alertIfWithinRangeCheckBox", true);
                    fragment2.sessionManager.setBooleanData("alertIfOutofRangeCheckBox", false);
                    fragment2.alertIfWithinRangeCheckBox.setChecked(true);
                    fragment2.alertIfOutOfRangeCheckBox.setChecked(false);
                }
                break;
            default:
                // The change is forwarded to the Chip's internalListener and listener when they are
                // set. internalListener receives the Chip itself as source, while listener receives
                // the button that changed. The served Chip keeps them private, so they are read by
                // name (one it lacks reads as null).
                Chip chip=(Chip)target;
                CompoundButton.OnCheckedChangeListener internalListener = chipListener(chip, "onCheckedChangeListenerInternal"), listener = chipListener(chip, "onCheckedChangeListener");
                if (internalListener != null) {
                    // The internal listener is called first, then the public one.
                    internalListener.onCheckedChanged(chip, checked);
                }
                if (listener!= null) {
                    listener.onCheckedChanged(v, checked);
                }
                break;
        }
    }

    /** The Chip's listener field of that name, or null when it has none or it is unset. */
    public static CompoundButton.OnCheckedChangeListener chipListener(Chip chip, String name) {
        try {
            // getDeclaredField looks only at fields declared on Chip itself, not its superclasses.
            // A missing name throws NoSuchFieldException and a value of another type throws
            // ClassCastException; both become null.
            java.lang.reflect.Field field = Chip.class.getDeclaredField(name);
            // The fields are private, so access checks must be switched off before get.
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

}
