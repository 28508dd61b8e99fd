/*
 * Settings screen that binds two toggles, two label fields and three spinners to values kept in
 * the shared SessionManager, and turns Bluetooth on if it is off. Toggles and spinners are filled
 * from stored values in onCreate, and the label fields in onResume. Spinner changes are written
 * back in onItemSelected. Toggle and text changes go to listener objects that get this activity
 * and an int telling the two controls apart. The About, Recommend and Contact rows open a web
 * screen, a share sheet or an email chooser.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;

import app.contacts.SettingsCheckedListener;
import app.contacts.SettingsTextWatcher;
import app.contacts.SettingsEditorActionListener;

import clicks.BackNavigationClickListener;

/**
 * Settings screen. Spinner choices are stored as positions in the option arrays, not as the
 * displayed text, under the keys the service reads: "proximityRangeSpinner",
 * "scanTransmitIntervalSpinner" and "alertSoundOneSpinner".
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Passed as the int argument to the listeners for the vibrate toggle and the find-label editor
     * action; the matching listeners for the other control of each pair get 1.
     */
    public static final int placeholderValue = 0x00;
    public SessionManager sessionManager;
    public Spinner findDeviceSpinner, scanIntervalSpinner, alertSoundSpinner;
    public ToggleButton scanIntervalToggle, vibrateToggle;
    public LinearLayout aboutUsLayout, recommendUsLayout, contactUsLayout;
    public Button doneButton;
    public EditText findDeviceLabelEditText, ignoreDeviceLabelEditText;
    /**
     * Rebuilt on each About tap; it is only held here to start the web screen.
     */
    public Intent termsIntent;

    // Values for spinner
    public final String[] distanceOptions = {"5 Feet", "6 Feet", "7 Feet", "8 Feet", "9 Feet",
            "10 Feet", "11 Feet", "12 Feet"};
    /**
     * Positions 0..7 are stored, for example position 2 is "15 Sec".
     */
    public final String[] intervalOptions = {"5 Sec", "10 Sec", "15 Sec", "20 Sec",
            "25 Sec", "30 Sec", "60 Sec", "120 Sec"};
    /**
     * Positions 0..2 are stored for this spinner.
     */
    public final String[] alertSoundOptions = {"Alert Sound 1", "Alert Sound 2", "Alert Sound 3"};

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // All three spinners share this callback, so the view id chooses which key gets the
        // position. Reading the value back and reselecting it keeps the spinner showing exactly
        // what was stored.
        switch (adapterView.getId()) {
            case R.id.finddeviceWithinSpinner:
                // The position is only valid for this spinner's array. The distance spinner
                // accepts 0..7.
                sessionManager.setIntegerData("proximityRangeSpinner", position);
                findDeviceSpinner.setSelection(sessionManager.getIntegerData("proximityRangeSpinner"));
                break;
            // The position indexes intervalOptions, so selecting "20 Sec" stores 3.
            case R.id.scanTransmitIntervelSpinner:
                sessionManager.setIntegerData("scanTransmitIntervalSpinner", position);
                scanIntervalSpinner.setSelection(sessionManager.getIntegerData("scanTransmitIntervalSpinner"));
                break;
            // The position indexes alertSoundOptions, 0 to 2.
            case R.id.alertSoundSpinner:
                sessionManager.setIntegerData("alertSoundOneSpinner", position);
                alertSoundSpinner.setSelection(sessionManager.getIntegerData("alertSoundOneSpinner"));
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // All four rows and the Done button share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.aboutUsLyt:
                // The About page is opened only when a network is available; otherwise a toast is
                // shown and nothing is started.
                if (Utility.isNetworkAvailable(SettingsActivity.this)) {
                    termsIntent = new Intent(SettingsActivity.this, TermsOfServiceActivity.class);
                    termsIntent.putExtra("urlFromSettings", "https://company.example/");
                    startActivity(termsIntent);
                } else {
                    Toast.makeText(SettingsActivity.this, "Network not available", Toast.LENGTH_SHORT).show();
                }
                break;
            // Nothing is written here. Spinner positions are already stored in onItemSelected, so
            // this only confirms to the user.
            case R.id.doneBtn:
                Toast.makeText(SettingsActivity.this, "Settings saved", Toast.LENGTH_SHORT).show();
                break;
            case R.id.recommndUsLyt:
                // Plain-text ACTION_SEND is started directly, without a chooser, so the system
                // decides how to offer sharing targets.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "ExampleCo is an Innovative Products and Services Company \n Reach us at \n\nhttps://company.example/");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case R.id.contactUsLyt:
                try {
                    // ACTION_SENDTO with a bare mailto: URI limits matches to email apps.
                    // resolveActivity catches the no-app case before starting, and the catch block
                    // handles a failure at start time.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "Send via Email"));
                    } else {
                        Toast.makeText(SettingsActivity.this, "There are no Email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ImageView backArrowImage = findViewById(R.id.backArrow);
        // Taken from the application context so the shared SessionManager does not hold on to this
        // activity.
        sessionManager = SessionManager.getInstance(getApplicationContext());

        // Enable BlueTooth in case of its disabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the radio is off it is switched on directly, without asking the user.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        scanIntervalToggle = findViewById(R.id.onOffToggleScanInterval);
                /*
        for finding device label
         */
        findDeviceLabelEditText = findViewById(R.id.finddeviceWithlabelEt);
        ignoreDeviceLabelEditText = findViewById(R.id.ignoreDeviceWithlabelEt);

        vibrateToggle = findViewById(R.id.onOffToggleVibrateOnTransmit);
        // The checked states are restored before the listeners are attached, so restoring them
        // does not run the change listeners.
        scanIntervalToggle.setChecked(sessionManager.getBooleanData("onOffToggleScanInterval"));
        vibrateToggle.setChecked(sessionManager.getBooleanData("onOffToggleVibrateOnTransmit"));
        // 0 marks the vibrate toggle and 1 the scan-interval toggle for the shared listener type.
        vibrateToggle.setOnCheckedChangeListener(new SettingsCheckedListener(this, placeholderValue));
        scanIntervalToggle.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
        aboutUsLayout = findViewById(R.id.aboutUsLyt);
        recommendUsLayout = findViewById(R.id.recommndUsLyt);
        contactUsLayout = findViewById(R.id.contactUsLyt);
        doneButton = findViewById(R.id.doneBtn);
        aboutUsLayout.setOnClickListener(this);
        recommendUsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        /*
            Setup the find device spinner
         */
        findDeviceSpinner = findViewById(R.id.finddeviceWithinSpinner);
        // Apply the adapter to the spinner
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                distanceOptions);
        // Each spinner follows the same order: adapter, then listener, then selection restored
        // from the stored position.
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        findDeviceSpinner.setAdapter(arrayAdapter);
        findDeviceSpinner.setOnItemSelectedListener(this);
        // The stored position must lie within distanceOptions (0..7), because it is passed
        // straight to setSelection.
        findDeviceSpinner.setSelection(sessionManager.getIntegerData("proximityRangeSpinner"));

        /*
            Setup the scan interval spinner
         */
        scanIntervalSpinner = findViewById(R.id.scanTransmitIntervelSpinner);
        // Apply the adapter to the spinner
        ArrayAdapter<String> intervalArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                intervalOptions);
        intervalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scanIntervalSpinner.setAdapter(intervalArrayAdapter);
        scanIntervalSpinner.setOnItemSelectedListener(this);
        // Restores the interval position saved under "scanTransmitIntervalSpinner".
        scanIntervalSpinner.setSelection(sessionManager.getIntegerData("scanTransmitIntervalSpinner"));

        /*
            Setup the alert sound spinner
         */
        alertSoundSpinner = findViewById(R.id.alertSoundSpinner);
        // Apply the adapter to the spinner
        ArrayAdapter<String> soundArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                alertSoundOptions);
        soundArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alertSoundSpinner.setAdapter(soundArrayAdapter);
        alertSoundSpinner.setOnItemSelectedListener(this);
        // Restores the sound position saved under "alertSoundOneSpinner".
        alertSoundSpinner.setSelection(sessionManager.getIntegerData("alertSoundOneSpinner"));

        // 0 marks the find-label field and 1 the ignore-label field. The editor-action listeners
        // below use the same split.
        findDeviceLabelEditText.addTextChangedListener(new SettingsTextWatcher(this, 0));
        ignoreDeviceLabelEditText.addTextChangedListener(new SettingsTextWatcher(this, 1));
        findDeviceLabelEditText.setOnEditorActionListener(new SettingsEditorActionListener(this, placeholderValue));
        ignoreDeviceLabelEditText.setOnEditorActionListener(new SettingsEditorActionListener(this, 1));
        // The int argument is passed through as it stands, and this activity is the context for
        // the back action.
        backArrowImage.setOnClickListener(new BackNavigationClickListener(6, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are reloaded on every resume, so values stored elsewhere appear on return.
        // setText here also runs the text watchers added in onCreate.
        String findDevice = sessionManager.getStringData("findDeviceswithlabelEdt");
        // An empty stored label leaves the field as it is. setSelection puts the cursor after the
        // last character.
        if (!findDevice.isEmpty()) {
            findDeviceLabelEditText.setText(findDevice);
            findDeviceLabelEditText.setSelection(findDevice.length());
        }
        String ignoreDevice = sessionManager.getStringData("ignoreDeviceswithlabelEdt");
        if (!ignoreDevice.isEmpty()) {
            ignoreDeviceLabelEditText.setText(ignoreDevice);
            ignoreDeviceLabelEditText.setSelection(ignoreDevice.length());
        }
    }
}
