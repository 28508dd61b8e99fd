/*
 * Checks the app's Volley queue helpers: with the queue stopped, three requests stay pending, so
 * cancelling one tag must cancel only the request added under that tag, and cancelling all must
 * reach the rest, the untagged request included.
 */
package com.evmero.blescanner.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Each call makes a new request with empty listeners; it never reaches a server here.
     */
    static Request<String> request() {
        return new StringRequest("http://localhost:8089/api/getapps", response -> { }, error -> { });
    }

    @Test
    public void cancelsRequestsByTagThenAll() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Held in the queue: nothing is sent while its dispatchers are stopped
        app.getRequestQueue().stop();
        Request<String> tagged = request();
        Request<String> other = request();
        Request<String> untagged = request();
        // The two-argument add attaches the given tag; the one-argument add leaves the request
        // untagged.
        app.addToRequestQueue(tagged, "profile");
        app.addToRequestQueue(other, "reports");
        app.addToRequestQueue(untagged);

        app.cancelPendingRequests("profile");
        assertTrue(tagged.isCanceled());
        assertFalse(other.isCanceled());
        assertFalse(untagged.isCanceled());

        app.cancelAllRequests();
        assertTrue(other.isCanceled());
        assertTrue(untagged.isCanceled());
    }
}
