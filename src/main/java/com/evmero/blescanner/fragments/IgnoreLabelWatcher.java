/*
 * Does the same job as the find-label watcher for the ignore-by-label field: each edit stores the
 * text under its own key, sends a "SettingsUpdated" broadcast and reports the value to analytics.
 */
package com.evmero.blescanner.fragments;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

public final class IgnoreLabelWatcher implements TextWatcher{

	public final MySettingsFragment fragment;

	public IgnoreLabelWatcher(MySettingsFragment fragment) {

		this.fragment = fragment;
	}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length()!=0){
            fragment.sessionManager.setStringData("ignoreDeviceswithlabelEdt", s.toString());

        }else{
            fragment.sessionManager.setStringData("ignoreDeviceswithlabelEdt", "");

        }
        // The broadcast goes out on each keystroke, not only when editing ends.
        Intent intent = new Intent("SettingsUpdated");
        fragment.context.sendBroadcast(intent);
        // Unlike the find-label field, the value is sent to analytics on every change, including
        // the empty string when the field is cleared.
        FirebaseAnalyticsInstance.sendSettingValues(fragment.context, fragment.getResources().getString(R.string.ignore_devices_with_label_fcm), fragment.sessionManager.getStringData("ignoreDeviceswithlabelEdt"));
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
