/*
 * Gson fills this reply from JSON: message from the top-level key, and the nested response object
 * into Contact through its SerializedName keys. Callers read the result through the getters. A key
 * missing from the reply leaves its field null.
 */
package com.evmero.blescanner.retrofit.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an emergency contact's save, update or fetch, and to an alert call.
 */
public class ContactPerson {

    public String message;
    /**
     * Null when the reply carries no response object, so callers check it before reading the
     * contact.
     */
    public Contact response;

    public String getMessage() {
        return message;
    }

    public Contact getResponse() {
        return response;
    }

    /** An emergency contact as the server keeps it. */
    public static class Contact {
        /**
         * SerializedName maps the server's mixed snake and camel keys, such as
         * contactperson_mobileNumber, to the Java field names.
         */
        @SerializedName("contact_person_id")
        public Integer contactPersonId;
        @SerializedName("contactperson_firstname")
        public String contactpersonFirstname;
        @SerializedName("contactperson_lastname")
        public String contactpersonLastname;
        @SerializedName("contactperson_emailid")
        public String contactpersonEmailid;
        @SerializedName("contactperson_mobileNumber")
        public String contactpersonMobileNumber;
        /**
         * Country code and mobile number arrive as separate strings. Joining them into a dialable
         * number is left to the caller.
         */
        @SerializedName("contactperson_countryCode")
        public String contactpersonCountryCode;
        @SerializedName("contactperson_countryName")
        public String contactpersonCountryName;

        public Integer getContactPersonId() {
            return contactPersonId;
        }

        public String getContactpersonFirstname() {
            return contactpersonFirstname;
        }

        public String getContactpersonLastname() {
            return contactpersonLastname;
        }

        public String getContactpersonEmailid() {
            return contactpersonEmailid;
        }

        public String getContactpersonMobileNumber() {
            return contactpersonMobileNumber;
        }

        public String getContactpersonCountryCode() {
            return contactpersonCountryCode;
        }

        public String getContactpersonCountryName() {
            return contactpersonCountryName;
        }
    }
}
