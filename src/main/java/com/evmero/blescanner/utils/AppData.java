/*
 * Keeps one AppData object, created when the class loads and returned by getInstance.
 */
package com.evmero.blescanner.utils;

public class AppData {

    public static final AppData instance = new AppData();

    public static AppData getInstance() {
        return instance;
    }
}
