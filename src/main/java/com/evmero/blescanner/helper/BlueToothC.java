/*
 * Declares BlueToothC, a public class with no fields or methods.
 */
package com.evmero.blescanner.helper;

public class BlueToothC {
}
