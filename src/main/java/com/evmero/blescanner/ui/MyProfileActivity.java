/*
 * Screen for editing the user's profile: name, email, mobile number, country code, country name
 * and picture. onCreate wires the views and loads the country list that feeds both autocomplete
 * fields. It prefills email and phone from the device when permission allows, then overwrites them
 * with values stored in SessionManager and starts a server fetch. On save, the fields are
 * validated and the country pair is checked against the list. The stored userID then chooses
 * createUser or sendProfileUpdate. Picture choices flow through permission and activity results
 * into profileBitmap, which both upload methods encode.
 */
package com.evmero.blescanner.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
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

import app.contacts.ProfileImagePickerClickListener;
import app.contacts.ProfileDropdownFocusListener;
import app.contacts.ProfileDropdownClickListener;
import app.contacts.ProfileCountryItemClickListener;
import app.contacts.ProfileFetchCallback;
import app.contacts.ProfileUpdateCallback;
import app.contacts.ProfileSaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * One onClick serves the save button, the three picture views and the back button, telling them
 * apart by view id.
 */
public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed to startActivityForResult for the camera in the 2222 permission branch and matched
     * again in onActivityResult to route to handleCameraResult.
     */
    public static final int CAMERA_REQUEST_CODE = 0;

    public ImageView backButton, editIcon, addIcon;
    public Button saveButton;
    public EditText userNameEdit, emailEdit, mobileNumberEdit;
    /**
     * Raw list whose elements are cast to CountryCode everywhere they are read. A null list leaves
     * both dropdowns empty instead of failing.
     */
    public ArrayList countryList = new ArrayList();
    /**
     * Last image taken from the gallery or camera. It stays null until the user picks one, and
     * both upload methods then fall back to the stored logo.
     */
    public Bitmap profileBitmap;
    public SessionManager sessionManager;
    /**
     * One dialog shared by createUser and sendProfileUpdate; it is shown only if not already
     * showing and closed through dismissProgress.
     */
    public ProgressDialog progressDialog;
    public AutoCompleteTextView countryCodeView, countryNameView;
    public int GALLERY_REQUEST_CODE = 1202;
    public ImageView profileImage;

    @SuppressLint({"HardwareIds", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed fall through and do nothing.
        switch (v.getId()) {

            case R.id.saveBtn:
                // Becomes true only in the innermost branch, after every field has passed in the
                // order name, email, mobile, code, country.
                boolean isValid = false;
                // Flags every failing field at once; the nested chain below then stops at the
                // first failure, setting that field's error again.
                validationOnEditText();
                if (!userNameEdit.getText().toString().isEmpty()) {
                    // Accepts 3 to 30 characters inclusive; for example "Al" (2) and a
                    // 31-character name both get the length error.
                    if (userNameEdit.getText().length()>2 && userNameEdit.getText().length()<31) {
                        if (!emailEdit.getText().toString().isEmpty()) {
                            if (isValidEmail(emailEdit.getText().toString())) {
                                if (!mobileNumberEdit.getText().toString().isEmpty()) {
                                    // Accepts 5 to 15 characters, counting any non-digit
                                    // characters the field holds.
                                    if (mobileNumberEdit.getText().length()>4 && mobileNumberEdit.getText().length()<16) {
                                        if (!countryCodeView.getText().toString().isEmpty()) {
                                            if (!countryNameView.getText().toString().isEmpty()) {
                                                isValid = true;
                                            } else {
                                                countryNameView.setError("Please select Country Name");
                                            }
                                        } else {
                                            countryCodeView.setError("Please select Country Code");
                                        }
                                    } else {
                                        mobileNumberEdit.setError("Please enter valid Mobile Number");
                                    }
                                } else {
                                    mobileNumberEdit.setError("Please enter Mobile Number");
                                }
                            } else {
                                emailEdit.setError("Please enter vaild Email");
                            }
                        } else {
                            emailEdit.setError("Please enter  Email");
                        }
                    } else {
                        userNameEdit.setError("User Name should contain minimum 3 & maximum 30 characters");
                    }
                } else {
                    userNameEdit.setError("Please enter a valid User Name");
                }

                if (isValid) {
                    boolean isCountryCodeExist = false;
                    boolean areMatched = false;
                    String country = countryNameView.getText().toString();
                    String countryCode = countryCodeView.getText().toString();

                    // Reads the list again here instead of using the countryList field.
                    ArrayList countryList = Utility.loadJSONFromAsset(MyProfileActivity.this);

                    try {

                        // Both conditions test the same name and code against the same entry, so
                        // the two flags always end up equal. Saving goes on only when some entry
                        // carries exactly this country and this calling code, ignoring case.
                        for (int i = 0; i < countryList.size(); i++) {
                            if (country.equalsIgnoreCase(((CountryCode) countryList.get(i)).getCountry())
                                    && countryCode.equalsIgnoreCase(((CountryCode) countryList.get(i)).getCallingCode())) {
                                isCountryCodeExist = true;
                            }
                            if (countryCode.equalsIgnoreCase(((CountryCode) countryList.get(i)).getCallingCode())
                                    && country.equalsIgnoreCase(((CountryCode) countryList.get(i)).getCountry())) {
                                areMatched = true;
                            }
                        }

                        if (isCountryCodeExist && areMatched) {
                            // A stored userID of 0 means no account exists yet, so a new user is
                            // created; any other value updates the existing one with the picture
                            // kept.
                            if (sessionManager.getIntegerData("userID") == 0) {

                                createUser();
                            } else {

                                sendProfileUpdate(false);
                            }
                            try {
                                // Hides the keyboard after sending; if nothing has focus,
                                // getCurrentFocus returns null and the resulting exception is
                                // caught and printed.
                                InputMethodManager inputManager = (InputMethodManager)
                                        MyProfileActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(MyProfileActivity.this.getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Only the toast wording differs: "update" for a stored user, "save"
                            // otherwise.
                            if (sessionManager.getIntegerData("userID") > 0) {
                                Toast.makeText(MyProfileActivity.this, "Country and Country Code doesn't match. Please choose the " +
                                        "valid Country Code to update the details.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(MyProfileActivity.this, "Country and Country Code doesn't match. Please choose the " +
                                        "valid Country Code to save the details.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // All three picture views open the same chooser popup.
            case R.id.img_unfold_quotes_edit_icon:
            case R.id.img_unfold_quotes_add_icon:
            case R.id.my_profile:

                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Fully transparent, so only the popup layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.myprofile_pic_popup);

                // The popup is 95% of the screen width; for example, a 1080-pixel-wide display
                // gives 1026 pixels.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                TextView galleryButton = dialog.findViewById(R.id.galleryBtn);
                TextView cameraButton = dialog.findViewById(R.id.cameraBtn);
                TextView removePicButtton = dialog.findViewById(R.id.removePicBtn);

                // The dialog is shown before the buttons are configured; the views already exist
                // because setContentView ran above.
                dialog.show();

                // The remove option appears only when a stored logo URL is non-empty, since there
                // is nothing to remove otherwise.
                if (sessionManager.getStringData("userprofilelogo").isEmpty()) {
                    removePicButtton.setVisibility(View.GONE);
                } else {
                    removePicButtton.setVisibility(View.VISIBLE);
                }
                // Each button gets the same listener type with the dialog and an index: 0 for
                // remove, 1 for gallery, 2 for camera.
                removePicButtton.setOnClickListener(new ProfileImagePickerClickListener(this,dialog,0));
                galleryButton.setOnClickListener(new ProfileImagePickerClickListener(this,dialog,1));
                cameraButton.setOnClickListener(new ProfileImagePickerClickListener(this,dialog,2));

                break;

            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar before inflating the layout.
        getWindow().setStatusBarColor(getResources().getColor(R.color.white_statusbar));
        setContentView(R.layout.activity_myprofile);

        progressDialog = new ProgressDialog(this);
        sessionManager = SessionManager.getInstance(getApplicationContext());
        // Loaded once here; both adapter setups below read this field, so it must be filled before
        // they run.
        countryList = Utility.loadJSONFromAsset(getApplicationContext());

        backButton = findViewById(R.id.backButton);
        saveButton = findViewById(R.id.saveBtn);
        countryCodeView = findViewById(R.id.countryCodeAutoCmpletTv);
        countryNameView = findViewById(R.id.countryNameAutoCompleteTxt);
        userNameEdit = findViewById(R.id.userNameEdt);
        emailEdit = findViewById(R.id.emailEdt);
        mobileNumberEdit = findViewById(R.id.mobilenumberEdt);
        editIcon = findViewById(R.id.img_unfold_quotes_edit_icon);
        addIcon = findViewById(R.id.img_unfold_quotes_add_icon);
        profileImage = findViewById(R.id.my_profile);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        // One try covers the rest of setup, so an exception in any step skips every later step,
        // including populateProfile and fetchProfile.
        try {
            setupCountryCodeAdapter();
            setupCountryNameAdapter();

            // Prefills email only when GET_ACCOUNTS is already granted; otherwise it asks with
            // request code 1, which onRequestPermissionsResult has no branch for.
            getAccounts();

            // With READ_PHONE_STATE granted the phone fields fill now; otherwise request code 100
            // brings the grant back to onRequestPermissionsResult, which calls fillPhoneDetails
            // then.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                fillPhoneDetails();
            } else {
                {
                    try {
                        ActivityCompat.requestPermissions(MyProfileActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs after the device-based prefill, so any non-null stored email, number, code or
            // country overwrites what getAccounts and fillPhoneDetails put in.
            populateProfile();
            fetchProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the saved profile from SessionManager into the form, field by field.
     */
    public final void populateProfile() {

        // The button reads "update" for a stored user and "save" otherwise; onResume repeats this
        // check.
        if (sessionManager.getIntegerData("userID") > 0) {
            saveButton.setText(getString(R.string.update));
        } else {
            saveButton.setText(getString(R.string.save));
        }

        String userprofilefirstname = sessionManager.getStringData("userprofilefirstname");
        String userprofilemail = sessionManager.getStringData("userprofileemail");
        String userprofilemobilenumber = sessionManager.getStringData("userprofileymobilenumber");
        String userprofileCountryCode = sessionManager.getStringData("userprofilecountrycode");
        String userprofileCountryName = sessionManager.getStringData("userprofilecountryname");
        String userprofileLogo = sessionManager.getStringData("userprofilelogo");

        // With no stored first name, the device manufacturer string becomes the default user name.
        if (userprofilefirstname != null) {
            userNameEdit.setText(userprofilefirstname);
        } else {
            userNameEdit.setText(Build.MANUFACTURER);
        }

        // Puts the cursor at the end of whatever name was set.
        userNameEdit.setSelection(userNameEdit.length());

        // Each of these fields is left as it is when its stored value is null, keeping any prefill
        // from earlier steps.
        if (userprofilemail != null) {
            emailEdit.setText(userprofilemail);
        }
        if (userprofileCountryCode != null) {
            countryCodeView.setText(userprofileCountryCode);
        }
        if (userprofileCountryName != null) {
            countryNameView.setText(userprofileCountryName);
        }
        if (userprofilemobilenumber != null) {
            mobileNumberEdit.setText(userprofilemobilenumber);
        }

        // A stored logo is loaded by Glide into the round image, showing one drawable while
        // loading and another on failure; the edit icon then replaces the add icon.
        if (userprofileLogo != null && !userprofileLogo.isEmpty()) {
            Glide.with(MyProfileActivity.this)
                    .load(userprofileLogo)
                    .placeholder(R.drawable.ic_profile_icons_two)
                    .error(R.drawable.ic_profile_icons)
                    .into(profileImage);

            editIcon.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
        } else {
            // Without a stored logo, the in-memory bitmap is shown; at first launch it is null,
            // which clears the image.
            profileImage.setImageBitmap(profileBitmap);
        }
    }

    /**
     * Fills the mobile number and calling code from the SIM line number and the SIM country.
     */
    public final void fillPhoneDetails() {
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        {
            {
                // READ_PHONE_NUMBERS is enough to go on; before Android 11 READ_PHONE_STATE is
                // too, but from then on the line number needs READ_PHONE_NUMBERS.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                        && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                    // Returns silently when the needed phone permission is missing, leaving both
                    // fields untouched.
                    return;
                }
            }
            {
                // Devices or SIMs that report no line number skip this step entirely.
                if (phoneMgr.getLine1Number() != null) {
                    String number = phoneMgr.getLine1Number();

                    String simCountryIso = phoneMgr.getSimCountryIso();
                    // For an "in" SIM, the field is first set to "+91" and a leading "91" is
                    // stripped from the number. Both are then overwritten by the mapping below.
                    if (simCountryIso.equalsIgnoreCase("in")) {
                        countryCodeView.setText("+91");
                    }
                    mobileNumberEdit.setText(number.replaceFirst("^91", ""));
                    // The SIM's ISO country code is mapped to a calling code, which replaces the
                    // "+91" set just above.
                    String countryCode = IsotoCountry.getPhone(simCountryIso);
                    countryCodeView.setText(countryCode);

                    try {
                        // The code's digits are removed only from the start of the number. For
                        // example, "919876543210" with code "+91" becomes "9876543210". If the
                        // mapping returns null, this throws and the field keeps the value set above.
                        mobileNumberEdit.setText(number.replaceFirst("^" + countryCode.replace("+", ""), ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Requests the profile for the stored userID; the reply is handled asynchronously by
     * ProfileFetchCallback, which receives this activity.
     */
    public final void fetchProfile() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The user id is appended as a query parameter; for example, userID 42 gives
        // "getUserInfoByUserId?user_id=42", and a new user sends 0.
        String userDetailsUrl = "getUserInfoByUserId?user_id=" + sessionManager.getIntegerData("userID");
        apiService.getprofiledetails(userDetailsUrl).enqueue(new ProfileFetchCallback(this));
    }

    /**
     * Builds dropdown entries in the form "<calling code> - <country>" for the code field.
     */
    public final void setupCountryCodeAdapter() {
        ArrayList<String> tempCountryList = new ArrayList<>();
        if (countryList != null) {
            for (int i = 0; i < countryList.size(); i++) {
                tempCountryList.add(((CountryCode) countryList.get(i)).getCallingCode() + " - " + ((CountryCode) countryList.get(i)).getCountry());
            }
        }

        // Moves the cursor to the end of any text already in the field.
        countryCodeView.setSelection(countryCodeView.getText().toString().length());
        ArrayAdapter<String> countryCodeAdap = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(tempCountryList));
        countryCodeView.setAdapter(countryCodeAdap);
        // Suggestions start after one typed character.
        countryCodeView.setThreshold(1);

        // Index 1 marks the code field for the shared focus, click and item listeners; the name
        // field passes 0.
        countryCodeView.setOnFocusChangeListener(new ProfileDropdownFocusListener(this,1));

        countryCodeView.setOnClickListener(new ProfileDropdownClickListener(this,1));

        countryCodeView.setOnItemClickListener(new ProfileCountryItemClickListener(this,1));
    }

    /**
     * Same setup as the code field, but entries are bare country names.
     */
    public final void setupCountryNameAdapter() {

        ArrayList<String> tempCountryList = new ArrayList<>();
        if (countryList != null) {
            for (int i = 0; i < countryList.size(); i++) {
                tempCountryList.add((((CountryCode) countryList.get(i)).getCountry()));
            }
        }

        countryNameView.setSelection(countryNameView.getText().toString().length());
        ArrayAdapter<String> countryNameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(tempCountryList));
        countryNameView.setAdapter(countryNameAdapter);
        countryNameView.setThreshold(1);

        countryNameView.setOnFocusChangeListener(new ProfileDropdownFocusListener(this,0));

        countryNameView.setOnClickListener(new ProfileDropdownClickListener(this,0));

        countryNameView.setOnItemClickListener(new ProfileCountryItemClickListener(this,0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is the phone-state request from onCreate; 1111 and 2222 continue to the gallery
        // and camera. In each case, only a grant of the first permission launches anything, and an
        // empty grantResults array counts as a denial.
        switch (requestCode) {
            case 100:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        fillPhoneDetails();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ContextCompat.checkSelfPermission(
                                    MyProfileActivity.this,
                                    Manifest.permission.READ_PHONE_STATE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1111:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // The picker is started with request code 1, which onActivityResult routes
                        // to handleGalleryResult.
                        Intent galleryIntent = new Intent();
                        //restricts the selection to images
                        galleryIntent.setType("image/*");
                        //allows to select data and return it
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        //starts new activity to select file and return data
                        MyProfileActivity.this.startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 1);

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ContextCompat.checkSelfPermission(
                                    MyProfileActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2222:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // Without an output file, the camera app returns a small bitmap in the
                        // "data" extra that handleCameraResult reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ContextCompat.checkSelfPermission(
                                    MyProfileActivity.this,
                                    Manifest.permission.CAMERA);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Null or empty input is rejected before the platform email pattern must match the whole text.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Builds a device id that is stable across calls on the same device. It joins "35" with seven
     * digits, each the last decimal digit of one Build field's length. For example, a 6-character
     * brand adds 6 and a 12-character model adds 2.
     */
    public static String getPsuedoUniqueID() {
        String mDevID = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);

        try {
            // Build.SERIAL is read by reflection; its hash becomes the low half of the UUID and
            // the digit string's hash the high half.
            String serialDevId = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(mDevID.hashCode(), serialDevId.hashCode()).toString();
        } catch (Exception e) {
            // fixed fallback when the serial cannot be read
            return new UUID(mDevID.hashCode(), -905839116).toString();
        }
    }

    /**
     * Fills the email field from the device accounts once GET_ACCOUNTS is granted.
     */
    public void getAccounts() {
        ArrayList accountList = new ArrayList();
        if (ContextCompat.checkSelfPermission(MyProfileActivity.this,
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MyProfileActivity.this,
                    Manifest.permission.GET_ACCOUNTS)) {
                ActivityCompat.requestPermissions(MyProfileActivity.this,
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        1);
            } else {
                ActivityCompat.requestPermissions(MyProfileActivity.this,
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        1);
            }
        } else {
            String possibleEmail = null;
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccounts();
            // Keeps only account names that fully match the email pattern; the first match in
            // account order fills the field.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    possibleEmail = account.name;
                    accountList.add(possibleEmail);
                }
            }
            if (accountList.size() > 0) {
                emailEdit.setText(((String) accountList.get(0)));
            }
        }
    }

    /**
     * Shows the camera thumbnail as the profile picture and writes a JPEG copy to storage.
     */
    public final void handleCameraResult(Intent data) {
        if (data != null) {
            // A result without extras makes getExtras() return null, and the exception is caught
            // in onActivityResult.
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses at quality 90 into memory before the file is created.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            // The file sits in the external storage root, named by the current time in
            // milliseconds plus ".jpg".
            File destination = new File(Environment.getExternalStorageDirectory(),
                    System.currentTimeMillis() + ".jpg");
            FileOutputStream fo;
            // Write failures are only printed; the bitmap is still shown and kept for upload.
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Storing the bitmap here is what makes the next save upload this picture.
            profileBitmap = imageBitmap;
            profileImage.setImageBitmap(imageBitmap);
            Utility.getBase64Image(imageBitmap);
            editIcon.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
            profileImage.setImageBitmap(profileBitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (data != null) {
                if (data.toString().equalsIgnoreCase("Intent {  }")) {

                }
            }

            // Cancelled or failed results are ignored; code 1 is the gallery picker and
            // CAMERA_REQUEST_CODE is the camera.
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    handleGalleryResult(data);
                } else if (requestCode == CAMERA_REQUEST_CODE) {
                    handleCameraResult(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the chosen content URI into a full bitmap; if decoding fails or there is no data,
     * the picture stays as it was.
     */
    public final void handleGalleryResult(Intent data) {
        Bitmap bitmapImage = null;
        if (data != null) {
            try {
                bitmapImage = MediaStore.Images.Media.getBitmap(
                        getApplicationContext().getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmapImage != null) {

            profileImage.setImageBitmap(bitmapImage);
            // Stored so the next createUser or sendProfileUpdate encodes this image.
            profileBitmap = bitmapImage;
            editIcon.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
            profileImage.setImageBitmap(bitmapImage);
            Utility.getBase64Image(bitmapImage);
        }
    }

    /**
     * Sends a new-user request built from device details and the current form; the reply goes to
     * ProfileSaveCallback.
     */
    public final void createUser() {

        // Shows the progress dialog once; a second save while it is up does not open another.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("Please wait.....");
            progressDialog.show();
        }

        DeviceDetailsModel deviceDetailsModel = new DeviceDetails(MyProfileActivity.this).getDeviceDetails();

        JsonObject object = new JsonObject();

        // A failure while adding fields stops filling the object, but the request below is still
        // sent with whatever was added.
        try {
            object.addProperty("user_imei", Utility.getIMEI(MyProfileActivity.this, sessionManager));
            object.addProperty("fcm_id", sessionManager.getStringData("fcmid"));
            object.addProperty("user_UDID", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // Unlike the update request, app_type and os_version here carry extra text and
            // kernel_version carries the pseudo-unique id.
            object.addProperty("app_type", "android - 1.0.13.1 - " + deviceDetailsModel.getOsVersion());
            object.addProperty("cpu_make", deviceDetailsModel.getCpuMake());
            object.addProperty("cpu_model", deviceDetailsModel.getCpuModel());
            object.addProperty("device_name", deviceDetailsModel.getDeviceName());
            object.addProperty("kernel_version", deviceDetailsModel.getKernelVersion() + " - " + getPsuedoUniqueID());
            object.addProperty("os_version", deviceDetailsModel.getOsVersion() + " - 1.0.13.1");

            object.addProperty("user_firstname", userNameEdit.getText().toString());
            // The single user name field is sent as both first and last name.
            object.addProperty("user_lastname", userNameEdit.getText().toString());
            object.addProperty("user_emailid", emailEdit.getText().toString());
            // The "+" is removed, so a field holding "+91" is sent as "91".
            object.addProperty("user_countryCode", countryCodeView.getText().toString().replace("+", ""));
            object.addProperty("user_countryName", countryNameView.getText().toString());
            object.addProperty("user_mobileNumber", mobileNumberEdit.getText().toString());
            String uploadLogo;
            // Uses the Base64 of the picked bitmap when it encodes to non-empty text, otherwise
            // the stored logo string, which may be an empty string.
            if (profileBitmap != null) {
                if (Utility.getBase64Image(profileBitmap).isEmpty()) {
                    uploadLogo = sessionManager.getStringData("userprofilelogo");
                } else {
                    uploadLogo = Utility.getBase64Image(profileBitmap);
                }
            } else {
                uploadLogo = sessionManager.getStringData("userprofilelogo");
            }
            object.addProperty("uploadLogo", uploadLogo);
            object.addProperty("uploadLogo_extention", "jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        object.toString();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.saveUser(object).enqueue(new ProfileSaveCallback(MyProfileActivity.this));

        // Returns focus to the name field with the cursor at its end.
        userNameEdit.requestFocus();
        userNameEdit.setSelection(userNameEdit.getText().length());
    }

    /**
     * When removePicture is true, an empty uploadLogo is sent to clear the picture. The
     * callback receives the same flag.
     */
    public final void sendProfileUpdate(boolean removePicture) {

        // Only one dialog is shown even if the user saves again while a request is pending.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("Please wait.....");
            progressDialog.show();
        }

        DeviceDetailsModel deviceDetailsModel = new DeviceDetails(MyProfileActivity.this).getDeviceDetails();

        JsonObject object = new JsonObject();

        try {
            // Carries the stored id so the server updates that user instead of creating one.
            object.addProperty("user_id", sessionManager.getIntegerData("userID"));
            object.addProperty("user_imei", Utility.getIMEI(MyProfileActivity.this, sessionManager));
            object.addProperty("fcm_id", sessionManager.getStringData("fcmid"));
            object.addProperty("user_UDID", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // Unlike createUser, these fields are sent plain, with no extra text or device id.
            object.addProperty("app_type", "android");
            object.addProperty("cpu_make", deviceDetailsModel.getCpuMake());
            object.addProperty("cpu_model", deviceDetailsModel.getCpuModel());
            object.addProperty("device_name", deviceDetailsModel.getDeviceName());
            object.addProperty("kernel_version", deviceDetailsModel.getKernelVersion());
            object.addProperty("os_version", deviceDetailsModel.getOsVersion());

            object.addProperty("user_firstname", userNameEdit.getText().toString());
            object.addProperty("user_lastname", userNameEdit.getText().toString());
            object.addProperty("user_emailid", emailEdit.getText().toString());
            object.addProperty("user_countryCode", countryCodeView.getText().toString().replace("+", ""));
            object.addProperty("user_countryName", countryNameView.getText().toString());
            object.addProperty("user_mobileNumber", mobileNumberEdit.getText().toString());

            // Starts empty; only when removePicture is false does it become the new bitmap's
            // Base64 or the stored logo, using the same rule as createUser.
            String uploadLogo = "";
            if (!removePicture) {
                if (profileBitmap != null) {
                    if (Utility.getBase64Image(profileBitmap).isEmpty()) {
                        uploadLogo = sessionManager.getStringData("userprofilelogo");
                    } else {
                        uploadLogo = Utility.getBase64Image(profileBitmap);
                    }
                } else {
                    uploadLogo = sessionManager.getStringData("userprofilelogo");
                }
            }

            object.addProperty("uploadLogo", uploadLogo);
            object.addProperty("uploadLogo_extention", "jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        object.toString();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.updateUser(object).enqueue(new ProfileUpdateCallback(MyProfileActivity.this,removePicture));

        userNameEdit.requestFocus();
        userNameEdit.setSelection(userNameEdit.getText().length());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the button label each time the screen returns, since a create done while away
        // changes the stored userID.
        if (sessionManager.getIntegerData("userID") > 0) {
            saveButton.setText(getString(R.string.update));
        } else {
            saveButton.setText(getString(R.string.save));
        }

        // Logs a screen-entry analytics event on every resume, with both strings taken from
        // resources.
        FirebaseAnalyticsInstance.sendEvent(MyProfileActivity.this, getResources().getString(R.string.myprofile_screen),
                getResources().getString(R.string.entered_myprofile_screen));
    }

    /**
     * Static so any code holding the activity can close the shared dialog; it checks isShowing
     * first, so calling it when nothing is shown does nothing.
     */
    public static void dismissProgress(MyProfileActivity myProfileActivity) {
        if (myProfileActivity.progressDialog.isShowing()) {
            myProfileActivity.progressDialog.dismiss();
        }
    }

    /**
     * Sets an error on each field that fails, using the same ranges and messages as onClick, and
     * returns nothing; empty if-bodies mean the check passed.
     */
    public void validationOnEditText(){
        if (!userNameEdit.getText().toString().isEmpty()) {
            // Same 3-to-30 rule as onClick; for example "Jo" gets the length message.
            if (userNameEdit.getText().length() > 2 && userNameEdit.getText().length() < 31) { }
            else {
                userNameEdit.setError("User Name should contain minimum 3 & maximum 30 characters");
            }
        } else {
            userNameEdit.setError("Please enter a valid User Name");
        }
        if (!emailEdit.getText().toString().isEmpty()) {
            if (isValidEmail(emailEdit.getText().toString())) { }
            else {
                {
                    emailEdit.setError("Please enter vaild Email");
                }
            }
        } else {
            emailEdit.setError("Please enter  Email");
        }

        if (!mobileNumberEdit.getText().toString().isEmpty()) {
            // Same 5-to-15 length rule as onClick.
            if (mobileNumberEdit.getText().length() > 4 && mobileNumberEdit.getText().length() < 16) { }
            else {
                mobileNumberEdit.setError("Please enter valid Mobile Number");
            }
        } else {
            mobileNumberEdit.setError("Please enter Mobile Number");
        }

        // The country fields are checked only for emptiness here; whether the pair matches the
        // list is checked only in onClick.
        if (countryCodeView.getText().toString().isEmpty() ) {
            countryCodeView.setError("Please select Country Code");
        }

        if (countryNameView.getText().toString().isEmpty()) {
                        countryNameView.setError("Please select Country Name");}
    }
}
