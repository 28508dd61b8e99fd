/*
 * Stateless checks on form fields and card details, each returning true when the input passes.
 * Most string checks treat null as valid and reject only empty or out-of-range values, so the
 * caller must test null itself when a field is required. isValidNumer, isCountryCodeValid and the
 * card number and date checks reject null.
 */
package com.evmero.blescanner.utils;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import java.util.Calendar;

public class Validations {

    public static boolean isValidEmail(String email) {
        // Only an "@" somewhere is required, so "a@" passes.
        return (email == null) || ((!email.isEmpty()) && (email.contains("@")));
    }

    public static boolean isValidPassword(String password) {
        // The length must be 8 to 16 inclusive, so 7 characters fail and 16 pass.
        return (password == null) || ((!password.isEmpty()) && (password.length() >= 8) && (password.length() <= 16));
    }

    public static boolean isValidPinForKid(String password) {
        // Exactly 4 characters are required, with no digit check, so "abcd" passes.
        return (password == null) || ((!password.isEmpty()) && (password.length() >= 4) && (password.length() <= 4));
    }

    public static boolean isValiddob(String dob) {
        return (dob == null) || !dob.isEmpty();
    }

    public static boolean isValidMobileNum(String mobileNumber) {
        // At least 14 characters of any kind, with no upper bound.
        return (mobileNumber == null) || ((!mobileNumber.isEmpty()) && (mobileNumber.length() >= 14));
    }

    public static boolean isValidNumer(String number) {
        // Unlike most checks here, null fails; any non-empty string passes.
        return (number != null) && ((!number.isEmpty()) || (number.length() > 0));
    }

    public static boolean isValidFirstName(String firstname) {
        // Length 3 to 30 inclusive; a two-letter name fails.
        return (firstname == null) || ((!firstname.isEmpty()) && (firstname.length() >= 3) && (firstname.length() <= 30));
    }

    public static boolean isValidLastName(String lastName) {
        // Length 2 to 30 inclusive, one character shorter than the first-name minimum.
        return (lastName == null) || ((!lastName.isEmpty()) && (lastName.length() >= 2)  && (lastName.length() <= 30));
    }

    public static boolean isValidContactName(String contactName) {
        return (contactName == null) || ((!contactName.isEmpty()) && (contactName.length() >= 3) && (contactName.length() <= 30));
    }

    public static boolean isValidAddress(String address) {
        // Length 10 to 500 inclusive.
        return (address == null) || ((!address.isEmpty()) && (address.length() >= 10) && (address.length() <= 500));
    }

    public static boolean isValidRelation(String relation) {
        return (relation == null) || ((!relation.isEmpty()) && (relation.length() >= 2) && (relation.length() <= 30));
    }


    /**
     * True only for a non-null view with non-empty text. The inner check turns the null-text case
     * back to false.
     */
    public static boolean isCountryCodeValid(AutoCompleteTextView autoCompleteTextView) {

        boolean isValid = false;
        if (autoCompleteTextView != null) {
            if (autoCompleteTextView.getText() == null || !autoCompleteTextView.getText().toString().isEmpty()) {
                isValid = true;
                if (autoCompleteTextView.getText() == null) {
                    isValid = false;
                }
            }

        }
        return isValid;
    }

    public static boolean isCardValidUserName(String username) {
        // The username must match the whole of USER_NAME_PATTERN. A null username reaches
        // matcher() and throws NullPointerException.
        return AppStrings.Constants.USER_NAME_PATTERN.matcher(username).matches();
    }

    public static boolean isCardNumberValid(String cardNumber) {
        // Only the length is tested: 13, 14, 15 or 16 characters pass, with no digit or checksum
        // test.
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 4 &&
                (cardNumber.length() == 16 || cardNumber.length() == 15 || cardNumber.length() == 13 || cardNumber.length() == 14))
            return true;
        return false;
    }

    /**
     * Only the month is checked, and it must be exactly two characters; the year isn't read.
     */
    public static boolean isCardValidDate(String month, String year) {
        if (!TextUtils.isEmpty(month) && month.length() == 2) {
            return true;
        }
        return false;
    }

    /**
     * True when the month and year fall in the current month or later. A non-numeric value throws
     * NumberFormatException, which is caught and gives false.
     */
    public static boolean isCardValidDate1(String monthStr, String yearStr) {
        try {
/*
Date should be futrue date from today and today and month and year should not be empty
 */
            if (!TextUtils.isEmpty(monthStr) && monthStr.length() <= 2 &&
                    !TextUtils.isEmpty(yearStr) && yearStr.length() == 4) {
                //0 is index
                int month = Integer.parseInt(monthStr) - 1;
                int year = Integer.parseInt(yearStr);
                Calendar calendar1, calendar2;
                calendar1 = Calendar.getInstance();
                // Both calendars get the same day and time fields, so the comparison depends only
                // on month and year.
                calendar1.set(Calendar.DAY_OF_MONTH, 1);
                calendar1.set(Calendar.HOUR, 12);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);

                calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.DAY_OF_MONTH, 1);
                calendar2.set(Calendar.HOUR, 12);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);
                calendar2.set(Calendar.MILLISECOND, 0);
                // "00" becomes -1 and "13" becomes 12, and both are rejected here.
                if (month > -1 && month < 12 && year > -1) {
                    calendar2.set(Calendar.MONTH, month);
                    calendar2.set(Calendar.YEAR, year);
                    // A result of zero or less means the card's month is this month or later, so a
                    // card that expires this month still passes. In month 5 of year Y, "05" with Y
                    // passes and "04" with Y fails.
                    if (calendar1.compareTo(calendar2) <= 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
