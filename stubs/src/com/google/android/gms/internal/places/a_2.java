// Stand-in for an obfuscated com.google.android.gms.internal.places type (play-services-places), an
// obfuscated Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.places;

/** Copies length bytes from offset out of an array. */
public interface a_2 {
    byte[] f(int offset, int length, byte[] bytes);
}
