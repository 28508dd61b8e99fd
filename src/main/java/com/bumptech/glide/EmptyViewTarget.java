/*
 * Binds a view to a Glide target whose load-failed, cleared and ready callbacks all do nothing, so
 * any drawable or resource passed to them is dropped.
 */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class EmptyViewTarget extends CustomViewTarget {
    public EmptyViewTarget(int variant, View view) {
        super(view);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
    }
}
