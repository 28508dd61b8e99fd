// Stand-in for com.google.android.gms.internal.maps.zze (play-services-maps), an obfuscated Google
// Play services internal that no artifact in the build holds in the form
// com.bumptech.glide.MergedImplementation uses. Only what MergedImplementation needs.
package com.google.android.gms.internal.maps;

/** MergedImplementation implements it and asks for no members. */
public interface zze {
}
