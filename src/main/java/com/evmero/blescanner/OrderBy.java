/*
 * Comparator ordering BlueToothModelClass items by value, highest first, because the arguments to
 * Integer.compare are swapped.
 */
package com.evmero.blescanner;

import com.evmero.blescanner.service.BlueToothModelClass;

import java.util.Comparator;

public class OrderBy implements Comparator<BlueToothModelClass> {
    @Override
    public int compare(BlueToothModelClass o1, BlueToothModelClass o2) {
        return Integer.compare(o2.value, o1.value);
    }
}
