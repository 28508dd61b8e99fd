/*
 * Splash screen that tries to turn Bluetooth on, sets default alert flags and shows the app
 * version. On Android 12 and later Bluetooth is only enabled when BLUETOOTH_CONNECT is granted.
 * Each resume resets the stored "livePointerArrayList" JSON to an emptied list, logs an analytics
 * event and schedules a SplashRedirectTask after 3 seconds.
 */
package com.evmero.blescanner.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.evmero.blescanner.R;
import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class WelcomeScreenActivity  extends AppCompatActivity {
    public static final int placeholderValue = 0x00;
    public SessionManager sessionManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(this.getResources().getColor(R.color.appthemecolor));
        setContentView(R.layout.activity_welcomescreen);
        sessionManager = SessionManager.getInstance(getApplicationContext());
        try {
            // From API 31 enabling the adapter needs the runtime BLUETOOTH_CONNECT permission.
            // Without it no attempt is made, and the inner catch keeps a failure from ending
            // onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    boolean bleConnectPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                    if (bleConnectPermission) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.enable();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While the out-of-range alert flag is false, the within-range flag is forced to true.
        if (!sessionManager.getBooleanData("alertIfOutofRangeCheckBox")) {
            sessionManager.setBooleanData("alertIfWithinRangeCheckBox", true);
        }
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            TextView appVersionText = findViewById(R.id.appVersionTxt);
            // Shows the manifest versionName with a "v" prefix, for example versionName "2.0"
            // shows "v2.0".
            appVersionText.setText("v" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs only while "firstLaunch" is false. Audible alerts are turned on once, and setting
        // the flag keeps later launches from overwriting the user's choice.
        if (!sessionManager.getBooleanData("firstLaunch")) {
            sessionManager.setBooleanData("audiblealertsstatus", true);
            sessionManager.setBooleanData("firstLaunch", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            Gson gson = new Gson();
            Type listType = new BlueToothModelListToken().getType();
            // Parses the stored JSON with the list type from BlueToothModelListToken. If the parse
            // gives null, toJson below writes the JSON literal null.
            ArrayList<BlueToothModelClass> mArray = gson.fromJson(sessionManager.getStringData("livePointerArrayList"), listType);

            if (mArray != null) {
                // The parsed list is emptied and written back, so every resume leaves an empty
                // list stored.
                mArray.clear();
            }
            sessionManager.setStringData("livePointerArrayList", gson.toJson(mArray));
            Objects.toString(mArray);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The handler posts to this thread's looper and runs the redirect task 3000 ms later. A
        // new task is posted on each resume.
        new Handler().postDelayed(new SplashRedirectTask(18, this), 3000);

        FirebaseAnalyticsInstance.sendEvent(this, getResources().getString(R.string.splash_screen), getResources().getString(R.string.entered_splash));

    }

    public final boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Below API 23 there are no battery optimizations, so the result is true. It is also true
        // when no PowerManager is returned; otherwise it reports whether this package is exempt.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager == null || powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }
}
