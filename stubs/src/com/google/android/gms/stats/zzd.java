// Stand-in for com.google.android.gms.stats.zzd (play-services-stats; version 17.0.0 has no zzd),
// an obfuscated Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.stats;

/** MergedImplementation implements it and asks for no members. */
public interface zzd {
}
