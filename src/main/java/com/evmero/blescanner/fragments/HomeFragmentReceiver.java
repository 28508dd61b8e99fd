/*
 * Relays broadcasts to HomeFragment, with index choosing the handler. Index 0 passes the intent's
 * "arrayList" parcelable list to showPointers. Any other index reads the "InOut" and "PhoneNumber"
 * extras and calls showAlert. Exceptions inside either handler's try blocks are printed and
 * swallowed.
 */
package com.evmero.blescanner.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class HomeFragmentReceiver extends BroadcastReceiver {
	public final int index;
	public final HomeFragment fragment;

	public HomeFragmentReceiver(HomeFragment homeFragment, int index) {
		this.index = index;
		this.fragment = homeFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (this.index) {
			case 0:
				try {
					// An intent without extras is ignored. When a bundle is present, the list
					// passed on may still be null if the "arrayList" key is absent.
					if (intent.getExtras() != null) {
						this.fragment.showPointers(intent.getParcelableArrayListExtra("arrayList"));
						return;
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			default: {
				String inOut = intent.getExtras().getString("InOut");
				// alertPhoneNumber is reset first, so a missing or empty phone number leaves "" and
				// never the previous broadcast's value.
				this.fragment.alertPhoneNumber = "";
				try {
					if (intent.getExtras().getString("PhoneNumber") != null) {
						if (!intent.getExtras().getString("PhoneNumber").isEmpty()) {
							this.fragment.alertPhoneNumber = intent.getExtras().getString("PhoneNumber");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.fragment.alertPhoneNumber = "";
				}
				try {
					this.fragment.showAlert(this.fragment.alertPhoneNumber, inOut);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
}
