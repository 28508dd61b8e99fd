package com.evmero.blescanner.retrofit.model;

/**
 * The server's answer to an analytics record.
 */
public class SaveAnalyticsResponse {

    public String message;

    public String getMessage() {
        return message;
    }
}
