package com.evmero.blescanner.fragments;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evmero.blescanner.adapters.RecommendUsAdapter;
import com.evmero.blescanner.model.RecommendusModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This Retrofit callback fills AboutUsFragment's recommended-apps list.
 */
public final class RecommendUsCallback implements Callback {
	public final AboutUsFragment fragment;

	public RecommendUsCallback(AboutUsFragment aboutUsFragment) {
		this.fragment = aboutUsFragment;
	}

	@Override
	public final void onFailure(Call call, Throwable th) {
	}

	@Override
	public final void onResponse(Call call, Response response) {
		// The full response body is kept on the fragment.
		this.fragment.items = (ArrayList) response.body();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.fragment.context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		this.fragment.recommendUsRecyclerView.setLayoutManager(layoutManager);
		this.fragment.recommendUsAdapter = new RecommendUsAdapter(this.fragment.context, otherApps(this.fragment.context, this.fragment.items));
		this.fragment.recommendUsRecyclerView.setAdapter(this.fragment.recommendUsAdapter);
	}

	/**
	 * The displayed list: the apps less this app's own package and com.evmero.redgreen, compared
	 * case-insensitively. The About screen lists the same. An error reply has no body: no apps.
	 */
	public static ArrayList otherApps(Context context, ArrayList items) {
		ArrayList arrayList = new ArrayList();
		for (int i = 0; items != null && i < items.size(); i++) {
			if (!((RecommendusModel) items.get(i)).packageName.equalsIgnoreCase(context.getPackageName())) {
				if (!((RecommendusModel) items.get(i)).packageName.equalsIgnoreCase("com.evmero.redgreen")) {
					arrayList.add(items.get(i));
				}
			}
		}
		return arrayList;
	}
}
