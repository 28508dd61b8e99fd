package com.evmero.blescanner.fragments;

import android.content.Intent;
import android.view.View;

import com.evmero.blescanner.R;
import com.evmero.blescanner.helper.AppExecutors;
import com.evmero.blescanner.ui.MyProfileActivity;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

public final class MyReportsClickListener implements View.OnClickListener {
	public final int index;
	public final MyReportsFragment fragment;

	public MyReportsClickListener(MyReportsFragment myReportsFragment, int index) {
		this.index = index;
		this.fragment = myReportsFragment;
	}

	@Override
	public final void onClick(View view) {
		// Index selects the action: 0 confirms clearing, 1 cancels the popup, 2 toggles
		// select-all, 3 opens the clear popup, and any other value opens the profile.
		switch (this.index) {
			case 0:
				if (this.fragment.popupDialog.isShowing()) {
					this.fragment.popupDialog.dismiss();
				}
				// This counts reports marked with time period 2, the mark set by select-all,
				// before the clear task starts. For example, 5 reports
				// with 3 marked gives selectionCount 3.
				this.fragment.selectionCount = 0;
				for (int i = 0; i < this.fragment.reports.size(); i++) {
					if (this.fragment.reports.get(i).getTimePeriod() == 2) {
						this.fragment.selectionCount++;
					}
				}
				// The status is emptied before the delete task is queued. The task edits the list
				// the shown adapter holds, so it runs on the main thread, between layouts.
				this.fragment.statusLiveData.setValue("");
				AppExecutors.getInstance().mainThread().execute(new ReportsTask(this.fragment, 0));
				FirebaseAnalyticsInstance.sendEvent(this.fragment.context, this.fragment.getResources().getString(R.string.myreports_screen), this.fragment.getResources().getString(R.string.clicked_clear_button_myreports_screen));
				return;
			case 1:
				if (this.fragment.popupDialog.isShowing()) {
					this.fragment.popupDialog.dismiss();
					return;
				}
				return;
			case 2:
				// allSelected acts as the select-all toggle. When it is false, every report is
				// marked 2, the clear button is shown and the label becomes "un-select". When it
				// is true, every report is marked 3, the clear button is set to INVISIBLE and both
				// labels are reset.
				if (!this.fragment.allSelected) {
					this.fragment.allSelected = true;
					try {
						for (int i = 0; i < this.fragment.reports.size(); i++) {
							this.fragment.reports.get(i).setTimePeriod(2);
						}
						this.fragment.reportsAdapter.setItems(this.fragment.reports);
						this.fragment.clearAllBtn.setVisibility(View.VISIBLE);
						this.fragment.selectAllBtn.setText(R.string.un_select_all);
						FirebaseAnalyticsInstance.sendEvent(this.fragment.context, this.fragment.getResources().getString(R.string.myreports_screen), this.fragment.getResources().getString(R.string.clicked_selectall_button_myreports_screen));
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				} else {
					this.fragment.allSelected = false;
					try {
						for (int i = 0; i < this.fragment.reports.size(); i++) {
							this.fragment.reports.get(i).setTimePeriod(3);
						}
						this.fragment.reportsAdapter.setItems(this.fragment.reports);
						this.fragment.clearAllBtn.setVisibility(View.INVISIBLE);
						this.fragment.clearAllBtn.setText(R.string.clear_all);
						this.fragment.selectAllBtn.setText(R.string.select_all);
						FirebaseAnalyticsInstance.sendEvent(this.fragment.context, this.fragment.getResources().getString(R.string.myreports_screen), this.fragment.getResources().getString(R.string.clicked_selectall_button_myreports_screen));
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			case 3: {
				this.fragment.showClearReportsPopup();
				return;
			}
			default: {
				this.fragment.startActivity(new Intent(this.fragment.context, MyProfileActivity.class));
				return;
			}
		}
	}
}
