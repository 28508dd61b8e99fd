/*
 * Gathers one-line wrappers around JobInfo.Builder, BitmapFactory.Options, Activity and
 * NotificationManager members that exist only on later API levels, so the version check can stay
 * at the call site. The class is abstract and holds only static methods. None of these methods
 * checks the running SDK itself.
 */
package app.contacts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import com.evmero.blescanner.ui.SettingsActivity;

/**
 * Thin wrappers around platform APIs that only exist on newer API levels.
 */
public abstract class ApiCompatUtils {

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresBatteryNotLow(value);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Calls Activity.startForegroundService directly, so the caller must first confirm the device
     * runs API 26 or newer, as the settings listener does.
     */
    public static void startForegroundServiceCompat(SettingsActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }

    /**
     * Looks the channel up by the same fixed id that createFallbackChannel gives it.
     */
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * Builds a channel with that id and default importance but does not register it; the caller
     * must pass it to the manager to create it.
     */
    public static NotificationChannel createFallbackChannel(String channelName) {
        return new NotificationChannel("fcm_fallback_notification_channel",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT);

    }

}
