// Stand-in for com.google.android.gms.internal.vision.zzjh (play-services-vision), an obfuscated
// Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.vision;

/** Looks a value up by its number; MergedImplementation implements it through zzgz. */
public interface zzjh {
    zzje zza(int number);
}
