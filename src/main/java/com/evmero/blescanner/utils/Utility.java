/*
 * Static helpers used across the app: a storage permission check and request, a device id cached
 * in SessionManager, one shared "please wait" dialog, Retrofit reply parsing, network, SIM,
 * battery and foreground checks, country codes loaded from assets, an OkHttp client and Base64
 * image conversion. setProgressBarDialog and dismissProgressbarDialog share the static
 * progressDialog field, so only the most recently built dialog is tracked. loadData and saveData
 * store a BleEntity list as JSON under the "reportsData" session key, so a list written by one is
 * read back by the other.
 */
package com.evmero.blescanner.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.model.CountryCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class Utility {

    /**
     * Request code passed to requestPermissions, so the activity can match this request in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Returns true when storage read permission is already held or the device runs below Android
     * 6.0. Otherwise it starts a request, first showing a rationale dialog if the system says one
     * is due, and returns false. The caller must wait for the permission result instead of
     * retrying at once. The context must be an Activity for the casts below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The rationale dialog's button uses PermissionDialogClickListener mode 1, which
                // issues the same request as the else branch.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new PermissionDialogClickListener(context, 1));
                    androidx.appcompat.app.AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False is returned on both paths, because any grant arrives later through the
                // activity callback.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }


    /**
     * Returns a device id cached in the session under "imei". The first call reads an id and
     * stores it, so later calls return the stored value without reading again. On Android 10 and
     * above only ANDROID_ID is used. Below that the telephony device id is preferred, with
     * ANDROID_ID used when it is null.
     */
    @SuppressLint({"HardwareIds"})
    public static String getIMEI(Context context, SessionManager sessionManager) {
        String imei;

        // An empty stored value means that no id has been cached yet.
        if (sessionManager.getStringData("imei").equalsIgnoreCase("")) {
            // ANDROID_ID is set before the try, so imei still has a value if the telephony lookup
            // throws, for example a SecurityException without phone-state permission.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            TelephonyManager telephonyManager = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager.getDeviceId() == null) {
                        imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sessionManager.setStringData("imei", imei);
        } else {

            imei = sessionManager.getStringData("imei");
        }

        return imei;
    }

    /**
     * Builds a spinner with "Please wait" text in code and keeps it in the static progressDialog.
     * A dialog still showing from an earlier call is dismissed first, as the reference is replaced.
     */
    public static void setProgressBarDialog(Context context) {
        try {
            dismissProgressbarDialog();
            LinearLayout llPadding = new LinearLayout(context);
            llPadding.setOrientation(LinearLayout.HORIZONTAL);
            llPadding.setPadding(30, 30, 30, 30);
            llPadding.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParam.gravity = Gravity.CENTER;
            llPadding.setLayoutParams(llParam);

            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            // The right padding puts 30 pixels between the spinner and the text.
            progressBar.setPadding(0, 0, 30, 0);
            progressBar.setLayoutParams(llParam);

            llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParam.gravity = Gravity.CENTER;
            TextView tvText = new TextView(context);
            tvText.setText("Please wait.....");
            tvText.setTextColor(Color.parseColor("#000000"));
            tvText.setTextSize(16);
            tvText.setLayoutParams(llParam);
            llPadding.addView(progressBar);
            llPadding.addView(tvText);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setView(llPadding);

            progressDialog = builder.create();
            // A dialog that was just created is not showing yet, so it is shown here.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Window attributes are set after show(). WRAP_CONTENT width and height shrink the
            // dialog to fit the spinner and text instead of the default dialog width.
            if (progressDialog.getWindow() != null) {
                android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
                layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                progressDialog.getWindow().setAttributes(layoutParams);
            }
            // These calls come after create(), so they override the builder's cancelable flag.
            // Back presses and outside taps then leave the dialog open, and it has to be closed
            // with dismissProgressbarDialog or a direct dismiss.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception ex) {
            // Failures are printed and swallowed, so the caller gets no signal.
            ex.printStackTrace();
        }
    }


    /**
     * The dialog from the latest setProgressBarDialog call; null until the first call.
     */
    public static AlertDialog progressDialog;

    /**
     * The reply's message object: the parsed body, or for an error code (which Retrofit leaves
     * without a body) the error body read as the same type.
     */
    public static <T> T replyBody(Response response, Class<T> type) throws IOException {
        // string() reads the error body once through. Gson returns null when that body is empty.
        return response.isSuccessful() ? type.cast(response.body()) : new Gson().fromJson(response.errorBody().string(), type);
    }

    /**
     * Does nothing when no dialog has been built or the tracked one is already closed.
     */
    public static void dismissProgressbarDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * True for an active network that is connected or still connecting, and false when there is no
     * active network.
     */
    public static Boolean isNetworkAvailable(Context context) {                    // check network connection
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * True only when the SIM state is READY. Absent, locked or unknown states and any exception
     * give false.
     */
    public static boolean isSimAvailable(Context context) {
        boolean isAvailable = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                isAvailable = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isAvailable;
    }


    /**
     * Parses the "country.json" asset into CountryCode objects and returns an empty list on a read
     * or JSON error. JSONArray parses the text first, so anything that isn't a JSON array is
     * rejected, and the array is then written out again for Gson.
     */
    public static ArrayList<CountryCode> loadJSONFromAsset(Context context) {
        String json = null;
        ArrayList<CountryCode> countryCodeArrayList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open("country.json");
            // available() is taken as the full asset length, and one read is expected to fill the
            // buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


            JSONArray jsonArray = new JSONArray(json);
            Type listType = new TypeToken<List<CountryCode>>() {
            }.getType();
            countryCodeArrayList = new Gson().fromJson(jsonArray.toString(), listType);

        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }

        return countryCodeArrayList;
    }

    /**
     * Builds a new client on each call, with 5-minute connect and read timeouts and BODY logging,
     * which logs headers and full bodies of requests and responses.
     */
    public static OkHttpClient getOkHttpClientClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(loggingInterceptor);

        return httpClient.build();
    }

    /**
     * Returns false when any foreground-importance process lists this app's package. It returns
     * true otherwise, including when no process matches.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Checks a single permission through PermissionChecker. Below Android 6.0 it returns false
     * without checking, unlike checkPermission, which returns true there. An exception also gives
     * false.
     */
    @SuppressLint("WrongConstant")
    public static boolean isPermissionGranted(Context context, String permission) {
        boolean isGranted = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isGranted = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isGranted;
    }


    /**
     * Encodes the bitmap as a JPEG at quality 100 into a single-line Base64 string (NO_WRAP adds
     * no line breaks). Any failure, such as a null bitmap, returns null.
     */
    public static String getBase64Image(Bitmap bm) {
        String encodedImage = null;
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            return encodedImage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedImage;

    }

    /**
     * Reads the list that saveData wrote. Gson returns null for a missing or empty value, and that
     * case gives an empty list, so this method never returns null.
     */
    public static ArrayList<BleEntity> loadData(SessionManager sessionManager) {
        Gson gson = new Gson();
        ArrayList<BleEntity> list = gson.fromJson(sessionManager.getStringData("reportsData"), new TypeToken<ArrayList<BleEntity>>() {
        }.getType());

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Replaces the whole stored list with the given one; to add an item, load the list, append to
     * it and save it again.
     */
    public static void saveData(SessionManager sessionManager, ArrayList<BleEntity> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        sessionManager.setStringData("reportsData", json);
    }

    /**
     * Registering a null receiver for the sticky battery broadcast returns its last intent without
     * registering anything. The percentage is level / scale * 100, so level 45 on scale 50 gives
     * 90.0. If either extra is missing, it reports 50.0.
     */
    public static float getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / scale) * 100.0f;
    }

    /**
     * Downloads the image at the URL stored under "userprofilelogo", compresses it again as a JPEG
     * at quality 100 and returns Base64 with line breaks (DEFAULT). Any error returns an empty
     * string.
     */
    public static String convertUrlToBase64(Context context) {
        String base64 = "";
        SessionManager sessionManager = SessionManager.getInstance(context);
        try {
            // Relaxing the thread policy lets the network read below run on the calling thread,
            // even the main thread, without StrictMode throwing NetworkOnMainThreadException.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new
                        StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            String url = sessionManager.getStringData("userprofilelogo");

            InputStream inputStream = new URL(url).openConnection().getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);//Converting the url string image to bitmap
            inputStream.close();

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);//Converting the bitmap to bytearray stream

            byte[] imageBytes = byteArrayOutputStream.toByteArray();//The imagebyte variable have the encoded image in byte

            base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);//Encoding the bitmap will produce the output


        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Decodes the Base64 from convertUrlToBase64 back into a Bitmap. An empty string decodes to
     * zero bytes, and decodeByteArray then returns null.
     */
    public static Bitmap getBitmapFromBase64(Context context) {
        String imageString = convertUrlToBase64(context);
        byte[] decodedString = Base64.decode(convertUrlToBase64(context), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

}
