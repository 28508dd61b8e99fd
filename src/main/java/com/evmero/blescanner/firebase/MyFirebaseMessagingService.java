/*
 * Turns each incoming Firebase data message into a system notification and keeps the registration
 * token. onMessageReceived reads the "title" and "message" entries of the data payload. It fetches
 * the NotificationManager on first use and caches it in a field. On Android 8 and later it creates
 * channel "my_package_channel_1" once before building. onNewToken hands each new token to
 * SessionManager under the key "fcmid", and the static getFcmToken reads that key from the
 * preferences file named by SessionManager.PREFS_NAME.
 */
package com.evmero.blescanner.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.SessionManager;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Fetched from the system on the first message and reused for later ones; the title, body and
     * id fields below are overwritten by every message.
     */
    public NotificationManager notificationManager;
    public String messageTitle, messageBody;

    public int notificationId;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A fresh random int, possibly negative, is drawn per message, so each message posts a
        // separate notification instead of replacing the last one; only two equal draws would make
        // one replace the other.
        notificationId = new Random().nextInt();
        // Both values come from the data map, so a message without a "message" or "title" key
        // leaves that field null.
        messageBody = remoteMessage.getData().get("message");
        messageTitle = remoteMessage.getData().get("title");

        NotificationCompat.Builder builder;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        // Android 8 (API 26) and later need a channel for every notification; checking for it
        // first means only the first message creates it and later ones reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel if it does not exist yet
            if (notificationManager.getNotificationChannel("my_package_channel_1") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("my_package_channel_1", "Messages", NotificationManager.IMPORTANCE_HIGH);
                // Messages vibrate and light up, as their notifications ask.
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(this, "my_package_channel_1");
            builder.setSmallIcon(R.drawable.ic_logo_distanced)
                    .setContentTitle(messageTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                    .setContentText(messageBody)
                    .setAutoCancel(true);
        } else {
            // Older versions have no channels, so the builder gets no channel id, and the defaults
            // ask for vibration, sound and lights on the notification itself.
            builder = new NotificationCompat.Builder(this);
            builder.setContentText(messageBody)
                    .setSmallIcon(R.drawable.ic_logo_distanced)
                    .setContentTitle(messageTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(true);
        }
        Notification notification = builder.build();
        // Posting under the random id shows the notification at once; setAutoCancel removes it
        // when the user taps it.
        notificationManager.notify(notificationId, notification);

    }

    /**
     * Returns the token onNewToken stored as "fcmid" in the session, or "empty" when none has been.
     * Named getFcmToken: as getToken it would clash with Context's hidden static getToken(Context).
     */
    public static String getFcmToken(Context context) {
        return context.getSharedPreferences(SessionManager.PREFS_NAME, MODE_PRIVATE).getString("fcmid", "empty");
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        try {
            // A failure to store the token is only logged; this callback does not try again.
            new SessionManager().setStringData("fcmid", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
