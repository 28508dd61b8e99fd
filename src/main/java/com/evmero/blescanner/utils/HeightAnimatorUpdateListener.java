/*
 * Gives an ExpandableTextView the height held in each animation frame, so a ValueAnimator drives
 * the expand or collapse motion. Both modes set the height in the same way.
 */
package com.evmero.blescanner.utils;

import android.animation.ValueAnimator;

public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ExpandableTextView view;

    public HeightAnimatorUpdateListener(ExpandableTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The animator must emit Integer values; a float animator makes this cast throw
                // ClassCastException.
                view.setHeight((Integer) valueAnimator.getAnimatedValue());
                return;
            default:
                view.setHeight((Integer) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
