// Stand-in for com.google.android.gms.internal.vision.zzgz (play-services-vision), an obfuscated
// Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.vision;

public final class zzgz {

    /** The value with this number: none is known here, so null, as the lookup gives for a number it lacks. */
    public static zzje zza(int number) {
        return null;
    }
}
