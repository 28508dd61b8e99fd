// Stand-in for com.google.android.gms.internal.vision.zzjh (play-services-vision), an obfuscated
// Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.f_2 uses. Only what f_2 needs.
package com.google.android.gms.internal.vision;

/** Looks a value up by its number; f_2 implements it through zzgz. */
public interface zzjh {
    zzje zza(int number);
}
