package com.evmero.blescanner.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Applies each animated value as the view's height. The animator must produce Integer values, for
 * example ValueAnimator.ofInt, or the cast fails. Both modes behave the same.
 */
public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ExpandableTextView view;

    public HeightAnimatorUpdateListener(ExpandableTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = view;
        switch (mode) {
            case 0:
                textView.setHeight((Integer) valueAnimator.getAnimatedValue());
                return;
            default:
                textView.setHeight((Integer) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
