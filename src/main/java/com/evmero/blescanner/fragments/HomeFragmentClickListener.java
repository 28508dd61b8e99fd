package com.evmero.blescanner.fragments;

import android.view.View;

public final class HomeFragmentClickListener implements View.OnClickListener {
	public final int index;
	public final HomeFragment fragment;

	public HomeFragmentClickListener(HomeFragment homeFragment, int index) {
		this.index = index;
		this.fragment = homeFragment;
	}

	@Override
	public final void onClick(View view) {
		// Index 0 closes the no-devices dialog if it is showing. Any other index hides alertView.
		// INVISIBLE keeps its space.
		switch (this.index) {
			case 0:
				if (this.fragment.noDevicesDialog.isShowing()) {
					this.fragment.noDevicesDialog.dismiss();
					return;
				}
				return;
			default:
				this.fragment.alertView.setVisibility(View.INVISIBLE);
				return;
		}
	}
}
