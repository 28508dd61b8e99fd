/*
 * Gives Gson the full generic list type, ArrayList of BlueToothModelClass, for deserializing
 * stored JSON.
 */
package com.evmero.blescanner.ui;

import com.google.gson.reflect.TypeToken;
import com.evmero.blescanner.service.BlueToothModelClass;

import java.util.ArrayList;

class BlueToothModelListToken extends TypeToken<ArrayList<BlueToothModelClass>> {
}
