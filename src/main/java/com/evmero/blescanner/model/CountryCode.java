package com.evmero.blescanner.model;

/**
 * One entry of assets/country.json: a country's name and its calling code.
 */
public class CountryCode {
    public String country;
    public String callingCode;

    public String getCountry() {
        return country;
    }

    public String getCallingCode() {
        return callingCode;
    }
}
