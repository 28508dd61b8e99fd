package com.evmero.blescanner.imageUtils;

import android.content.Context;

/**
 * Made by the recommended-apps list, which then drops it: the list's logos load through Glide.
 */
public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
