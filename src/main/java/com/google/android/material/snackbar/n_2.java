package com.google.android.material.snackbar;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * The scanning service's foreground start on API 31+, where the start names its service types.
 */
public final class n_2 {

    /** Starts the service in the foreground with the types the manifest declares (location|connectedDevice). */
    @TargetApi(31)
    public static void r(Service service, Notification notification) {
        service.startForeground(2, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION | ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
