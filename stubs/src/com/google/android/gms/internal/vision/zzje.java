// Stand-in for com.google.android.gms.internal.vision.zzje (play-services-vision), an obfuscated
// Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.vision;

/** A value that zzgz.zza looks up by its number. */
public interface zzje {
}
