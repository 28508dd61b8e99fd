package androidx.core.view.accessibility;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * The app's version-specific calls, each behind its caller's SDK check: foreground service starts,
 * receiver registration with an export flag (API 33+), and the push messages' notification channel.
 */
public final class f_2 {

    public static final String CHANNEL_ID = "my_package_channel_1";

    /** Starts the scanning service in the foreground (profile save and update). */
    public static void s(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    /** Starts the scanning service in the foreground (home screen). */
    public static void t(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    /** The home tab's receivers of the service's own package-bound broadcasts. */
    @TargetApi(33)
    public static void n(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The home tab's receiver of the broadcast sent with no package. */
    @TargetApi(33)
    public static void o(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** The service's receiver of the settings tab's broadcast. */
    @TargetApi(33)
    public static void q(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The service's receiver of the scan-interval broadcast. */
    @TargetApi(33)
    public static void r(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** The push messages' channel, or null while it is not registered. */
    @TargetApi(26)
    public static NotificationChannel d(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    @TargetApi(26)
    public static NotificationChannel c() {
        return new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH);
    }

    /** Messages vibrate and light up, as their notifications ask. */
    @TargetApi(26)
    public static void l(NotificationChannel channel) {
        channel.enableVibration(true);
        channel.enableLights(true);
    }
}
