/*
 * Collects one emergency contact (name, email, mobile number, calling code, country) and sends it
 * to the server through ApiInterface. onCreate wires the views and fills both autocomplete
 * dropdowns from the country list of Utility.loadJSONFromAsset. It prefills the email from device
 * accounts and the number from the SIM, lets populateFields overwrite those with SessionManager
 * values, then requests the stored contact from the server. The session's "contactPersonID" picks
 * the save behaviour: zero sends a create request, and any other value sends an update carrying
 * that id. Results arrive asynchronously in callback objects built with this activity, and
 * dismissProgressDialog closes the shared progress dialog.
 */
package com.evmero.blescanner.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.evmero.blescanner.R;
import com.evmero.blescanner.model.CountryCode;
import com.evmero.blescanner.model.DeviceDetails;
import com.evmero.blescanner.model.DeviceDetailsModel;
import com.evmero.blescanner.retrofit.ApiClient;
import com.evmero.blescanner.retrofit.ApiInterface;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.IsotoCountry;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;

import app.ble.callbacks.ContactUpdateCallback;

import app.contacts.EmergencyContactClickListener;
import app.contacts.EmergencyContactFocusListener;
import app.contacts.EmergencyContactItemClickListener;
import app.contacts.ContactPersonFetchCallback;
import app.contacts.ContactPersonSaveCallback;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EmergencyContactActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Compared with the session's "contactPersonID" as the value meaning no contact is stored, and
     * used in getAccounts as the first list index and as the empty-size bound.
     */
    public static final int DEFAULT_ZERO = 0;
    public EditText mobileNumberEdit, userNameEdit, emailEdit;
    /**
     * This raw list is replaced in onCreate by the asset loader's result, which may be null. Every
     * element is cast to CountryCode when the dropdowns are built, so any other element type
     * throws ClassCastException there.
     */
    public ArrayList countryCodes = new ArrayList();
    public AutoCompleteTextView countryCodeInput, countryNameInput;
    public SessionManager sessionManager;
    public Button saveButton;
    /**
     * One dialog is shared by the create and update paths. It is created in onCreate, so
     * dismissProgressDialog must not run before that.
     */
    public ProgressDialog progressDialog;

    @SuppressLint({"HardwareIds", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {

        // In onCreate only the save button registers this activity as its click listener.
        switch (v.getId()) {
            case R.id.saveBtn:
                // This marks every invalid field at once and does not decide anything. The nested
                // chain below checks the same rules in order and sets isValid only if all of them
                // pass: name 3 to 30 characters, email matching the pattern, mobile 5 to 15
                // characters, and country code and country both non-empty.
                validationOnEditText();

                // Stays false unless every nested check passes, and nothing is sent while it is
                // false.
                boolean isValid = false;

                // The chain stops at the first failing rule, so only that field gets an error from
                // here; the messages match those of validationOnEditText.
                if (userNameEdit.getText().toString().isEmpty()) {
                    userNameEdit.setError("Please enter a valid User Name");
                } else {
                    // Bounds are inclusive: "Ann" (3 characters) and a 30-character name pass,
                    // while "Al" and a 31-character name fail.
                    if (userNameEdit.getText().length() < 3 || userNameEdit.getText().length() > 30) {
                        userNameEdit.setError("User Name should contain minimum 3 & maximum 30 characters");
                    } else {
                        if (emailEdit.getText().toString().isEmpty()) {
                            emailEdit.setError("Please enter  Email");

                        } else {
                            if (!isValidEmail(emailEdit.getText().toString())) {
                                emailEdit.setError("Please enter vaild Email");
                            } else {
                                if (mobileNumberEdit.getText().toString().isEmpty()) {
                                    mobileNumberEdit.setError("Please enter Mobile Number");
                                } else {
                                    // Length counts every character in the field, so "+1 555"
                                    // counts as 6; lengths from 5 to 15 inclusive pass.
                                    if (mobileNumberEdit.getText().length() < 5 || mobileNumberEdit.getText().length() > 15) {
                                        mobileNumberEdit.setError("Please enter valid Mobile Number");
                                    } else {

                                        if (countryCodeInput.getText().toString().isEmpty()) {
                                            countryCodeInput.setError("Please select Country Code");
                                        } else {
                                            if (countryNameInput.getText().toString().isEmpty()) {
                                                countryNameInput.setError("Please select Country");
                                            } else {
                                                isValid = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Everything from here on, including the analytics event and hiding the keyboard,
                // runs only for valid input.
                if (isValid) {
                    // Zero means no contact has been created yet, so this path calls
                    // saveEmergencyContact. Any other stored value takes the update path, which
                    // also sends that id as contact_person_id.
                    if (sessionManager.getIntegerData("contactPersonID") == DEFAULT_ZERO) {
                        // The check avoids calling show on a dialog that is already showing; the
                        // dialog stays up until dismissProgressDialog closes it.
                        if (!progressDialog.isShowing()) {
                            progressDialog.setMessage("Please wait.....");
                            progressDialog.show();
                        }
                        final DeviceDetailsModel deviceDetails = new DeviceDetails(EmergencyContactActivity.this).getDeviceDetails();
                        JsonObject jsonObject = new JsonObject();
                        // If any addProperty argument throws, the exception is only printed and
                        // the partly filled object is still sent below.
                        try {
                            jsonObject.addProperty("contactperson_imei",
                                    Utility.getIMEI(EmergencyContactActivity.this, sessionManager));
                            jsonObject.addProperty("fcm_id",
                                    sessionManager.getStringData("fcmid"));
                            jsonObject.addProperty("user_id",
                                    sessionManager.getIntegerData("userID"));
                            jsonObject.addProperty("user_UDID", Settings.Secure.getString(
                                    getContentResolver(), Settings.Secure.ANDROID_ID));
                            jsonObject.addProperty("app_type",
                                    "android");
                            jsonObject.addProperty("cpu_make",
                                    deviceDetails.getCpuMake());
                            jsonObject.addProperty("cpu_model",
                                    deviceDetails.getCpuModel());
                            jsonObject.addProperty("device_name",
                                    deviceDetails.getDeviceName());
                            jsonObject.addProperty("kernel_version",
                                    deviceDetails.getKernelVersion());
                            jsonObject.addProperty("os_version",
                                    deviceDetails.getOsVersion());
                            // The single name field fills both the first and last name properties.
                            jsonObject.addProperty("contactperson_firstname",
                                    userNameEdit.getText().toString());
                            jsonObject.addProperty("contactperson_lastname",
                                    userNameEdit.getText().toString());
                            jsonObject.addProperty("contactperson_emailid",
                                    emailEdit.getText().toString());
                            // Every "+" is removed, not just a leading one, so "+91" is sent as
                            // "91".
                            jsonObject.addProperty("contactperson_countryCode",
                                    countryCodeInput.getText().toString().replace("+", ""));
                            // The country name is sent as typed; it is not checked against the
                            // dropdown list.
                            jsonObject.addProperty("contactperson_countryName",
                                    countryNameInput.getText().toString());
                            jsonObject.addProperty("contactperson_mobileNumber",
                                    mobileNumberEdit.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jsonObject.toString();
                        // enqueue returns at once and the request runs in the background.
                        // ContactPersonSaveCallback receives the response with this activity,
                        // while the lines below run before any reply arrives.
                        ApiClient.getClient().create(ApiInterface.class)
                                .saveEmergencyContact(jsonObject)
                                .enqueue(new ContactPersonSaveCallback(EmergencyContactActivity.this));
                        // Moves focus back to the name field with the cursor after its last
                        // character.
                        userNameEdit.requestFocus();
                        userNameEdit.setSelection(userNameEdit.getText().length());
                    } else {
                        // Only the update path logs this extra event. The save-button event
                        // further down is logged on both paths, so an update records two events.
                        FirebaseAnalyticsInstance.sendEvent(this,
                                getResources().getString(R.string.emergency_contact_screen),
                                getResources().getString(R.string.clicked_update_button_contact_screen));
                        if (!progressDialog.isShowing()) {
                            progressDialog.setMessage("Please wait.....");
                            progressDialog.show();
                        }
                        final DeviceDetailsModel deviceDetails = new DeviceDetails(EmergencyContactActivity.this).getDeviceDetails();
                        JsonObject jsonObject = new JsonObject();
                        try {
                            // Unlike the create body, this one carries the stored id; the
                            // remaining keys match the create body in a different order.
                            jsonObject.addProperty("contact_person_id",
                                    sessionManager.getIntegerData("contactPersonID"));
                            jsonObject.addProperty("contactperson_imei",
                                    Utility.getIMEI(EmergencyContactActivity.this, sessionManager));
                            jsonObject.addProperty("fcm_id",
                                    sessionManager.getStringData("fcmid"));
                            jsonObject.addProperty("user_UDID",
                                    Settings.Secure.getString(
                                            getContentResolver(), Settings.Secure.ANDROID_ID));
                            jsonObject.addProperty("user_id",
                                    sessionManager.getIntegerData("userID"));
                            jsonObject.addProperty("app_type",
                                    "android");
                            jsonObject.addProperty("cpu_make",
                                    deviceDetails.getCpuMake());
                            jsonObject.addProperty("cpu_model",
                                    deviceDetails.getCpuModel());
                            jsonObject.addProperty("device_name",
                                    deviceDetails.getDeviceName());
                            jsonObject.addProperty("kernel_version",
                                    deviceDetails.getKernelVersion());
                            jsonObject.addProperty("os_version",
                                    deviceDetails.getOsVersion());
                            jsonObject.addProperty("contactperson_firstname",
                                    userNameEdit.getText().toString());
                            jsonObject.addProperty("contactperson_lastname",
                                    userNameEdit.getText().toString());
                            jsonObject.addProperty("contactperson_emailid",
                                    emailEdit.getText().toString());
                            jsonObject.addProperty("contactperson_countryCode",
                                    countryCodeInput.getText().toString().replace("+", ""));
                            jsonObject.addProperty("contactperson_countryName",
                                    countryNameInput.getText().toString());
                            jsonObject.addProperty("contactperson_mobileNumber",
                                    mobileNumberEdit.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jsonObject.toString();
                        // Same asynchronous pattern as the create call, with ContactUpdateCallback
                        // receiving the response.
                        ApiClient.getClient().create(ApiInterface.class)
                                .updateEmergencyContact(jsonObject)
                                .enqueue(new ContactUpdateCallback(EmergencyContactActivity.this, 1));
                        userNameEdit.requestFocus();
                        userNameEdit.setSelection(userNameEdit.getText().length());
                    }
                    FirebaseAnalyticsInstance.sendEvent(this,
                            getResources().getString(R.string.emergency_contact_screen),
                            getResources().getString(R.string.clicked_save_button_contact_screen));

                    // Once the request is queued, the keyboard is hidden. If getCurrentFocus
                    // returns null, the NullPointerException is caught and the keyboard stays as
                    // it is.
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.backButton:
                // finish closes only this screen.
                finish();
                break;
        }
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so both return false before the pattern
     * runs. Otherwise the whole text must match Patterns.EMAIL_ADDRESS, not just part of it.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.appthemecolor));
        setContentView(R.layout.activity_emergency_contact);
        SessionManager.getInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The result may be null; both dropdown loops below check for that and then build empty
        // suggestion lists.
        countryCodes = Utility.loadJSONFromAsset(getApplicationContext());
        sessionManager = SessionManager.getInstance(getApplicationContext());
        saveButton = findViewById(R.id.saveBtn);
        countryCodeInput = findViewById(R.id.countryCodeAutoCmpletTv);
        countryNameInput = findViewById(R.id.countryNameAutoCompleteTxt);
        userNameEdit = findViewById(R.id.userNameEdt);
        emailEdit = findViewById(R.id.emailEdt);
        mobileNumberEdit = findViewById(R.id.mobilenumberEdt);
        ImageView backImage = findViewById(R.id.backNavigationImg);
        // EmergencyContactClickListener is built with this activity and an int: this screen passes
        // 0 for the back image, 1 for the country name field and 2 for the country code field.
        backImage.setOnClickListener(new EmergencyContactClickListener(this, 0));
        saveButton.setOnClickListener(this);
        // The mobile field gets a Done action on the keyboard rather than a next-field action.
        mobileNumberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ArrayList countrynames = new ArrayList();
        if (countryCodes != null) {
            for (int i = 0; i < countryCodes.size(); i++) {
                // The country-name dropdown lists the country of each loaded entry in list order.
                countrynames.add(((CountryCode) countryCodes.get(i)).getCountry());
            }
        }
        // Puts the cursor at the end of whatever text the field holds at this point.
        countryNameInput.setSelection(countryNameInput.getText().toString().length());
        countryNameInput.setAdapter(new ArrayAdapter<>(
                EmergencyContactActivity.this,
                android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(countrynames)));
        // Suggestions appear after one typed character.
        countryNameInput.setThreshold(1);
        countryNameInput.setOnFocusChangeListener(new EmergencyContactFocusListener(this, 0));
        countryNameInput.setOnClickListener(new EmergencyContactClickListener(this, 1));
        countryNameInput.setOnItemClickListener(new EmergencyContactItemClickListener(this, 0));
        ArrayList countrycodes = new ArrayList();
        if (countryCodes != null) {
            for (int i = 0; i < countryCodes.size(); i++) {
                // Each code entry reads calling code, " - ", country; for example, a calling code
                // "+1" with country "Canada" gives "+1 - Canada".
                countrycodes.add(((CountryCode) countryCodes.get(i)).getCallingCode() +
                        " - " + ((CountryCode) countryCodes.get(i)).getCountry());
            }
        }
        countryCodeInput.setSelection(countryCodeInput.getText().toString().length());
        countryCodeInput.setAdapter(new ArrayAdapter<>(
                EmergencyContactActivity.this,
                android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(countrycodes)));
        countryCodeInput.setThreshold(1);
        countryCodeInput.setOnFocusChangeListener(new EmergencyContactFocusListener(this, 1));
        countryCodeInput.setOnClickListener(new EmergencyContactClickListener(this, 2));
        countryCodeInput.setOnItemClickListener(new EmergencyContactItemClickListener(this, 1));
        getAccounts();
        // Prefill the country code and mobile number from the SIM, if permitted
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // READ_PHONE_NUMBERS is enough to read the line number; before Android 11
        // READ_PHONE_STATE is too, but from then on the number needs READ_PHONE_NUMBERS.
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            // If no line number is available, the whole SIM prefill is skipped and both fields
            // keep their current text.
            if (telephonyManager.getLine1Number() != null) {
                String phoneNumber = telephonyManager.getLine1Number();
                String simCountryIso = telephonyManager.getSimCountryIso();
                // Whatever is set here is replaced by the getPhone result a few lines below.
                if (simCountryIso.equalsIgnoreCase("in")) {
                    countryCodeInput.setText("+91");
                }
                // This removes a leading "91", e.g. "919876543210" becomes "9876543210". It only
                // remains if the replacement below throws.
                mobileNumberEdit.setText(phoneNumber.replaceFirst("^91", ""));
                // For example, if getPhone returns "+91" for the SIM country, the code field shows
                // "+91" and the pattern built below is "^91".
                String phone = IsotoCountry.getPhone(simCountryIso);
                countryCodeInput.setText(phone);
                try {
                    // This removes the calling-code digits from the start of the number. If phone
                    // is null, the NullPointerException is caught and the number from the step
                    // above stays.
                    mobileNumberEdit.setText(phoneNumber.
                            replaceFirst("^" + phone.replace("+", ""), ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the SIM and account prefill, so any non-null session value overwrites what
        // those steps put in a field.
        populateFields();
        // Runs last in onCreate and asynchronously, so ContactPersonFetchCallback gets the server
        // copy after every field has been filled locally.
        loadContactDetails();
    }

    /**
     * Without GET_ACCOUNTS, both branches make the same request with request code 1 and this call
     * fills nothing. With the permission, the email field is filled from device accounts.
     */
    public void getAccounts() {
        if (ContextCompat.checkSelfPermission(EmergencyContactActivity.this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.GET_ACCOUNTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS},
                        1);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS},
                        1);
            }
        } else {
            ArrayList<String> emailids = new ArrayList<String>();
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(EmergencyContactActivity.this).getAccounts();
            // Accounts are scanned in the order AccountManager returns them, and only the first
            // email-shaped name is used; with no match, the field is untouched.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    emailids.add(account.name);
                }
            }
            if (emailids.size() > DEFAULT_ZERO) {
                emailEdit.setText(emailids.get(DEFAULT_ZERO));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so the label follows the session id whenever the screen
        // returns: a positive id shows the update label, and zero or negative shows the save
        // label.
        if (sessionManager.getIntegerData("contactPersonID") > DEFAULT_ZERO) {
            saveButton.setText(getString(R.string.update));
        } else {
            saveButton.setText(getString(R.string.save));
        }
        // Logs the screen-entered event on each resume, not only on first creation.
        FirebaseAnalyticsInstance.sendEvent(this,
                getResources().getString(R.string.emergency_contact_screen),
                getResources().getString(R.string.entered_emergency_contact_screen));
    }

    /**
     * Each block is independent, so a short name does not stop the email or mobile checks. The
     * country fields are only tested for emptiness, so any typed text passes.
     */
    public void validationOnEditText() {
        if (userNameEdit.getText().toString().isEmpty()) {
            userNameEdit.setError("Please enter a valid User Name");
        } else {
            if (userNameEdit.getText().length() < 3 || userNameEdit.getText().length() > 30) {
                userNameEdit.setError("User Name should contain minimum 3 & maximum 30 characters");
            }
        }

        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.setError("Please enter  Email");
        } else {
            // The empty branch means a matching email sets no error here.
            if (isValidEmail(emailEdit.getText().toString())) {
            } else {
                emailEdit.setError("Please enter vaild Email");
            }
        }

        if (mobileNumberEdit.getText().toString().isEmpty()) {
            mobileNumberEdit.setError("Please enter Mobile Number");
        } else {
            if (mobileNumberEdit.getText().length() < 5 || mobileNumberEdit.getText().length() > 15) {
                mobileNumberEdit.setError("Please enter valid Mobile Number");
            }
        }
        if (countryCodeInput.getText().toString().isEmpty()) {
            countryCodeInput.setError("Please select Country Code");
        }
        if (countryNameInput.getText().toString().isEmpty()) {
            countryNameInput.setError("Please select Country");
        }
    }

    /**
     * Sets the save/update label the same way onResume does. A null session string leaves its
     * field unchanged, except the name, which falls back to Build.MANUFACTURER; a two-letter
     * manufacturer string would then fail the 3-character minimum on save.
     */
    public final void populateFields() {
        if (sessionManager.getIntegerData("contactPersonID") > DEFAULT_ZERO) {
            saveButton.setText(getString(R.string.update));
        } else {
            saveButton.setText(getString(R.string.save));
        }
        String firstname = (sessionManager.getStringData("emergencycontactfirstname"));
        String emailid = (sessionManager.getStringData("emergencycontactemail"));
        String mobilenumber = (sessionManager.getStringData("emergencycontactmobilenumber"));
        String countrycode = (sessionManager.getStringData("emergencycontactcountrycode"));
        String countryname = (sessionManager.getStringData("emergencycontactcountryname"));

        if (firstname != null) {
            userNameEdit.setText(firstname);
        } else {
            userNameEdit.setText(Build.MANUFACTURER);
        }
        userNameEdit.setSelection(userNameEdit.length());
        if (emailid != null) {
            emailEdit.setText(emailid);
        }
        if (countrycode != null) {
            countryCodeInput.setText(countrycode);
        }
        if (countryname != null) {
            countryNameInput.setText(countryname);
        }
        if (mobilenumber != null) {
            mobileNumberEdit.setText(mobilenumber);
        }
    }

    /**
     * The id is appended to a relative path, so id 12 gives
     * "getContactPersonInfoByContactPersonId?id=12". With no stored contact, the request is still
     * sent with id=0.
     */
    public final void loadContactDetails() {
        ApiClient.getClient().create(ApiInterface.class)
                .getEmergenyContactDetailsById(
                        "getContactPersonInfoByContactPersonId?id="
                                + sessionManager.getIntegerData("contactPersonID"))
                .enqueue(new ContactPersonFetchCallback(EmergencyContactActivity.this));
    }

    /**
     * Static, so code holding the activity can close the dialog. Dismissing only while it shows
     * makes repeated calls do nothing; progressDialog is null until onCreate has run.
     */
    public static void dismissProgressDialog(EmergencyContactActivity activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
