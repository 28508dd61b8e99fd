/*
 * Handles a tap on a recommended app's install icon. Through the adapter's context it opens the
 * app if the package is installed and launchable. Otherwise it sends the user to that package's
 * store listing.
 */
package com.evmero.blescanner.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evmero.blescanner.model.RecommendusModel;

/**
 * The install icon of a recommended app: opens the app when it is installed, else its store page.
 */
public final class InstallIconClickListener implements View.OnClickListener {
    public final RecommendUsAdapter adapter;
    public final RecommendusModel model;
    public final int position;

    public InstallIconClickListener(RecommendUsAdapter adapter, RecommendusModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This is null for a package with no launcher activity, so an installed app without one
        // still falls through to the store page.
        Intent launch = adapter.context.getPackageManager().getLaunchIntentForPackage(model.packageName);
        if (RecommendUsAdapter.isPackageExisted(adapter.context, model.packageName) && launch != null) {
            adapter.context.startActivity(launch);
            return;
        }
        try {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + model.packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + model.packageName)));
        }
    }
}
