package com.google.android.gms.internal.vision;

/**
 * Copies length bytes from offset out of an array (MergedImplementation gives the form that never pads).
 */
public interface e1_2 {
    byte[] a(int offset, int length, byte[] bytes);
}
