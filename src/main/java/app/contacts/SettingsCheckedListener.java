/*
 * Routes checked-state changes by kind. Kinds 0 and 1 save a settings toggle to the session store
 * and then set the toggle from the stored value. Kind 2 makes a RadioGridGroup act as a
 * single-choice group: it unchecks the previously checked child, guarded by the group's
 * changingCheckState flag, and then records the new child's id.
 */
package app.contacts;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.evmero.blescanner.ui.SettingsActivity;
import com.evmero.blescanner.widgets.RadioGridGroup;

/**
 * Checked-change listener shared by the settings toggles (kinds 0 and 1)
 * and by RadioGridGroup's child buttons (kind 2).
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; any value other than 0 or 1 takes the radio-group
     * path, so it needs a RadioGridGroup target.
     */
    public int kind;
    public final KeyEvent.Callback target;

    public SettingsCheckedListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public SettingsCheckedListener(RadioGridGroup target) {
        this(target, 2);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingsActivity activity = (SettingsActivity) target;
                activity.sessionManager.setBooleanData("onOffToggleVibrateOnTransmit", isChecked);
                // Reading the value back after writing it keeps the toggle matching what the
                // session store holds.
                activity.vibrateToggle.setChecked(activity.sessionManager.getBooleanData("onOffToggleVibrateOnTransmit"));
                return;
            case 1:
                SettingsActivity activity2 = (SettingsActivity) target;
                activity2.sessionManager.setBooleanData("onOffToggleScanInterval", isChecked);
                activity2.scanIntervalToggle.setChecked(activity2.sessionManager.getBooleanData("onOffToggleScanInterval"));
                return;
            default:
                RadioGridGroup group = (RadioGridGroup) target;
                // the flag keeps the unchecking of the previous button from re-entering here
                if (!group.changingCheckState) {
                    group.changingCheckState = true;
                    int previousId = group.checkedId;
                    // A previous id of -1 is skipped, so nothing is unchecked in that case.
                    if (previousId != -1) {
                        group.setChildChecked(previousId, false);
                    }

                    group.changingCheckState = false;
                    // The new id is recorded after the flag is cleared. For example, checking
                    // button 7 while 3 was checked unchecks 3, whose own callback sees the flag
                    // set and returns, and then stores 7.
                    RadioGridGroup.setCheckedId(group, buttonView.getId());
                }

        }
    }
}
