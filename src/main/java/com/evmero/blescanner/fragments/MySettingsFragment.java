/*
 * Shows and stores the scanner and transmitter settings: three label fields, two range-alert
 * checkboxes, a switch, four spinners, info icons that open tooltips, and links to the profile,
 * alerts and emergency-contact screens. Each value is read from SessionManager when the view is
 * built and written back through listeners: SettingsCheckListener and the three text watchers for
 * the fields and checkboxes, and onItemSelected for the spinners. Text and check states are loaded
 * before their listeners are attached, so restoring them is not treated as a user change. Spinner
 * choices are stored as positions into the option arrays, and the two alert-sound spinners can
 * play a preview of the chosen sound.
 */
package com.evmero.blescanner.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ble.callbacks.MediaCompletionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evmero.blescanner.R;
import com.evmero.blescanner.ui.AlertsActivity;
import com.evmero.blescanner.ui.EmergencyContactActivity;
import com.evmero.blescanner.ui.MyProfileActivity;
import com.evmero.blescanner.ui.NewHomeActivity;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

/**
 * This fragment having Settings for Scanner and transmitter.
 */

public class MySettingsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Set by the one-argument constructor or, failing that, by onAttach; SessionManager, Glide,
     * the adapters, intents, toasts and analytics calls all use it.
     */
    public Context context;
    public Spinner proximityRangeSpinner;
    public Spinner scanTransmitIntervalSpinner;
    public EditText ignoreDeviceEdt;
    public EditText findDeviceEdt;
    public EditText myTransmitLabelEdt;
    public CheckBox alertIfWithinRangeCheckBox;
    public CheckBox alertIfOutOfRangeCheckBox;
    public Spinner alertSoundOneSpinner;
    public Spinner alertSoundTwoSpinner;
    public ImageView scanTransmitInfoImg;
    public ImageView myTransmitInfoImg;
    public ImageView proximityRangeInfoImg;
    public ImageView ignoreDeviceInfoImg;
    public ImageView findDeviceInfoImg;
    public ImageView alertSoundOneInfoImg;
    public ImageView alertSoundTwoInfoImg;
    /**
     * Labels for the proximity spinner; the stored index picks the label, e.g. index 5 is "10
     * Feet", and that label is sent as the analytics value.
     */
    public final String[] proximityRangeOptions = {"5 Feet", "6 Feet", "7 Feet", "8 Feet", "9 Feet",
            "10 Feet", "11 Feet", "12 Feet"};
    /**
     * Interval labels, indexed the same way; stored index 6 is "60 Sec".
     */
    public final String[] scanTransmitIntervalOptions = {"5 Sec", "10 Sec", "15 Sec", "20 Sec", "25 Sec",
            "30 Sec", "60 Sec", "120 Sec"};
    /**
     * Shared by both alert-sound spinners, so each one stores 0, 1 or 2.
     */
    public final String[] alertSoundOptions = {"Alert Sound 1", "Alert Sound 2", "Alert Sound 3"};
    /**
     * Rebuilt for each spinner in onCreateView; afterwards it holds the last one built, the second
     * alert-sound spinner's.
     */
    public ArrayAdapter adapter;
    public ImageView userProfileImg;
    /**
     * True until the first alert-sound-one callback whose position matches the stored choice;
     * onResume sets it back to true.
     */
    protected boolean spinnerSelection1 = true;
    /**
     * Same role as spinnerSelection1, for the second alert-sound spinner.
     */
    protected boolean spinnerSelection2 = true;
    public Switch identifyUnappSwitch;
    public SessionManager sessionManager;

    /**
     * With this constructor the given context is kept, and onAttach leaves it in place.
     */
    public MySettingsFragment(Context context) {
        this.context = context;
    }

    /**
     * The fragment manager recreates the tab with this constructor after the activity is
     * recreated; onAttach then gives it its host as the context.
     */
    public MySettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor and otherwise takes the host. This runs before
        // onCreate, which needs a non-null context for SessionManager.
        if (this.context == null) {
            this.context = context;
        }
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = SessionManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mysettings, container, false);

        ignoreDeviceEdt = view.findViewById(R.id.ignoreDeviceswithlabelEdt);
        findDeviceEdt = view.findViewById(R.id.findDeviceswithlabelEdt);
        myTransmitLabelEdt = view.findViewById(R.id.myTrasmitLabelEdt);
        RelativeLayout alertsLyt = view.findViewById(R.id.alertsLyt);
        RelativeLayout emergencyLyt = view.findViewById(R.id.emergencyLyt);
        alertIfWithinRangeCheckBox = view.findViewById(R.id.alertIfWithinRangeCheckBox);
        alertIfOutOfRangeCheckBox = view.findViewById(R.id.alertIfOutofRangeCheckBox);
        userProfileImg = view.findViewById(R.id.userProfileImg);
        scanTransmitInfoImg = view.findViewById(R.id.scantransmitInfoImg);
        myTransmitInfoImg = view.findViewById(R.id.mytransmitInfoImg);
        proximityRangeInfoImg = view.findViewById(R.id.proximityrangeInfoImg);
        ignoreDeviceInfoImg = view.findViewById(R.id.ignoredeviceInfoImg);
        findDeviceInfoImg = view.findViewById(R.id.finddeviceInfoImg);
        alertSoundOneInfoImg = view.findViewById(R.id.alertsoundoneInfoImg);
        alertSoundTwoInfoImg = view.findViewById(R.id.alertsoundtwoInfoImg);
        identifyUnappSwitch = view.findViewById(R.id.idetifyUnappSwitch);

        // An empty stored label leaves the field as the layout defines it; a non-empty one is
        // restored with the cursor after its last character. The text watchers are added further
        // down, so this restore does not reach them.
        String findDevicesWithLabel = sessionManager.getStringData("findDeviceswithlabelEdt");
        if (!findDevicesWithLabel.isEmpty()) {
            findDeviceEdt.setText(findDevicesWithLabel);
            findDeviceEdt.setSelection(findDevicesWithLabel.length());
        }
        String ignoreDevicesWithLabel = sessionManager.getStringData("ignoreDeviceswithlabelEdt");
        if (!ignoreDevicesWithLabel.isEmpty()) {
            ignoreDeviceEdt.setText(ignoreDevicesWithLabel);
            ignoreDeviceEdt.setSelection(ignoreDevicesWithLabel.length());
        }
        String myTransmitLabel = sessionManager.getStringData("myTrasmitLabelEdt");
        if (!myTransmitLabel.isEmpty()) {
            myTransmitLabelEdt.setText(myTransmitLabel);
            myTransmitLabelEdt.setSelection(myTransmitLabel.length());
        }
        // Checked states are set before SettingsCheckListener is attached, so loading them fires
        // no listener.
        alertIfOutOfRangeCheckBox.setChecked(sessionManager.getBooleanData("alertIfOutofRangeCheckBox"));
        alertIfWithinRangeCheckBox.setChecked(sessionManager.getBooleanData("alertIfWithinRangeCheckBox"));
        identifyUnappSwitch.setChecked(sessionManager.getBooleanData("identifyUnappCheckbox"));

        // At least one range alert ends up on: when out-of-range alerts are off, within-range
        // alerts are switched on and saved. For example, both stored false leaves within-range
        // true and out-of-range false. This also comes before the listeners, so it triggers none.
        if (!sessionManager.getBooleanData("alertIfOutofRangeCheckBox")) {
            sessionManager.setBooleanData("alertIfWithinRangeCheckBox", true);
            alertIfWithinRangeCheckBox.setChecked(sessionManager.getBooleanData("alertIfWithinRangeCheckBox"));
        }

        // The index tells each SettingsCheckListener which control it serves: 0 the switch, 1
        // within-range, 2 out-of-range.
        identifyUnappSwitch.setOnCheckedChangeListener(new SettingsCheckListener(0, this));
        alertIfWithinRangeCheckBox.setOnCheckedChangeListener(new SettingsCheckListener(1, this));
        alertIfOutOfRangeCheckBox.setOnCheckedChangeListener(new SettingsCheckListener(2, this));

        // The fragment handles these clicks itself and tells the targets apart by view id in
        // onClick.
        alertsLyt.setOnClickListener(this);
        emergencyLyt.setOnClickListener(this);
        userProfileImg.setOnClickListener(this);
        scanTransmitInfoImg.setOnClickListener(this);
        myTransmitInfoImg.setOnClickListener(this);
        proximityRangeInfoImg.setOnClickListener(this);
        ignoreDeviceInfoImg.setOnClickListener(this);
        findDeviceInfoImg.setOnClickListener(this);
        alertSoundOneInfoImg.setOnClickListener(this);
        alertSoundTwoInfoImg.setOnClickListener(this);

        // The placeholder shows while loading and the same drawable is used if the load fails;
        // SIZE_ORIGINAL loads the image at its own size rather than the view's. onResume repeats
        // this load.
        String userProfileImage = sessionManager.getStringData("userprofilelogo");

        Glide.with(context).load(userProfileImage)
                .placeholder(R.drawable.ic_user_two)
                .error(R.drawable.ic_user_two)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(userProfileImg);

        // Each watcher is given the fragment, not the field, and is added only after the text
        // restore above.
        ignoreDeviceEdt.addTextChangedListener(new IgnoreLabelWatcher(this));

        findDeviceEdt.addTextChangedListener(new FindLabelWatcher(this));

        myTransmitLabelEdt.addTextChangedListener(new TransmitLabelWatcher(this));

        // Unlike the other spinners, this one gets its listener before its selection, so a
        // start-up callback can reach onItemSelected, which stores the same index again and sends
        // its analytics value.
        proximityRangeSpinner = view.findViewById(R.id.proximityRangeSpinner);
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, proximityRangeOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        proximityRangeSpinner.setAdapter(adapter);
        proximityRangeSpinner.setOnItemSelectedListener(this);
        proximityRangeSpinner.setSelection(sessionManager.getIntegerData("proximityRangeSpinner"));

        scanTransmitIntervalSpinner = view.findViewById(R.id.scanTransmitIntervalSpinner);
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, scanTransmitIntervalOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scanTransmitIntervalSpinner.setAdapter(adapter);
        // Passing false sets the item without animation; the listener is attached only after it.
        scanTransmitIntervalSpinner.setSelection(sessionManager.getIntegerData("scanTransmitIntervalSpinner"), false);
        scanTransmitIntervalSpinner.setOnItemSelectedListener(this);

        alertSoundOneSpinner = view.findViewById(R.id.alertSoundOneSpinner);
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, alertSoundOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alertSoundOneSpinner.setAdapter(adapter);
        // setSelected changes only the view's selected state; the chosen item is set by the next
        // line.
        alertSoundOneSpinner.setSelected(false);
        alertSoundOneSpinner.setSelection(sessionManager.getIntegerData("alertSoundOneSpinner"), false);
        alertSoundOneSpinner.setOnItemSelectedListener(this);

        alertSoundTwoSpinner = view.findViewById(R.id.alertSoundTwoSpinner);
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, alertSoundOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alertSoundTwoSpinner.setAdapter(adapter);
        alertSoundTwoSpinner.setSelected(false);
        alertSoundTwoSpinner.setSelection(sessionManager.getIntegerData("alertSoundTwoSpinner"), false);
        alertSoundTwoSpinner.setOnItemSelectedListener(this);

        return view;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A click on any other view does nothing. Only the alerts and emergency links send an
        // analytics event here; the info icons send theirs in showTooltip.
        switch (view.getId()) {
            case R.id.scantransmitInfoImg:
                showTooltip("Select a time interval to scan devices", scanTransmitInfoImg);
                break;
            case R.id.mytransmitInfoImg:
                showTooltip("Enter a name for your device (others can search you based on this)", myTransmitInfoImg);
                break;
            case R.id.proximityrangeInfoImg:
                showTooltip("Select the range/distance to scan users/devices", proximityRangeInfoImg);
                break;
            case R.id.ignoredeviceInfoImg:
                showTooltip("Devices with this label name will be ignored", ignoreDeviceInfoImg);
                break;
            case R.id.finddeviceInfoImg:
                showTooltip("Devices with this label name will be detected", findDeviceInfoImg);
                break;
            case R.id.alertsoundoneInfoImg:
                showTooltip("Select Alert Sound when a device is within your defined range", alertSoundOneInfoImg);
                break;
            case R.id.alertsoundtwoInfoImg:
                showTooltip("Select Alert Sound when a device is out of your defined range", alertSoundTwoInfoImg);
                break;
            // Opens the profile screen with no analytics event.
            case R.id.userProfileImg:
                startActivity(new Intent(context, MyProfileActivity.class));
                break;

            case R.id.alertsLyt:
                startActivity(new Intent(context, AlertsActivity.class));
                FirebaseAnalyticsInstance.sendEvent(context, getResources().getString(R.string.mysettings_screen), getResources().getString(R.string.clicked_alerts_button_mysettings_screen));

                break;
            case R.id.emergencyLyt:
                startActivity(new Intent(context, EmergencyContactActivity.class));
                FirebaseAnalyticsInstance.sendEvent(context, getResources().getString(R.string.mysettings_screen), getResources().getString(R.string.clicked_emergency_contact_mysettings_screen));
                break;
        }
    }

    /**
     * Shows message in a modal tooltip centred on anchorImg, using the custom layout whose tv_text
     * view holds the text, over a black overlay, with no arrow or animation. Every call sends the
     * same tooltip analytics event, whichever icon was tapped.
     */
    public final void showTooltip(String message, ImageView anchorImg) {
        new SimpleTooltip.Builder(context)
                .anchorView(anchorImg)
                .text(message)
                .gravity(Gravity.CENTER)
                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                .showArrow(false)
                .modal(true)
                .animated(false)
                .overlayWindowBackgroundColor(Color.BLACK)
                .build().show();

        FirebaseAnalyticsInstance.sendEvent(context, getResources().getString(R.string.mysettings_screen), getResources().getString(R.string.clicked_tootip_mysettings_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting both flags lets the next start-up callback for each stored alert sound be
        // consumed again, so resuming the screen does not replay a sound.
        spinnerSelection1 = true;
        spinnerSelection2 = true;
        String userProfileImage = sessionManager.getStringData("userprofilelogo");

        // Reloaded here so a picture saved while another screen was open, such as the profile
        // screen, shows when this one resumes.
        Glide.with(context).load(userProfileImage)
                .placeholder(R.drawable.ic_user_two)
                .error(R.drawable.ic_user_two)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(userProfileImg);
        FirebaseAnalyticsInstance.sendEvent(context, getResources().getString(R.string.mysettings_screen), getResources().getString(R.string.entered_mysettings_screen));
    }

    /**
     * Nothing is stored when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // All four spinners share this listener and are told apart by the spinner's id.
        switch (parent.getId()) {
            case R.id.scanTransmitIntervalSpinner:
                // The position is saved, then the spinner is set to the saved index, which equals
                // the position, so the selection stays as picked. The analytics value is the label
                // at that index, e.g. position 2 sends "15 Sec"; the check skips negative indexes,
                // which have no label.
                sessionManager.setIntegerData("scanTransmitIntervalSpinner", position);
                scanTransmitIntervalSpinner.setSelection(sessionManager.getIntegerData("scanTransmitIntervalSpinner"));
                if (sessionManager.getIntegerData("scanTransmitIntervalSpinner") >= 0) {
                    FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.scan_transmit_interval_fcm), scanTransmitIntervalOptions[sessionManager.getIntegerData("scanTransmitIntervalSpinner")]);
                }
                break;
            case R.id.proximityRangeSpinner:
                // Same steps as the interval spinner; position 0 sends "5 Feet".
                sessionManager.setIntegerData("proximityRangeSpinner", position);
                proximityRangeSpinner.setSelection(sessionManager.getIntegerData("proximityRangeSpinner"));
                if (sessionManager.getIntegerData("proximityRangeSpinner") >= 0) {
                    FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.proximity_range_fcm), proximityRangeOptions[sessionManager.getIntegerData("proximityRangeSpinner")]);
                }
                break;
            case R.id.alertSoundOneSpinner:
                // This branch consumes the start-up callback, which reports the stored choice. Only
                // later, user-driven selections are saved. A spinner given its selection before its
                // listener, as here, often makes no start-up callback: a different position is then
                // already the user's pick.
                if (spinnerSelection1 && position == sessionManager.getIntegerData("alertSoundOneSpinner")) {
                    // The flag stays false until onResume, so every later callback takes the
                    // saving branch.
                    spinnerSelection1 = false;
                } else {
                    Toast toast;
                    // The choice is saved even when sounds are off. The preview sound, analytics
                    // event and toast happen only when NewHomeActivity.isPlaySound is true. Each
                    // preview player is released once it has played.
                    // Positions 0, 1 and 2 map to alert_sound_one, two and three.
                    sessionManager.setIntegerData("alertSoundOneSpinner", position);
                    // isPlaySound is a static flag read from NewHomeActivity at the moment of
                    // selection.
                    if (NewHomeActivity.isPlaySound) {
                        if (position == 0) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.alert_sound_one);
                            mp.start();
                            mp.setOnCompletionListener(new MediaCompletionListener());
                            FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.alert_sound_one_fcm), getResources().getString(R.string.alert_sound_option_one_fcm));
                            toast = Toast.makeText(context, "Alert Sound 1 Selected", Toast.LENGTH_SHORT);
                            // These toasts sit 200 pixels above the bottom, centred; the second
                            // spinner's toasts keep the default position.
                            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                            toast.show();

                        } else if (position == 1) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.alert_sound_two);
                            mp.start();
                            mp.setOnCompletionListener(new MediaCompletionListener());
                            FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.alert_sound_one_fcm), getResources().getString(R.string.alert_sound_option_two_fcm));
                            toast = Toast.makeText(context, "Alert Sound 2 Selected", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                            toast.show();
                        } else if (position == 2) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.alert_sound_three);
                            mp.start();
                            mp.setOnCompletionListener(new MediaCompletionListener());
                            FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.alert_sound_one_fcm), getResources().getString(R.string.alert_sound_option_three_fcm));
                            toast = Toast.makeText(context, "Alert Sound 3 Selected", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                            toast.show();
                        }
                    }
                    // Re-selecting the saved index, equal to position, leaves the spinner where
                    // the user put it.
                    alertSoundOneSpinner.setSelection(sessionManager.getIntegerData("alertSoundOneSpinner"));
                }
                break;
            case R.id.alertSoundTwoSpinner:
                // Same logic as the first sound spinner, with its own flag and stored key; its
                // analytics events use the alert_sound_two_fcm name instead.
                if (spinnerSelection2 && position == sessionManager.getIntegerData("alertSoundTwoSpinner")) {
                    spinnerSelection2 = false;
                } else {
                    Toast toast;
                    sessionManager.setIntegerData("alertSoundTwoSpinner", position);
                    if (NewHomeActivity.isPlaySound) {
                        if (position == 0) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.alert_sound_one);
                            mp.start();
                            mp.setOnCompletionListener(new MediaCompletionListener());
                            FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.alert_sound_two_fcm), getResources().getString(R.string.alert_sound_option_one_fcm));
                            toast = Toast.makeText(context, "Alert Sound 1 Selected", Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (position == 1) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.alert_sound_two);
                            mp.start();
                            mp.setOnCompletionListener(new MediaCompletionListener());
                            FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.alert_sound_two_fcm), getResources().getString(R.string.alert_sound_option_two_fcm));
                            toast = Toast.makeText(context, "Alert Sound 2 Selected", Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (position == 2) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.alert_sound_three);
                            mp.start();
                            mp.setOnCompletionListener(new MediaCompletionListener());
                            FirebaseAnalyticsInstance.sendSettingValues(context, getResources().getString(R.string.alert_sound_two_fcm), getResources().getString(R.string.alert_sound_option_three_fcm));
                            toast = Toast.makeText(context, "Alert Sound 3 Selected", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    alertSoundTwoSpinner.setSelection(sessionManager.getIntegerData("alertSoundTwoSpinner"));
                }
                break;

        }

    }

}
