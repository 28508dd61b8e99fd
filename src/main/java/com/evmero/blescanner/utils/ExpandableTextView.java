package com.evmero.blescanner.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows its first maxLines lines (from the layout) and, on expand(), grows to its
 * whole text with a height animation; collapse() shrinks it back. The two animator listeners set
 * each animated height and, at the end, the expanded state and the line limit.
 */
public class ExpandableTextView extends AppCompatTextView {
    public boolean expanded;
    public boolean animating;
    /** The line limit of the collapsed view, restored when a collapse ends. */
    public int collapsedMaxLines;
    public long animationDuration = 750L;
    public TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    public TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();
    public int collapsedHeight;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedMaxLines = getMaxLines();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (expanded || animating) {
            return;
        }
        animating = true;
        collapsedHeight = getMeasuredHeight();
        // Measured with no line limit at the current width: the height of the whole text.
        setMaxLines(Integer.MAX_VALUE);
        measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(collapsedHeight, getMeasuredHeight(), expandInterpolator, 0);
    }

    public void collapse() {
        if (!expanded || animating) {
            return;
        }
        animating = true;
        animateHeight(getMeasuredHeight(), collapsedHeight, collapseInterpolator, 1);
    }

    /** Mode 0 ends an expand, 1 a collapse (ExpandCollapseAnimatorListener). */
    public final void animateHeight(int fromHeight, int toHeight, TimeInterpolator interpolator, int mode) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new HeightAnimatorUpdateListener(this, mode));
        animator.addListener(new ExpandCollapseAnimatorListener(this, mode));
        animator.setInterpolator(interpolator);
        animator.setDuration(animationDuration);
        animator.start();
    }
}
