/*
 * Gson type token for the report list parsed in onItemSelected.
 */
package com.evmero.blescanner.ui;

import com.google.gson.reflect.TypeToken;
import com.evmero.blescanner.service.BlueToothModelClass;

import java.util.ArrayList;

class ReportsHoursListTypeToken extends TypeToken<ArrayList<BlueToothModelClass>> {
}
