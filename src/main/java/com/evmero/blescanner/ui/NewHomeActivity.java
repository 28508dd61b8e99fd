/*
 * Main tabbed screen of a Bluetooth scanning app. onCreate fills a four-page pager with home,
 * reports, settings and about fragments, gives each tab a custom icon label, may ask for exemption
 * from battery optimization, and fetches the user profile from the server by device id. On each
 * resume it checks location permission, which builds a Google location client, stores the current
 * city in the session and starts LocationService; it also asks for Bluetooth to be turned on. The
 * static save and update methods build nearly the same profile JSON from device details and
 * session values and post it, with callbacks that receive this activity, while Back returns to the
 * home tab before it leaves the screen.
 */
package com.evmero.blescanner.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.evmero.blescanner.R;
import com.evmero.blescanner.fragments.AboutUsFragment;
import com.evmero.blescanner.fragments.HomeFragment;
import com.evmero.blescanner.fragments.MyReportsFragment;
import com.evmero.blescanner.fragments.MySettingsFragment;
import com.evmero.blescanner.model.DeviceDetails;
import com.evmero.blescanner.model.DeviceDetailsModel;
import com.evmero.blescanner.retrofit.ApiClient;
import com.evmero.blescanner.retrofit.ApiInterface;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.GPSTracker;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;

import app.contacts.HomeTabSelectedListener;
import app.contacts.HomeProfileCallback;
import app.contacts.HomeProfileRefreshCallback;
import app.contacts.UserDetailsCallback;
import app.contacts.TabPagerAdapter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Acts as its own Google API connection and location listener. The fields are public so that code
 * handed this activity can reach them.
 */
public class NewHomeActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /* Profile Tab Variables */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public static boolean isPlaySound = false;

    public TextView homeTab;
    public TextView reportsTab;
    public TextView settingsTab;
    public TextView aboutTab;

    public SessionManager sessionManager;

    /**
     * The lint note is silenced because the preferences editor is opened once here and kept in a
     * field without a commit.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setStatusBarColor(getResources().getColor(R.color.white_statusbar));
        setContentView(R.layout.activity_home_new);

        /* Profile Tab */
        preferences = getSharedPreferences("preference", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        sessionManager=SessionManager.getInstance(this);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        // Tabs are linked to the pager before the adapter is set, so they are created when the
        // adapter arrives; the custom views below need them to exist at indices 0 to 3.
        tabLayout.setupWithViewPager(viewPager);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The battery check needs API 23, so nothing is asked on older versions, and nothing is
        // opened when the app is already exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(pm!=null){
                if(!pm.isIgnoringBatteryOptimizations(getPackageName())){
                    checkWhiteListApp();
                }
            }
        }

        try
        {
            // Pages are added in the order home, reports, settings, about. The tab indices 0 to 3
            // below and the home index 0 in onBackPressed rely on that order. A failure here is
            // only logged, and the screen then has no pages.
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(new HomeFragment(this), getResources().getString(R.string.HOME));
            pagerAdapter.addFragment(new MyReportsFragment(this), getResources().getString(R.string.MYREPORTS));
            pagerAdapter.addFragment(new MySettingsFragment(this), getResources().getString(R.string.MYSETTINGS));

            /* About Us Page */
            pagerAdapter.addFragment(new AboutUsFragment(this), getResources().getString(R.string.ABOUTUS));
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        /* Home Tab */
        homeTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        homeTab.setText(getResources().getString(R.string.HOME));
        homeTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_tab_selector, 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(homeTab);

        /* Reports Tab */
        reportsTab  = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        reportsTab.setText(getResources().getString(R.string.MYREPORTS));
        reportsTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reports_tab_selector, 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(reportsTab);

        /* Settings Tab */
        settingsTab  = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        settingsTab.setText(getResources().getString(R.string.MYSETTINGS));
        settingsTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.settings_tab_selector, 0, 0, 0);
        tabLayout.getTabAt(2).setCustomView(settingsTab);

        /* About Us Tab */
        aboutTab  = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        aboutTab.setText(getResources().getString(R.string.ABOUTUS));
        aboutTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.aboutus_tab_selector, 0, 0, 0);
        tabLayout.getTabAt(3).setCustomView(aboutTab);

        /* Listener for Tabs */
        tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this));

        try
        {
            // The profile request is asynchronous; an error thrown while building it is logged and
            // the screen still opens.
            fetchUserProfile();
    }
        catch(Exception e)
        {e.printStackTrace();
         }
}

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so permission and service state are checked again whenever the
        // user comes back, for example from a settings or permission screen.
        checkLocationPermission();

        try {
            // On API 31 and later, and only once BLUETOOTH_CONNECT is granted, the user is shown
            // the system prompt to turn Bluetooth on. Below 31 the adapter is switched on
            // directly, and a phone whose adapter is null is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(NewHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter.isEnabled())
                    {

                    }
                    else
                    {
                        int REQUEST_ENABLE_BT = 1;
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                }
            } else {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    if (bluetoothAdapter.isEnabled()) {

                    } else {
                        bluetoothAdapter.enable();
                    }
                }
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only after a resume has reached checkLocationPermission, so it can
        // still be null here.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Builds a device id without any permission. "35" is followed by the last digit of the length
     * of each of seven build fields. These digits are appended as text, not summed, because the
     * left operand is a String. For example, lengths 7, 6, 5, 8, 7, 9, 10 give "357658790". That
     * string's hash and the serial's hash become the two halves of a UUID.
     */
    public static String getPsuedoUniqueID() {

        String m_szDevIDShort = "35" + //we make this look like a valid IMEI

                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;


        String serial = null;

        try {

            // SERIAL is read by reflection. If the field is missing, unreadable or null, the catch
            // uses the word "serial" instead, so the id then depends on the build fields alone.
            serial = Build.class.getField("SERIAL").get(null).toString();



            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e)
        {

          serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }


    /**
     * Puts the device id in the query string, as "getUserInfoByIMEI?imei=" followed by the id; the
     * reply goes to UserDetailsCallback with this activity.
     */
    public final void fetchUserProfile() {

        ApiInterface apiService =ApiClient.getClient().create(ApiInterface.class);
        String urlNew = "getUserInfoByIMEI?imei=";

        Utility.getIMEI(NewHomeActivity.this, sessionManager);
        String imei = Utility.getIMEI(NewHomeActivity.this, sessionManager);
        urlNew = urlNew + imei;
        apiService.getUserProfileDetailsByImei(urlNew).enqueue(new UserDetailsCallback(this));
    }

    /**
     * Collects the profile from session values and device details into JSON and posts it with
     * saveUser, and HomeProfileCallback receives the activity. The kernel field has the id from
     * getPsuedoUniqueID appended, and the OS field has the fixed app version text appended.
     */
    public static void saveUserDetails(NewHomeActivity context)
    {
        final DeviceDetailsModel model = new DeviceDetails(context).getDeviceDetails();

        JsonObject jsonObject = new JsonObject();
        // An exception while filling stops at that field; the fields added before it are still
        // posted.
        try {
            jsonObject.addProperty("user_imei", Utility.getIMEI(context, context.sessionManager));
            jsonObject.addProperty("fcm_id", context.sessionManager.getStringData("fcmid"));
            jsonObject.addProperty("user_UDID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.addProperty("app_type", "android - 1.0.13.1 - " + model.getOsVersion());
            jsonObject.addProperty("cpu_make", model.getCpuMake());
            jsonObject.addProperty("cpu_model", model.getCpuModel());
            jsonObject.addProperty("device_name", model.getDeviceName());
            jsonObject.addProperty("kernel_version", model.getKernelVersion() + " - " + getPsuedoUniqueID());
            jsonObject.addProperty("os_version", model.getOsVersion() + " - 1.0.13.1");
            jsonObject.addProperty("user_firstname", context.sessionManager.getStringData("userprofilefirstname"));
            jsonObject.addProperty("user_lastname", context.sessionManager.getStringData("userprofilelastname"));
            jsonObject.addProperty("user_emailid", context.sessionManager.getStringData("userprofileemail"));
            // The plus sign is removed, so a stored "+44" is sent as "44".
            jsonObject.addProperty("user_countryCode", context.sessionManager.getStringData("userprofilecountrycode").replace("+",""));
            jsonObject.addProperty("user_countryName", context.sessionManager.getStringData("userprofilecountryname"));
            jsonObject.addProperty("user_mobileNumber", context.sessionManager.getStringData("userprofileymobilenumber"));
            jsonObject.addProperty("uploadLogo", context.sessionManager.getStringData("userprofilelogo"));
            jsonObject.addProperty("uploadLogo_extention", "jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObject.toString();


        ApiInterface apiService =ApiClient.getClient().create(ApiInterface.class);
        apiService.saveUser(jsonObject).enqueue(new HomeProfileCallback(context));
    }


    /**
     * Same body as saveUserDetails plus the stored "userID", but the kernel and OS versions are
     * sent without the appended text. It posts with updateUser, and HomeProfileRefreshCallback
     * receives the activity.
     */
    public static void updateUserDetails(NewHomeActivity context)
    {
        final DeviceDetailsModel model = new DeviceDetails(context).getDeviceDetails();
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_id", context.sessionManager.getIntegerData("userID"));
            jsonObject.addProperty("user_imei", Utility.getIMEI(context, context.sessionManager));
            jsonObject.addProperty("fcm_id", context.sessionManager.getStringData("fcmid"));
            jsonObject.addProperty("user_UDID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.addProperty("app_type", "android - 1.0.13.1 - " + model.getOsVersion());
            jsonObject.addProperty("cpu_make", model.getCpuMake());
            jsonObject.addProperty("cpu_model", model.getCpuModel());
            jsonObject.addProperty("device_name", model.getDeviceName());
            jsonObject.addProperty("kernel_version", model.getKernelVersion());
            jsonObject.addProperty("os_version", model.getOsVersion());
            jsonObject.addProperty("user_firstname", context.sessionManager.getStringData("userprofilefirstname"));
            jsonObject.addProperty("user_lastname", context.sessionManager.getStringData("userprofilelastname"));
            jsonObject.addProperty("user_emailid", context.sessionManager.getStringData("userprofileemail"));
            jsonObject.addProperty("user_countryCode", context.sessionManager.getStringData("userprofilecountrycode").replace("+",""));
            jsonObject.addProperty("user_countryName", context.sessionManager.getStringData("userprofilecountryname"));
            jsonObject.addProperty("user_mobileNumber", context.sessionManager.getStringData("userprofileymobilenumber"));
            jsonObject.addProperty("uploadLogo", context.sessionManager.getStringData("userprofilelogo"));
            jsonObject.addProperty("uploadLogo_extention", "jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.toString();


        ApiInterface apiService =ApiClient.getClient().create(ApiInterface.class);
        apiService.updateUser(jsonObject).enqueue(new HomeProfileRefreshCallback(context));
    }


    public GoogleApiClient mGoogleApiClient;

    /**
     * One client serves every resume: it is built once, connect does nothing while it is
     * connected or connecting, and onDestroy disconnects it.
     */
    public synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
        mGoogleApiClient.connect();
    }

    /**
     * The connection and location callbacks are empty: connecting the client starts nothing
     * further in this class, and no location request is made from it.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {}

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

    @Override
    public void onLocationChanged(@NonNull Location location) {}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    /**
     * The location prompt is shown once per screen: a refused request is answered at once, so
     * asking again from that answer, or from the resume after it, would ask without end.
     */
    public boolean locationPermissionAsked;

    /**
     * Called from onResume and after the permission answer. On API 23 and later, when neither fine
     * nor coarse location is granted, it asks once for both along with Bluetooth and phone calls,
     * using request code 10. When either is granted, or below 23 where permissions come at
     * install, it saves the city and starts the service.
     */
    public void checkLocationPermission() {
        buildGoogleApiClient();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(NewHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(NewHomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!locationPermissionAsked) {
                    locationPermissionAsked = true;
                    String permissionAll[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions(NewHomeActivity.this, permissionAll, 10);
                }
            }
            else {
                saveCityFromLocation();
                ensureLocationServiceRunning();
            }
        }
        else {
            saveCityFromLocation();
            ensureLocationServiceRunning();
        }
    }

    public final void ensureLocationServiceRunning() {
        try {
            boolean serviceRunning = false;
            ActivityManager manager = (ActivityManager) NewHomeActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for LocationService by class name among the running services, so a second
            // start is not issued while one is running.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (LocationService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
            if (!serviceRunning) {
                // On API 26 and later the intent carries the "Start" action and goes through
                // startForegroundService. Older versions call startService without an action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(this, LocationService.class);
                    intent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
                    ContextCompat.startForegroundService(this, intent);
                }
                else {
                    startService(new Intent(this, LocationService.class));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public final void saveCityFromLocation() {
        // When no location is available, GPSTracker shows its settings prompt and no city is
        // saved.
        GPSTracker gpsTracker = new GPSTracker(NewHomeActivity.this);
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            Geocoder geocoder = new Geocoder(NewHomeActivity.this, Locale.getDefault());

            try {
                // Only one address is requested. An empty list, or null when the phone has no
                // geocoding service, leaves "City" unchanged, and getLocality may return null,
                // which is then stored.
                List<Address> addresses  = geocoder.getFromLocation(latitude,longitude,1);
                if(addresses != null && addresses.size()>0) {
                    String city = addresses.get(0).getLocality();
                    new SessionManager().setStringData("City",city);

                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }
        else {
            gpsTracker.showSettingsAlert();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("BatteryLife")
    public void checkWhiteListApp() {
        // Checks the exemption again. If it is already granted, this opens the general list of
        // optimization settings; otherwise it opens the prompt for this package, addressed as
        // "package:" plus the package name.
        Intent intent = new Intent();
        String packageName = NewHomeActivity.this.getPackageName();
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        if(pm.isIgnoringBatteryOptimizations(packageName)) {
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        }
        else
        {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
        }
        startActivity(intent);
    }

    /* Permission Result */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10 from checkLocationPermission is handled. The recheck saves the city
        // and starts the service when permission was granted, and the flag stops a second prompt
        // when it was refused. The service start below runs either way.
        if(requestCode == 10){
            checkLocationPermission();
            ensureLocationServiceRunning();
        }
    }

    @Override
    public void onBackPressed() {
        // The tab id defaults to 0 when nothing is stored. Away from home, Back moves the pager
        // and the tab strip to the home page; only on the home tab does it close the screen.
        int tabId = preferences.getInt("selectedtabid",0);
        if(tabId==0)
        {
            super.onBackPressed();
        }
        else
        {
            viewPager.setCurrentItem(0, true);
            tabLayout.setScrollPosition(0, 0f, true);

        }

    }
}
