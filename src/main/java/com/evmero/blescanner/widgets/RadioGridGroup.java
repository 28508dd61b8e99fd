package com.evmero.blescanner.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.GridLayout;

/**
 * A grid of buttons of which one at a time is checked; SettingsCheckedListener (kind 2) keeps the
 * single choice as each child is checked.
 */
public class RadioGridGroup extends GridLayout {
    // Set while the previous choice is unchecked, so that uncheck does not re-enter the listener.
    public boolean changingCheckState;
    // The checked child's id; -1 while none is checked.
    public int checkedId = -1;

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks or unchecks the child button with this id. */
    public void setChildChecked(int id, boolean checked) {
        ((CompoundButton) findViewById(id)).setChecked(checked);
    }

    public static void setCheckedId(RadioGridGroup group, int id) {
        group.checkedId = id;
    }
}
