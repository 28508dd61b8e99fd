/*
 * Row click handler for the recommendation list: toggles the holder's expandable description
 * between expanded and collapsed, then logs an analytics event through FirebaseAnalyticsInstance
 * using two string resources read from the adapter's context, on every click whichever way it
 * toggled.
 */
package com.evmero.blescanner.adapters;

import android.view.View;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

public final class RecommendUsClickListener implements View.OnClickListener {

    public RecommendUsClickListener(RecommendUsAdapter adapter, RecommendUsAdapter.RecommendUsAdapterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final RecommendUsAdapter.RecommendUsAdapterViewHolder holder;
    public final RecommendUsAdapter adapter;

    @Override
    public final void onClick(View v) {
        if (!holder.desc.isExpanded()) {
            holder.desc.expand();
        } else {
            holder.desc.collapse();
        }
        FirebaseAnalyticsInstance.sendEvent(adapter.context, adapter.context.getResources().getString(R.string.about_us_screen), adapter.context.getResources().getString(R.string.tapped_recommend_us_layout));
    }

}
