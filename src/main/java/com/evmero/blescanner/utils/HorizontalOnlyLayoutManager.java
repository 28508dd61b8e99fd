/*
 * A LinearLayoutManager that reports horizontal scrolling as allowed and vertical scrolling as
 * never allowed, whatever its layout orientation.
 */
package com.evmero.blescanner.utils;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class HorizontalOnlyLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    protected HorizontalOnlyLayoutManager() {
        super(null);
    }
}
