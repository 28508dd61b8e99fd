/*
 * Shows the stored BLE reports with select-all and clear buttons, a no-reports image and text, and
 * the user's profile picture. loadReports resets reportsLiveData and the reports list, runs
 * ReportsTask on the disk executor and observes reportsLiveData with ReportsObserver mode 1;
 * statusLiveData gets a ReportsObserver in mode 0. Selection is read from each BleEntity's
 * timePeriod: anySelected looks for 2 and anyUnselected for 3. clearButtonTextValidation and the
 * clear popup combine these two checks to pick their text.
 */
package com.evmero.blescanner.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evmero.blescanner.R;
import com.evmero.blescanner.adapters.MyReportsAdapter;
import com.evmero.blescanner.helper.AppExecutors;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists stored BLE reports with select-all and clear actions. Confirming the clear popup deletes
 * the selected reports; the delete task's status in statusLiveData has ReportsObserver reload.
 */
public class MyReportsFragment extends Fragment {

    public Context context;
    public ImageView userProfileImg;
    public RecyclerView reportsRecyclerView;
    public MyReportsAdapter reportsAdapter;
    public ImageView noReportsImg;
    public TextView noReportsTxt;
    public Button selectAllBtn;
    public Button clearAllBtn;
    public int selectionCount = INITIAL_VALUE;
    /**
     * loadReports sets this to null before each reload; ReportsObserver mode 1 receives its
     * values.
     */
    public final MutableLiveData<List<BleEntity>> reportsLiveData = new MutableLiveData<>();
    /**
     * Cleared at the start of every load; the popup text and the clear-button checks scan this
     * list.
     */
    public ArrayList<BleEntity> reports = new ArrayList<BleEntity>();
    public final MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    public boolean allSelected = false;
    public Dialog popupDialog;
    public SessionManager sessionManager;

    public static final int INITIAL_VALUE = 0;

    public MyReportsFragment(Context context) {
        this.context = context;
    }

    /**
     * The fragment manager recreates the tab with this constructor after the activity is
     * recreated; onAttach then gives it its host as the context.
     */
    public MyReportsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor is kept; the attached host fills in only when the
        // no-argument constructor was used.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = SessionManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myreports, container,
                false);
        userProfileImg = rootView.findViewById(R.id.userProfileImg);
        reportsRecyclerView = rootView.findViewById(R.id.reportsRecyclerView);
        noReportsImg = rootView.findViewById(R.id.noReportsImg);
        noReportsTxt = rootView.findViewById(R.id.noReportsTxt);
        selectAllBtn = rootView.findViewById(R.id.selectAllBtn);
        clearAllBtn = rootView.findViewById(R.id.clearAllBtn);

        // This must run no earlier than onCreateView, because getViewLifecycleOwner, used inside
        // loadReports, throws before the fragment starts creating its view.
        loadReports();

        // Marks every report through the adapter, redraws all rows, then updates the clear button
        // from the reports list.
        selectAllBtn.setOnClickListener(view1 -> {
            reportsAdapter.markAllSelected();
            reportsAdapter.notifyDataSetChanged();
            clearButtonTextValidation();
        });

        // Seeded before the observer is attached, so the observer's first call gets "". Only the
        // delete task started by the popup's OK button posts a status.
        statusLiveData.setValue("");
        clearAllBtn.setOnClickListener(view12 -> {
            showClearReportsPopup();
        });

        // Bound to the view lifecycle, this observer stops receiving status values once the view
        // is destroyed.
        statusLiveData.observe(getViewLifecycleOwner(), new ReportsObserver(this, 0));

        userProfileImg.setOnClickListener(v -> {
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A URL that fails to load falls back to the error drawable, and SIZE_ORIGINAL loads the
        // image at full size rather than the view's size; the catch guards setup errors such as
        // Glide.with on a destroyed context.
        try {
            Glide.with(context)
                    .load(sessionManager.getStringData("userprofilelogo"))
                    .placeholder(R.drawable.ic_user_two)
                    .error(R.drawable.ic_user_two)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(userProfileImg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String myReportsScreenName = getResources().getString(R.string.myreports_screen);
        String screenNamePostfix = getResources().getString(R.string.entered_myreports_screen);
        FirebaseAnalyticsInstance.sendEvent(context, myReportsScreenName, screenNamePostfix);
    }

    /**
     * Null entries are skipped. Both scans stop at the first match and return false on an empty
     * list, so with no reports the popup shows clear_all_dialog_text and clearButtonTextValidation
     * changes nothing.
     */
    public static boolean anySelected(Collection<BleEntity> list) {
        for (BleEntity obj : list) {
            if (obj != null && obj.getTimePeriod() == 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyUnselected(Collection<BleEntity> list) {
        for (BleEntity obj : list) {
            if (obj != null && obj.getTimePeriod() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new dialog is built on each tap of the clear button; the transparent window background
     * lets the layout's own shape show.
     */
    public void showClearReportsPopup() {
        try {
            popupDialog = new Dialog(context);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupDialog.setContentView(R.layout.clear_reports_popup);
            Button okBtn = popupDialog.findViewById(R.id.okBtn);
            Button cancelBtn = popupDialog.findViewById(R.id.cancelBtn);
            TextView appNameTv = popupDialog.findViewById(R.id.appNameTv);

            // For example, timePeriods 2 and 3 together give clear_dialog_text, while all 2, all 3
            // or an empty list give clear_all_dialog_text.
            if (anyUnselected(reports) && anySelected(reports)) {
                appNameTv.setText(R.string.clear_dialog_text);
            } else {
                appNameTv.setText(R.string.clear_all_dialog_text);
            }

            // OK deletes the selected reports (MyReportsClickListener 0); the task's status
            // then reloads the list.
            okBtn.setOnClickListener(new MyReportsClickListener(this, 0));
            cancelBtn.setOnClickListener(view2 -> popupDialog.dismiss());
            // Back presses and outside taps leave the dialog open; Cancel dismisses it.
            popupDialog.setCancelable(false);
            popupDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, timePeriods [2,2] show the button as clear_all, [3,3] hide it and [2,3] show it
     * as clear. With neither 2 nor 3 present, no branch runs and the button keeps its current text
     * and visibility.
     */
    public void clearButtonTextValidation() {
        if (!anyUnselected(reports) && anySelected(reports)) {
            clearAllBtn.setText(R.string.clear_all);
            clearAllBtn.setVisibility(View.VISIBLE);
        }
        if (anyUnselected(reports) && !anySelected(reports)) {
            clearAllBtn.setVisibility(View.GONE);
        }
        if (anyUnselected(reports) && anySelected(reports)) {
            clearAllBtn.setText(R.string.clear);
            clearAllBtn.setVisibility(View.VISIBLE);
        }
    }

    public final void loadReports() {
        // setValue must run on the main thread. Setting null first means the observer added below
        // gets null, not the previous load's list, as its first value.
        reportsLiveData.setValue(null);
        reports.clear(); // Clear previously loaded reports

        // Load the reports
        AppExecutors.getInstance().diskIO().execute(new ReportsTask(this, 1));
        // ReportsTask runs off the main thread; LiveData always hands values to this observer on
        // the main thread.
        reportsLiveData.observe(getViewLifecycleOwner(), new ReportsObserver(this, 1));
    }

}
