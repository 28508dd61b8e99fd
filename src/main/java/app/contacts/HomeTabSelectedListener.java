/*
 * Reacts to a tab change on the home screen by setting the home activity's static sound flag and
 * saving the selected position. Unselect and reselect events do nothing.
 */
package app.contacts;

import com.google.android.material.tabs.TabLayout;
import com.evmero.blescanner.ui.NewHomeActivity;

/**
 * Remembers the selected home tab and turns sound playback on only for the third tab.
 */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final NewHomeActivity activity;

    public HomeTabSelectedListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Sound is on only while position 2 is selected; positions 0, 1 and 3 turn it off, and any
        // other position leaves the flag as it was.
        if (tab.getPosition() == 0) {
            NewHomeActivity.isPlaySound = false;
        } else if (tab.getPosition() == 1) {
            NewHomeActivity.isPlaySound = false;
        } else if (tab.getPosition() == 2) {
            NewHomeActivity.isPlaySound = true;
        } else if (tab.getPosition() == 3) {
            NewHomeActivity.isPlaySound = false;
        }
        // The position goes to two stores under "selectedtabid"; apply commits the editor write
        // asynchronously.
        activity.preferencesEditor.putInt("selectedtabid", tab.getPosition());
        activity.sessionManager.setIntegerData("selectedtabid", tab.getPosition());
        activity.preferencesEditor.apply();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
