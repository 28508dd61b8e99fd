/*
 * Settings menu shown full screen without a title bar, with two rows that open AlertsActivity and
 * EmergencyContactActivity. Clicks from any other view registered with it are ignored.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;

import java.util.ArrayList;

public class MySettingsActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout alertsLayout, emergencyLayout;

    public MySettingsActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mysettings);
        SessionManager.getInstance(getApplicationContext());
        Utility.loadJSONFromAsset(getApplicationContext());
        alertsLayout = findViewById(R.id.alertsLyt);
        emergencyLayout = findViewById(R.id.emergencyLyt);
        alertsLayout.setOnClickListener(this);
        // Both rows share this activity as their listener, and onClick tells them apart by view
        // id.
        emergencyLayout.setOnClickListener(this);
    }

    @SuppressLint({"HardwareIds", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alertsLyt:
                // This screen does not finish here, so it stays below the screen it opens.
                Intent alertsIntent = new Intent(MySettingsActivity.this, AlertsActivity.class);
                startActivity(alertsIntent);
                break;
            case R.id.emergencyLyt:
                Intent intent = new Intent(MySettingsActivity.this, EmergencyContactActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
