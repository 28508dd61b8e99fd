/*
 * Finishes an expand or collapse animation of an ExpandableTextView once its animator ends. Mode 0
 * marks the view expanded and mode 1 or any other value marks it collapsed with its collapsed line
 * limit restored. Both paths reset the height to WRAP_CONTENT and clear the animating flag, so the
 * next toggle can start.
 */
package com.evmero.blescanner.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class ExpandCollapseAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final ExpandableTextView textView;

    public ExpandCollapseAnimatorListener(ExpandableTextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                // The max height is lifted first, so the wrap-content height set below can grow to
                // fit the whole text.
                textView.setMaxHeight(Integer.MAX_VALUE);
                textView.setMinHeight(0);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
                textView.expanded = true;
                textView.animating = false;
                return;
            }
            default: {
                textView.expanded = false;
                textView.animating = false;
                textView.setMaxLines(textView.collapsedMaxLines);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
                return;
            }
        }
    }
}
