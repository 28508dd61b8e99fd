// Stand-in for com.google.android.gms.internal.maps.zze (play-services-maps), an obfuscated Google
// Play services internal that no artifact in the build holds in the form com.bumptech.glide.f_2
// uses. Only what f_2 needs.
package com.google.android.gms.internal.maps;

/** f_2 implements it and asks for no members. */
public interface zze {
}
