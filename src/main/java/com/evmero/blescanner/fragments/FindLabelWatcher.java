/*
 * Saves the find-by-label text to the session store on every edit and announces the change with a
 * "SettingsUpdated" broadcast. It also reports the new value to analytics, but only when it is not
 * empty; the other two callbacks do nothing.
 */
package com.evmero.blescanner.fragments;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

public final class FindLabelWatcher implements TextWatcher{

	public final MySettingsFragment fragment;

	public FindLabelWatcher(MySettingsFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both branches store the current text, so an emptied field stores the empty string
		// instead of keeping the old value.
		if(s.length()!=0){
			fragment.sessionManager.setStringData("findDeviceswithlabelEdt", s.toString());
		}else{
			fragment.sessionManager.setStringData("findDeviceswithlabelEdt", "");
		}

		Intent intent = new Intent("SettingsUpdated");
        fragment.context.sendBroadcast(intent);

		// The check reads the value back from the store, so an emptied field is saved and
		// broadcast but not sent to analytics.
		if(fragment.sessionManager.getStringData("findDeviceswithlabelEdt").length()>0){
			FirebaseAnalyticsInstance.sendSettingValues(fragment.context, fragment.getResources().getString(R.string.find_devices_with_label_fcm), fragment.sessionManager.getStringData("findDeviceswithlabelEdt"));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
