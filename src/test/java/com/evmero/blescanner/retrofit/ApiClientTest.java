package com.evmero.blescanner.retrofit;

import static org.junit.Assert.assertEquals;

import com.evmero.blescanner.retrofit.model.ProfileUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void savesThenFetchesAUserThroughTheAppsClient() throws Exception {
        ApiServer server = ApiServer.start(8089);
        try {
            // Uses the app's own client, so the request goes to the base URL it is built with.
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            JsonObject user = new JsonObject();
            user.addProperty("user_imei", "device-1");
            user.addProperty("user_firstname", "Asha");
            user.addProperty("user_countryCode", "91");
            user.addProperty("uploadLogo", "AQID");
            ProfileUser saved = api.saveUser(user).execute().body();

            // The endpoint takes a path with its query, built from the id the save returned.
            ProfileUser fetched = api.getprofiledetails("getUserInfoByUserId?user_id=" + saved.getResponse().getUserId()).execute().body();
            assertEquals(saved.getResponse().getUserId(), fetched.getResponse().getUserId());
            assertEquals("Asha", fetched.getResponse().getUserFirstname());
            assertEquals("91", fetched.getResponse().getUserCountryCode());
            assertEquals("http://localhost:8089/logos/1.jpg", fetched.getResponse().getUploadLogo());
            // The server keeps the raw saved JSON by user id, which shows the device id reached
            // it.
            assertEquals("device-1", server.users.get(saved.getResponse().getUserId()).get("user_imei").getAsString());
        } finally {
            server.stop();
        }
    }
}
