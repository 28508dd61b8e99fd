/*
 * Gson type token for the report list parsed in onCreate.
 */
package com.evmero.blescanner.ui;

import com.google.gson.reflect.TypeToken;
import com.evmero.blescanner.service.BlueToothModelClass;

import java.util.ArrayList;

class ReportsListTypeToken extends TypeToken<ArrayList<BlueToothModelClass>> {
}
