/*
 * Lets the user turn four kinds of alert on or off with checkboxes, storing each choice as a
 * boolean in the session store under its own key. onCreate restores the stored states into the
 * checkboxes. onCheckedChanged writes back only changes made by a touch, showing a toast and
 * logging an analytics event for each one. onResume decides whether the call and SMS rows appear
 * at all from two string flags in the same store, so those rows follow the latest stored values
 * whenever the screen comes back into view.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import clicks.BackNavigationClickListener;

/**
 * Acts as the one checked-change listener for all four checkboxes, and the view id selects which
 * preference key is written.
 */
public class AlertsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_STATUS = 0;
    /**
     * Obtained in onCreate and used by onResume and onCheckedChanged; the activity lifecycle runs
     * onCreate before either of them.
     */
    public SessionManager sessionManager;
    public RelativeLayout callAlertsLayout;
    public RelativeLayout smsAlertsLayout;

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.appthemecolor));
        setContentView(R.layout.activity_alerts);

        sessionManager = SessionManager.getInstance(AlertsActivity.this);

        CheckBox audibleAlertsChekBox = findViewById(R.id.audibleAlertsChekBox);
        CheckBox emailAlertsChekBox = findViewById(R.id.emailAlertsChekBox);
        CheckBox callAlertsChekBox = findViewById(R.id.callAlertsChekBox);
        // Kept as fields because onResume toggles their visibility, unlike the checkboxes, which
        // are only needed during setup.
        callAlertsLayout = findViewById(R.id.callAlertsLyt);
        smsAlertsLayout = findViewById(R.id.smsAlertsLyt);
        CheckBox smsAlertsChekBox = findViewById(R.id.smsAlertsChekBox);

        ImageView backNavigationImg = findViewById(R.id.backNavigationImg);
        backNavigationImg.setOnClickListener(new BackNavigationClickListener(4, AlertsActivity.this));

        // Listeners are registered before the stored states are applied, so the setChecked calls
        // below do fire onCheckedChanged. The isPressed guard there keeps those calls from writing
        // back or showing toasts.
        audibleAlertsChekBox.setOnCheckedChangeListener(this);
        emailAlertsChekBox.setOnCheckedChangeListener(this);
        callAlertsChekBox.setOnCheckedChangeListener(this);
        smsAlertsChekBox.setOnCheckedChangeListener(this);
        // Each key read here must match the key written for the same checkbox in onCheckedChanged,
        // e.g. the audible checkbox reads and writes "audiblealertsstatus".
        audibleAlertsChekBox.setChecked(sessionManager.getBooleanData("audiblealertsstatus"));
        emailAlertsChekBox.setChecked(sessionManager.getBooleanData("emailalertsstatus"));
        callAlertsChekBox.setChecked(sessionManager.getBooleanData("callalertsstatus"));
        smsAlertsChekBox.setChecked(sessionManager.getBooleanData("smsalertsstatus"));

    }

    @Override
    public void onResume() {
        super.onResume();
        String callAlertVisibility=sessionManager.getStringData("userprofilecallalert");
        String smsAlertVisibility=sessionManager.getStringData("userprofilesmsalert");
        // The comparison ignores case, so a stored "True" or "TRUE" shows the row while "false" or
        // any other text hides it. GONE also removes the row's space from the layout.
        if(callAlertVisibility.equalsIgnoreCase("true")){
            callAlertsLayout.setVisibility(View.VISIBLE);
        }else{
            callAlertsLayout.setVisibility(View.GONE);
        }
        if(smsAlertVisibility.equalsIgnoreCase("true")){
            smsAlertsLayout.setVisibility(View.VISIBLE);
        }else{
            smsAlertsLayout.setVisibility(View.GONE);
        }
        // Logged on each resume, so coming back to this screen counts as a new entry.
        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                getResources().getString(R.string.entered_alerts_screen));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Needed for the same reason as any switch on R.id values, since lint flags them as possibly
     * non-constant.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Ids not listed match no case, and nothing happens for them.
        switch (view.getId()) {
            case R.id.audibleAlertsChekBox:
                // isPressed is true only while the user is touching the checkbox, so changes made
                // in code, such as the restore in onCreate, skip the save, toast and analytics
                // below.
                if (view.isPressed()) {
                    sessionManager.setBooleanData("audiblealertsstatus", isChecked);
                    if (isChecked) {
                        // The toast text and event name follow the new state: checking logs the
                        // checked_ string resource and unchecking logs the unchecked_ one.
                        Toast.makeText(AlertsActivity.this, "Audible Alert Selected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.checked_audible_alert));
                    } else {
                        Toast.makeText(AlertsActivity.this, "Audible Alert Deselected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.unchecked_audible_alert));
                    }
                }
                break;
            // Follows the audible case, with its own key "emailalertsstatus" and its own email
            // event names.
            case R.id.emailAlertsChekBox:
                if (view.isPressed()) {
                    sessionManager.setBooleanData("emailalertsstatus", isChecked);
                    if (isChecked) {
                        Toast.makeText(AlertsActivity.this, "Email Alert Selected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.checked_email_alert));
                    } else {
                        Toast.makeText(AlertsActivity.this, "Email Alert Deselected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.unchecked_email_alert));
                    }
                }
                break;
            // Follows the same pattern, writing "callalertsstatus". The checkbox stays active even
            // when onResume hides its row.
            case R.id.callAlertsChekBox:
                if (view.isPressed()) {
                    sessionManager.setBooleanData("callalertsstatus", isChecked);
                    if (isChecked) {
                        Toast.makeText(AlertsActivity.this, "Call Alert Selected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.checked_call_alert));
                    } else {
                        Toast.makeText(AlertsActivity.this, "Call Alert Deselected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.unchecked_call_alert));
                    }
                }
                break;
            // Follows the same pattern, writing "smsalertsstatus" and logging the SMS event names.
            case R.id.smsAlertsChekBox:
                if (view.isPressed()) {
                    sessionManager.setBooleanData("smsalertsstatus", isChecked);
                    if (isChecked) {
                        Toast.makeText(AlertsActivity.this, "SMS Alert Selected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.checked_sms_alert));
                    } else {
                        Toast.makeText(AlertsActivity.this, "SMS Alert Deselected", Toast.LENGTH_SHORT).show();
                        FirebaseAnalyticsInstance.sendEvent(AlertsActivity.this, getResources().getString(R.string.alerts_screen),
                                getResources().getString(R.string.unchecked_sms_alert));
                    }
                }
                break;
        }
    }
}
