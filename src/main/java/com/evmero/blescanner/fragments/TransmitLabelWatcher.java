/*
 * Saves the transmit-label text after each edit and reports non-empty values to analytics. On API
 * 26 and above it also restarts the location service. No "SettingsUpdated" broadcast is sent,
 * unlike the find and ignore label watchers.
 */
package com.evmero.blescanner.fragments;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.evmero.blescanner.R;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

public final class TransmitLabelWatcher implements TextWatcher{
	public final MySettingsFragment fragment;

	public TransmitLabelWatcher(MySettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The work sits in afterTextChanged, so it runs once the Editable already holds the edit;
		// an empty field stores the empty string.
		if(s.length()!=0){
			fragment.sessionManager.setStringData("myTrasmitLabelEdt", s.toString());
		}else{
			fragment.sessionManager.setStringData("myTrasmitLabelEdt", "");
		}
		if(fragment.sessionManager.getStringData("myTrasmitLabelEdt").length()>0){
			FirebaseAnalyticsInstance.sendSettingValues(fragment.context, fragment.getResources().getString(R.string.my_trasmit_label_fcm), fragment.sessionManager.getStringData("myTrasmitLabelEdt"));
		}
		// restart the location service so it transmits the new label
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(fragment.context, LocationService.class);
			// The service is restarted after every keystroke, not only when editing ends.
			fragment.context.stopService(serviceIntent);
			serviceIntent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
			ContextCompat.startForegroundService(fragment.context, serviceIntent);
		}
	}
}
