/*
 * Shows one switch per requirement of the scanner (phone calls, fine location, background
 * location, battery-optimization exemption and, on Android 12 and later, Bluetooth). When the user
 * turns a switch on, it requests the matching permission, and it lets the user continue to
 * NewHomeActivity only when every required grant is in place. refreshPermissionStatus reads the
 * grant states from the system and copies them into SessionManager booleans, and the accept check
 * in onClick reads those stored copies, so a refresh must run before that check. onResume re-syncs
 * the switches each time the screen comes back, for example after a system permission dialog or a
 * settings page closes. Permission results with codes 100, 200 and 400 are handled in
 * onRequestPermissionsResult.
 */
package com.evmero.blescanner.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import app.contacts.BackgroundLocationClickListener;
import app.contacts.PermissionDialogClickListener;

public class PermissionsActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the stored copy of each grant under string keys such as "locationpermissionstatus",
     * plus the "deniedTimes" counter and the "autoStartPermission" and "acceptedPermissions" flags
     * read or written here.
     */
    public SessionManager sessionManager;

    /**
     * Each switch's checked-change callback is routed to this activity. A granted call, location,
     * background-location or battery switch is made unclickable, so the user cannot turn it off
     * from this screen.
     */
    public Switch callSwitch, batteryOptimizationSwitch, locationSwitch, bglocationSwitch,
            bluetoothScanSwitch;

    /**
     * locationInfoLayout is always visible. backgroundLocationLayout is shown only on Android 10+
     * and only once fine location is granted.
     */
    public LinearLayout locationInfoLayout, backgroundLocationLayout;

    /**
     * Holds whichever popup is currently shown, either the Xiaomi autostart dialog from onResume
     * or the background-location dialog from onCheckedChanged; each time a new Dialog replaces the
     * reference.
     */
    public Dialog popupDialog;
    /**
     * Bottom buttons of the screen layout; both are handled in onClick.
     */
    public Button cancelButton, acceptButton;

    /**
     * Stores the current exemption state under "batteryoptimizationstatus" and mirrors it on the
     * switch. Once the app is exempt the switch is checked and locked; otherwise it stays
     * clickable so the user can ask for the exemption again.
     */
    public final void updateBatteryOptimizationSwitch() {
        sessionManager.setBooleanData("batteryoptimizationstatus", isBatteryOptimizationIgnored());
        if (isBatteryOptimizationIgnored()) {
            batteryOptimizationSwitch.setChecked(true);
            batteryOptimizationSwitch.setClickable(false);
        } else {
            batteryOptimizationSwitch.setChecked(false);
            batteryOptimizationSwitch.setClickable(true);
        }
    }

    /**
     * Returns true below Android 6.0 and when no PowerManager is returned; otherwise it returns
     * whatever the system reports for this package.
     */
    public final boolean isBatteryOptimizationIgnored() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || (pm == null) || pm.isIgnoringBatteryOptimizations(this.getPackageName());
    }

    /**
     * Writes five grant states into SessionManager, then sets each switch from the stored value,
     * so the accept check in onClick sees the same values the user sees. The setChecked calls here
     * fire onCheckedChanged, but they request nothing because the switch is not being pressed.
     */
    public final void refreshPermissionStatus() {
        // On Android 10+ the background-location row appears only after fine location is granted;
        // on older versions it stays hidden, and the accept check there skips background location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationInfoLayout.setVisibility(View.VISIBLE);
                backgroundLocationLayout.setVisibility(View.VISIBLE);
            } else {
                locationInfoLayout.setVisibility(View.VISIBLE);
                backgroundLocationLayout.setVisibility(View.GONE);
            }
        } else {
            locationInfoLayout.setVisibility(View.VISIBLE);
            backgroundLocationLayout.setVisibility(View.GONE);
        }
        sessionManager.setBooleanData("callpermissionstatus", (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                Manifest.permission.CALL_PHONE)) == PackageManager.PERMISSION_GRANTED);
        sessionManager.setBooleanData("locationpermissionstatus", (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED);
        sessionManager.setBooleanData("batteryoptimizationstatus", isBatteryOptimizationIgnored());
        sessionManager.setBooleanData("bglocationpermissionstatus", (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)) == PackageManager.PERMISSION_GRANTED);
        // Stored under the scan key but taken from the BLUETOOTH_CONNECT grant, so on Android 12+
        // the Bluetooth part of the accept check depends on that single grant.
        sessionManager.setBooleanData("BLUETOOTH_SCAN_PERMISSION", (ContextCompat.checkSelfPermission(PermissionsActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED));

        callSwitch.setChecked(sessionManager.getBooleanData("callpermissionstatus"));
        batteryOptimizationSwitch.setChecked((sessionManager.getBooleanData("batteryoptimizationstatus")));
        locationSwitch.setChecked(sessionManager.getBooleanData("locationpermissionstatus"));
        bglocationSwitch.setChecked(sessionManager.getBooleanData("bglocationpermissionstatus"));
        bluetoothScanSwitch.setChecked(sessionManager.getBooleanData("BLUETOOTH_SCAN_PERMISSION"));
    }

    /**
     * Checks the system grants directly rather than the stored copies. Each granted switch is
     * checked and locked; an ungranted one stays clickable so it can be requested again.
     */
    public final void updatePermissionSwitches() {
        if ((ContextCompat.checkSelfPermission(PermissionsActivity.this,
                Manifest.permission.CALL_PHONE)) == PackageManager.PERMISSION_GRANTED) {
            callSwitch.setChecked(true);
            callSwitch.setClickable(false);
        } else {
            callSwitch.setChecked(false);
            callSwitch.setClickable(true);
        }

        if ((ContextCompat.checkSelfPermission(PermissionsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED) {
            locationSwitch.setChecked(true);
            locationSwitch.setClickable(false);
        } else {
            locationSwitch.setChecked(false);
            locationSwitch.setClickable(true);
        }

        // Below Android 10 the background switch is left as it is, because its row is hidden
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if ((ContextCompat.checkSelfPermission(PermissionsActivity.this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) == PackageManager.PERMISSION_GRANTED) {
                bglocationSwitch.setChecked(true);
                bglocationSwitch.setClickable(false);
            } else {
                bglocationSwitch.setChecked(false);
                bglocationSwitch.setClickable(true);
            }
        }
    }

    /**
     * Acts only when a switch is turned on, and only when the change comes from the user's touch
     * (isPressed). Programmatic setChecked calls from the refresh methods also land here and are
     * ignored. Turning a switch off does nothing, and a switch whose grant already exists triggers
     * no request.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.callSwitch:
                    if (buttonView.isPressed()) {
                        if (!(ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                            // Request code 100 is matched in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(PermissionsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                        }
                    }
                    break;

                case R.id.batteryOptimizationSwitch:
                    if (buttonView.isPressed()) {
                        // Opens a system battery screen only while the app is not yet exempt and
                        // only on Android 6.0+. No callback reports the outcome; the onResume
                        // refresh picks it up when the user returns.
                        if (!isBatteryOptimizationIgnored()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = new Intent();
                                String packageName = getPackageName();
                                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                if (pm.isIgnoringBatteryOptimizations(packageName)) {
                                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                } else {
                                    // Asks for this app's exemption directly; the package: URI
                                    // tells the system dialog which app it is for.
                                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                    intent.setData(Uri.parse("package:" + packageName));
                                }
                                startActivity(intent);
                            }
                        }
                    }
                    break;

                case R.id.locationSwitch:
                    if (buttonView.isPressed()) {
                        if (!(ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                            // On Android 13+ FOREGROUND_SERVICE_LOCATION is requested along with
                            // the location pair. The array order matters because case 200 reads
                            // grantResults by index.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                String[] PERMISSIONS = {
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.FOREGROUND_SERVICE_LOCATION,
                                };
                                ActivityCompat.requestPermissions(PermissionsActivity.this, PERMISSIONS, 200);
                            } else {
                                String[] PERMISSIONS = {
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                };
                                ActivityCompat.requestPermissions(PermissionsActivity.this, PERMISSIONS, 200);
                            }

                        }
                    }
                    break;

                case R.id.bglocationSwitch:
                    if (buttonView.isPressed()) {
                        // Needs Android 10+. Instead of requesting directly, it shows an
                        // explanatory dialog whose accept button hands off to
                        // BackgroundLocationClickListener with showRationale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!(ContextCompat.checkSelfPermission(PermissionsActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                                // Once two or more denials are recorded (counted in case 400), the
                                // dialog text is replaced with directions to the settings page;
                                // with 0 or 1 denials the layout's own text stays.
                                boolean showRationale = sessionManager.getIntegerData("deniedTimes") >= 2;
                                popupDialog = new Dialog(PermissionsActivity.this);
                                popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                popupDialog.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(Color.TRANSPARENT));
                                popupDialog.setContentView(R.layout.permission_location_popup);
                                // 95% of the screen width; for example, 1080 px gives (int) 1026.0
                                // = 1026 px.
                                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

                                popupDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                                Button acceptBtn = popupDialog.findViewById(R.id.acceptBtn);
                                ImageView cancelImage = popupDialog.findViewById(R.id.cancelImg);
                                TextView locationInfoTxt = popupDialog.findViewById(R.id.descTxt);
                                // The dialog can be closed only through its own cancel image or
                                // accept button.
                                popupDialog.setCanceledOnTouchOutside(false);
                                popupDialog.setCancelable(false);
                                if (showRationale) {
                                    locationInfoTxt.setText("Background Location Access is disabled. Please go to Settings->Applications->Permissions and choose \"Allow all the time\" to get alerts when moving in/out of specified distance.");
                                }
                                cancelImage.setOnClickListener(new PermissionDialogClickListener(PermissionsActivity.this, 0));
                                popupDialog.show();
                                acceptBtn.setOnClickListener(new BackgroundLocationClickListener(this, showRationale));
                            }
                        }
                    }
                    break;

                case R.id.bluetoothScanSwitch:
                    if (buttonView.isPressed()) {
                        if (!(ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                            // The request is made only on Android 12+ (which also satisfies the M
                            // check), matching the row that onCreate shows only there. The
                            // switch's new state is picked up by the onResume refresh.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    String[] PERMISSIONS = {
                                            Manifest.permission.BLUETOOTH_SCAN,
                                            Manifest.permission.BLUETOOTH_CONNECT,
                                            Manifest.permission.BLUETOOTH_ADVERTISE
                                    };
                                    ActivityCompat.requestPermissions(PermissionsActivity.this, PERMISSIONS, 123);
                                }
                            }
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Binds the views and registers this activity as the listener for all five switches and both
     * buttons. The switch states themselves are set in onResume, which follows onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        setContentView(R.layout.activity_permissions);
        sessionManager = SessionManager.getInstance(this);
        callSwitch = findViewById(R.id.callSwitch);
        batteryOptimizationSwitch = findViewById(R.id.batteryOptimizationSwitch);
        locationSwitch = findViewById(R.id.locationSwitch);
        bglocationSwitch = findViewById(R.id.bglocationSwitch);
        bluetoothScanSwitch = findViewById(R.id.bluetoothScanSwitch);
        locationInfoLayout = findViewById(R.id.lyt4);
        backgroundLocationLayout = findViewById(R.id.lyt7);
        cancelButton = findViewById(R.id.cancelBtn);
        acceptButton = findViewById(R.id.acceptBtn);
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        LinearLayout bluetoothScanLayout = findViewById(R.id.bluetoothScanLayout);
        // The Bluetooth row exists only on Android 12+, the same version gate the accept check
        // uses for the Bluetooth grant.
        bluetoothScanLayout.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? View.VISIBLE : View.GONE);

        callSwitch.setOnCheckedChangeListener(this);
        batteryOptimizationSwitch.setOnCheckedChangeListener(this);
        locationSwitch.setOnCheckedChangeListener(this);
        bglocationSwitch.setOnCheckedChangeListener(this);
        bluetoothScanSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Re-reads every grant each time the screen returns, which is how results from settings pages
     * and the battery dialog reach the switches.
     */
    @Override
    public void onResume() {
        super.onResume();

        // On Xiaomi devices, until "autoStartPermission" is stored as true, each resume shows only
        // the non-cancelable autostart dialog, and the switch refresh and analytics event are
        // skipped.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !sessionManager.getBooleanData("autoStartPermission")) {
            popupDialog = new Dialog(this);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            popupDialog.setContentView(R.layout.permission_autostart_popup);
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

            // Same 95%-of-width sizing as the background-location dialog.
            popupDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            Button acceptBtn = popupDialog.findViewById(R.id.acceptBtn);
            popupDialog.setCanceledOnTouchOutside(false);
            popupDialog.setCancelable(false);
            popupDialog.show();
            acceptBtn.setOnClickListener(new PermissionDialogClickListener(this, 1));
        } else {
            // Runs in this order: refreshPermissionStatus stores and shows the grants,
            // updatePermissionSwitches locks the granted switches, and then the battery switch is
            // locked or unlocked.
            refreshPermissionStatus();
            updatePermissionSwitches();
            updateBatteryOptimizationSwitch();
            FirebaseAnalyticsInstance.sendEvent(this, this.getResources().getString(R.string.permission_screen), this.getResources().getString(R.string.entered_permission_screen));
        }
    }

    /**
     * Accept re-reads the grants first, so the check below uses current values rather than ones
     * stored before the user changed them in settings.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acceptBtn:
                // Set to true up front and cleared again on every failing branch, so it stays true
                // only when the home screen is started.
                sessionManager.setBooleanData("acceptedPermissions", true);
                refreshPermissionStatus();
                // On Android 10+ it requires the call, fine location, background location and
                // battery grants, and on 12+ Bluetooth as well. Below 10 only call, fine location
                // and battery are checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (sessionManager.getBooleanData("callpermissionstatus") && sessionManager.getBooleanData("locationpermissionstatus") && sessionManager.getBooleanData("bglocationpermissionstatus") && sessionManager.getBooleanData("batteryoptimizationstatus")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (sessionManager.getBooleanData("BLUETOOTH_SCAN_PERMISSION")) {
                                // With everything granted, it switches the Bluetooth adapter on
                                // (if one exists and is off) before opening the home screen.
                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (mBluetoothAdapter != null) {
                                    if (!mBluetoothAdapter.isEnabled()) {
                                        mBluetoothAdapter.enable();
                                    }
                                }
                                Intent intent = new Intent(PermissionsActivity.this, NewHomeActivity.class);
                                startActivity(intent);
                            } else{
                                sessionManager.setBooleanData("acceptedPermissions", false);
                                Toast.makeText(PermissionsActivity.this, "Please accept all the permissions while clicking enable button", Toast.LENGTH_SHORT).show();
                                // Returning keeps this screen open; without the return the case
                                // would fall through to finish().
                                return;
                            }
                        }
                        else {
                            Intent intent = new Intent(PermissionsActivity.this, NewHomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        sessionManager.setBooleanData("acceptedPermissions", false);
                        Toast.makeText(PermissionsActivity.this, "Please accept all the permissions while clicking enable button", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (sessionManager.getBooleanData("callpermissionstatus") && sessionManager.getBooleanData("locationpermissionstatus") && sessionManager.getBooleanData("batteryoptimizationstatus")) {
                        Intent intent = new Intent(PermissionsActivity.this, NewHomeActivity.class);
                        startActivity(intent);
                    } else {
                        sessionManager.setBooleanData("acceptedPermissions", false);
                        Toast.makeText(PermissionsActivity.this, "Please accept all the permissions while clicking enable button", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Once the home screen is started, this screen is closed as well
            case R.id.cancelBtn:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles results for codes 100, 200 and 400. Each case has its own try, and the outer catch
     * covers the rest, so an unexpected result array is logged instead of crashing the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            switch (requestCode) {

                case 100:
                    try {
                        // Call permission: an empty result (a cancelled request) counts as not
                        // granted. On a grant, the call switch is checked and locked.
                        boolean callPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (callPermissionGranted) {
                            updatePermissionSwitches();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 200:
                    try {
                        // Indices follow the array built in onCheckedChanged: fine, coarse, then
                        // foreground-service location on Android 13+. An empty result makes
                        // grantResults[0] throw, and the catch below logs it.
                        boolean fineLocationPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        boolean coarseLocationPermissionGranted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                        boolean foregroundServiceLocationPermissionGranted = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                        // Passes when fine is granted along with either coarse or the third grant.
                        // For example, [granted, denied, granted] passes, while [granted, denied]
                        // does not.
                        if (fineLocationPermissionGranted && (coarseLocationPermissionGranted || foregroundServiceLocationPermissionGranted)) {
                            // Locks the location switch, then refreshPermissionStatus shows the
                            // background row now that fine location is held.
                            updatePermissionSwitches();
                            refreshPermissionStatus();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {
                                    if (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 400:
                    try {
                        // Background location: on a denial the stored count goes up only if the
                        // system still reports no grant. For example, 1 becomes 2, after which the
                        // background dialog shows the settings directions.
                        boolean bgLocationPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (bgLocationPermissionGranted) {
                            updatePermissionSwitches();
                        } else {
                            int deniedTimes = sessionManager.getIntegerData("deniedTimes");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    sessionManager.setIntegerData("deniedTimes", (deniedTimes + 1));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
