package com.google.android.gms.internal.measurement;

import com.bumptech.glide.f_2;

/**
 * Holds the shared f_2 that the UTF-8 check f_2.n takes up for a sequence cut off at the end.
 */
public final class g2_2 {
    public static final f_2 a = new f_2();
}
