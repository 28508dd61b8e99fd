// Stand-in for com.google.android.gms.internal.measurement.zzkh (play-services-measurement), an
// obfuscated Google Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.measurement;

/** MergedImplementation implements it and asks for no members. */
public interface zzkh {
}
