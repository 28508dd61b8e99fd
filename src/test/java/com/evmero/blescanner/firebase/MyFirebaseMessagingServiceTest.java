/*
 * Drives the push-message service under Robolectric: two data messages must post two notifications
 * on the one app channel, with the last keeping the second message's title and text, and a new
 * token must be stored in the session where getFcmToken reads it back. Notifications and channels
 * are read from the shadow of the system NotificationManager.
 */
package com.evmero.blescanner.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.evmero.blescanner.utils.SessionManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    // A data message as Firebase delivers it: the data keys sit in the bundle.
    private static RemoteMessage message(String title, String text) {
        // The title and message keys are the data keys the service reads for the notification.
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", text);
        return new RemoteMessage(data);
    }

    @Test
    public void postsEachMessageOnTheAppChannelCreatedOnce() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Created through Robolectric so the service has a context and a system
        // NotificationManager to post to.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("First", "Keep your distance"));
        service.onMessageReceived(message("Hello", "Someone is near"));

        // Two messages but one channel: the channel is created once and reused.
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals("my_package_channel_1", ((NotificationChannel) manager.getNotificationChannels().get(0)).getId());
        assertEquals(2, manager.size());
        // The service's notificationId points at the latest post, which carries the second
        // message; the count of two shows each message got its own id.
        Notification shown = manager.getNotification(service.notificationId);
        assertEquals("my_package_channel_1", shown.getChannelId());
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Someone is near", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void newTokenIsKeptForTheProfileSync() {
        // The token is stored under the session key fcmid.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-42");
        assertEquals("token-42", new SessionManager(RuntimeEnvironment.getApplication()).getStringData("fcmid"));
        assertEquals("token-42", MyFirebaseMessagingService.getFcmToken(RuntimeEnvironment.getApplication()));
    }
}
