// Stand-in for com.google.android.gms.internal.ads_identifier.zzh (play-services-ads-identifier),
// an obfuscated Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.ads_identifier;

/** MergedImplementation implements it and asks for no members. */
public interface zzh {
}
