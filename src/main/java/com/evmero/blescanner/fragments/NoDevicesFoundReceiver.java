/*
 * Shows HomeFragment's no-devices popup on each broadcast received, but only while the stored
 * "deviceNotFound" flag is true; any exception while showing it is printed and swallowed.
 */
package com.evmero.blescanner.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoDevicesFoundReceiver extends BroadcastReceiver {
	public final HomeFragment fragment;

	public NoDevicesFoundReceiver(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (this.fragment.sessionManager.getBooleanData("deviceNotFound")) {
			try {
				this.fragment.showNoDevicesFoundPopup();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
