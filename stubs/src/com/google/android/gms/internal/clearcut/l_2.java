// Stand-in for an obfuscated com.google.android.gms.internal.clearcut type (play-services-
// clearcut), an obfuscated Google Play services internal that no artifact in the build holds in the
// form com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.clearcut;

/** Copies length bytes from offset out of an array. */
public interface l_2 {
    byte[] d(int offset, int length, byte[] bytes);
}
