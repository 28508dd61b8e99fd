/*
 * Lists stored Bluetooth report records, filtered by a time window (6, 12 or 24 hours) that the
 * user picks in a spinner. The choice is kept in SessionManager under "reportsBasedOnHours" and
 * restored on the next visit. Records are read as JSON from "reportsData" and parsed by Gson into
 * BlueToothModelClass lists through a TypeToken. onCreate and onItemSelected each parse, filter
 * and install a fresh ReportsAdapter, and show the error text when the filtered list is empty.
 */
package com.evmero.blescanner.ui;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evmero.blescanner.R;
import com.evmero.blescanner.adapters.ReportsAdapter;
import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.utils.SessionManager;

import java.util.ArrayList;

import clicks.BackNavigationClickListener;

public class ReportsActivity extends FragmentActivity implements
        AdapterView.OnItemSelectedListener {
    public ReportsAdapter reportsAdapter;
    public RecyclerView reportsRecyclerView;

    public SessionManager sessionManager;
    public TextView errorText;
    public Spinner reportsSpinner;
    /**
     * filterByTimePeriod drops this time period value whatever the hour limit is.
     */
    public static final int defaultTimePeriod = 0;

    /**
     * Spinner labels; positions 0, 1 and 2 map to 6, 12 and 24 hours in onItemSelected.
     */
    public final String[] timePeriodLabels = {"1AM - 6AM", "6AM - 12PM", "12PM - 24PM"};

    /**
     * Keeps records with a non-zero time period strictly below hours, the hour limit callers pass.
     * For example, 6 keeps periods 1 to 5. A null list gives an empty list, never null.
     */
    public static ArrayList<BlueToothModelClass> filterByTimePeriod(int hours, ArrayList<BlueToothModelClass> contacts) {
        ArrayList<BlueToothModelClass> filteredList = new ArrayList<>();
        try {
            if (contacts != null) {
                for (int i = 0; i < contacts.size(); i++) {
                    int timePeriod = contacts.get(i).getTimePeriod();
                    if (timePeriod != defaultTimePeriod && timePeriod < hours) {
                        filteredList.add(contacts.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
        // Switches the adapter on when the screen opens if it is off.
        if (!bleAdapter.isEnabled()) {
            bleAdapter.enable();
        }
        ImageView backImg = findViewById(R.id.backArrow);
        errorText = findViewById(R.id.errorTxt);
        sessionManager = SessionManager.getInstance(getApplicationContext());
        Gson gson = new Gson();
        // A null "reportsData" string makes Gson return null, which filterByTimePeriod turns into
        // an empty list, so the error text is shown.
        ArrayList<BlueToothModelClass> mArrayList = gson.fromJson(sessionManager.getStringData("reportsData"), new ReportsListTypeToken().getType());
        reportsSpinner = findViewById(R.id.reportsSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, timePeriodLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reportsSpinner.setAdapter(adapter);
        // The saved window is shown again (6, 12 and 24 hours are positions 0, 1 and 2), so the
        // first selection callback stores it back rather than 6 hours.
        reportsSpinner.setSelection(sessionManager.getIntegerData("reportsBasedOnHours") / 12);
        reportsSpinner.setOnItemSelectedListener(this);
        reportsRecyclerView = findViewById(R.id.reportsRv);
        reportsRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        reportsRecyclerView.setHasFixedSize(true);
        // The list is filtered twice, once for the adapter and once for the empty check; both use
        // the same stored hours, so they agree.
        reportsAdapter = new ReportsAdapter(filterByTimePeriod(sessionManager.getIntegerData("reportsBasedOnHours"), mArrayList), this);
        errorText.setVisibility(filterByTimePeriod(sessionManager.getIntegerData("reportsBasedOnHours"), mArrayList).size() == 0 ? View.VISIBLE : View.GONE);
        reportsRecyclerView.setAdapter(reportsAdapter);
        backImg.setOnClickListener(new BackNavigationClickListener(5, this));
    }

    /**
     * Maps positions 0, 1 and 2 to 6, 12 and 24 hours (anything else falls back to 6) and stores
     * the value. It then re-reads and re-filters the stored JSON so the list matches the new
     * window. The spinner also calls this for its initial selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        int hours;
        if (position == 0) {
            hours = 6;
        } else if (position == 1) {
            hours = 12;
        } else if (position == 2) {
            hours = 24;
        } else {
            hours = 6;
        }
        sessionManager.setIntegerData("reportsBasedOnHours", hours);
        Gson gson = new Gson();
        ArrayList<BlueToothModelClass> mArrayList = gson.fromJson(sessionManager.getStringData("reportsData"), new ReportsHoursListTypeToken().getType());
        errorText.setVisibility(filterByTimePeriod(sessionManager.getIntegerData("reportsBasedOnHours"), mArrayList).size() == 0 ? View.VISIBLE : View.GONE);
        reportsAdapter = new ReportsAdapter(filterByTimePeriod(sessionManager.getIntegerData("reportsBasedOnHours"), mArrayList), this);
        reportsRecyclerView.setAdapter(reportsAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
