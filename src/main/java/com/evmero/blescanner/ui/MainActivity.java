/*
 * Home screen that opens settings or reports from two image buttons and forwards touches on the
 * zones area to a ZonesTouchListener built with this activity. showPointers marks proximity zones
 * for a list of Bluetooth readings. Each time the screen returns to the foreground it stops
 * LocationService.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.R;
import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.service.LocationService;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView settingsButton, reportsButton;
    public ImageView zoneOne1Image, zoneTwo1Image, zoneThree1Image;
    public LinearLayout zonesLayout;
    /**
     * Built when the activity object is created, before onCreate runs, and attached to the zones
     * layout there.
     */
    public final ZonesTouchListener zonesTouchListener = new ZonesTouchListener(2, this);


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Stays null only on the default branch, which returns before startActivity is reached.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.settingsImg:
                intent = new Intent(MainActivity.this, SettingsActivity.class);
                break;
            case R.id.reportsImg:
                intent = new Intent(MainActivity.this, ReportsActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        settingsButton = findViewById(R.id.settingsImg);
        reportsButton = findViewById(R.id.reportsImg);
        zonesLayout = findViewById(R.id.home_zones_bg);
        zoneOne1Image = findViewById(R.id.zoneOne1Img);
        zoneTwo1Image = findViewById(R.id.zoneTwo1Img);
        zoneThree1Image = findViewById(R.id.zoneThree1Img);
        settingsButton.setOnClickListener(this);
        reportsButton.setOnClickListener(this);
        zonesLayout.setOnTouchListener(zonesTouchListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first show, since onResume follows onCreate; stopService on a service that
        // is not running has no effect.
        stopService(new Intent(MainActivity.this, LocationService.class));
    }

    /**
     * Only shows images and never hides them, so pointers from earlier calls stay visible. Up to 2
     * (the service's nearest reading is 1.31) shows zone one, above 2 up to 6 shows zone two, and
     * above 6 up to 10 shows zone three. Anything farther shows nothing.
     */
    public void showPointers(ArrayList<BlueToothModelClass> arrayList) {
        // Each reading is checked on its own, so readings at several distances can light several
        // zones in one call; an empty list changes nothing.
        for (int i = 0; i < arrayList.size(); i++) {
            double rssiDistance = arrayList.get(i).getRssDistance();
            // Tests run in order with inclusive bounds: 2.00 lights zone one, 6.00 fails the first
            // test and lights zone two, and 10.01 lights none.
            if (rssiDistance <= 2.00) {
                zoneOne1Image.setVisibility(View.VISIBLE);
            } else if (rssiDistance <= 6.00) {
                zoneTwo1Image.setVisibility(View.VISIBLE);
            } else if (rssiDistance <= 10.00) {
                zoneThree1Image.setVisibility(View.VISIBLE);
            }
            arrayList.get(i).getRssiValue();
            arrayList.get(i).getAddress();
            arrayList.get(i).getRssDistance();
            arrayList.get(i).getRssiValue();
        }
    }
}
