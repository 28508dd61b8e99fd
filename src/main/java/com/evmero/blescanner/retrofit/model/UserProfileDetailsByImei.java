package com.evmero.blescanner.retrofit.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a lookup by device id: the user, if one is kept for it, and the alert
 * settings the server allows.
 */
public class UserProfileDetailsByImei {

    public Details response;

    public Details getResponse() {
        return response;
    }

    public static class Details {
        public ProfileUser.UserInfo userInfo;
        public Settings settings;

        public ProfileUser.UserInfo getUserInfo() {
            return userInfo;
        }

        public Settings getSettings() {
            return settings;
        }
    }

    /** Whether call and SMS alerts are offered, as "true" or "false". */
    public static class Settings {
        @SerializedName("call_value")
        public String callValue;
        @SerializedName("sms_value")
        public String smsValue;

        public String getCallValue() {
            return callValue;
        }

        public String getSmsValue() {
            return smsValue;
        }
    }
}
