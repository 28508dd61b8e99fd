/*
 * Gson fills this reply from JSON: a top-level message and a nested response object mapped into
 * UserInfo through its SerializedName keys. Callers read the result through the getters. A missing
 * key leaves its field null.
 */
package com.evmero.blescanner.retrofit.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a user's save, update or fetch.
 */
public class ProfileUser {

    public String message;
    /**
     * Null when the reply has no response object, so callers check it first.
     */
    public UserInfo response;

    public String getMessage() {
        return message;
    }

    public UserInfo getResponse() {
        return response;
    }

    /** A user as the server keeps it. */
    public static class UserInfo {
        @SerializedName("user_id")
        public Integer userId;
        @SerializedName("user_firstname")
        public String userFirstname;
        @SerializedName("user_lastname")
        public String userLastname;
        @SerializedName("user_emailid")
        public String userEmailid;
        @SerializedName("user_mobileNumber")
        public String userMobileNumber;
        @SerializedName("user_countryCode")
        public String userCountryCode;
        @SerializedName("user_countryName")
        public String userCountryName;
        /**
         * The only key without the user_ prefix, so it must keep this exact name for Gson to fill
         * it.
         */
        @SerializedName("uploadLogo")
        public String uploadLogo;

        public Integer getUserId() {
            return userId;
        }

        public String getUserFirstname() {
            return userFirstname;
        }

        public String getUserLastname() {
            return userLastname;
        }

        public String getUserEmailid() {
            return userEmailid;
        }

        public String getUserMobileNumber() {
            return userMobileNumber;
        }

        public String getUserCountryCode() {
            return userCountryCode;
        }

        public String getUserCountryName() {
            return userCountryName;
        }

        public String getUploadLogo() {
            return uploadLogo;
        }
    }
}
