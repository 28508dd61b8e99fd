package com.evmero.blescanner;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evmero.DistanceD";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "1.0.13.1";
    public static final String GoogleSecAPIKEY = "YOUR_GOOGLE_API_KEY";
}
