/*
 * Fills a list of recommended apps from RecommendusModel entries: each row shows a title, a
 * bulleted expandable description, a Glide-loaded logo, and an icon telling whether the package is
 * installed and enabled. Entries for this app and one fixed package are skipped at bind time, and
 * the row and the install icon get fresh click listeners on every bind.
 */
package com.evmero.blescanner.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evmero.blescanner.R;
import com.evmero.blescanner.imageUtils.ImageLoader;
import com.evmero.blescanner.model.RecommendusModel;
import com.evmero.blescanner.utils.ExpandableTextView;

import java.util.ArrayList;

public class RecommendUsAdapter extends RecyclerView.Adapter<RecommendUsAdapter.RecommendUsAdapterViewHolder> {
    /**
     * Raw list; each element is cast to RecommendusModel on bind, so an element of another type
     * fails there with ClassCastException.
     */
    public ArrayList items = new ArrayList<RecommendusModel>();
    public final Context context;


    public RecommendUsAdapter(Context context, ArrayList<RecommendusModel> items) {
        this.items = items;
        this.context = context;
        new ImageLoader(context);
    }

    /**
     * True only if the package is installed and its application is enabled: a
     * NameNotFoundException from getApplicationInfo leaves enabled at 0, and any exception from
     * getPackageInfo returns false. For example, an installed but disabled package passes the
     * second lookup yet returns false.
     */
    public static boolean isPackageExisted( Context context, String targetPackage) {
        int enabled = 0;
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (info != null) {
            enabled = info.enabled ? 1 : 0;
        }


        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage,
                    PackageManager.GET_META_DATA);
            return enabled != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Malformed input throws IllegalArgumentException, and undecodable bytes make BitmapFactory
     * return null.
     */
    public Bitmap decodeBase64(String input) {
        var decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own recycled-view pool, so a
        // holder built for position 3 is only ever rebound at position 3.
        return position;
    }


    @NonNull
    @Override
    public RecommendUsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_us_list_item, parent, false);
        return new RecommendUsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendUsAdapterViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RecommendusModel data = (RecommendusModel) items.get(position);

        // Rows for this app's own package or the one fixed package return before any view is set,
        // so they keep the inflated layout's defaults while still counted by getItemCount.
        // data.packageName must be non-null, or the second check throws.
        if (context.getPackageName().equalsIgnoreCase(data.packageName) || data.packageName.equalsIgnoreCase("com.evmero.redgreen"))
            return;
        holder.title.setText(data.title);
        // First the two-character text backslash-n is deleted, then each real line break gains a
        // bullet and a tab after it, so lines A and B become A, then a line starting with bullet,
        // tab and B; the first line gets no bullet.
        String description = data.description.replace("\\n", "");
        holder.desc.setText(description.replace("\n", "\n" + "●" + "\t"));

        if (isPackageExisted(context, data.packageName)) {
            holder.recommendUsItemDownloadIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_installed));
        } else {
            holder.recommendUsItemDownloadIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_install));
        }
        // A failure while starting the Glide request is printed rather than thrown; images that
        // fail to load later show the same logo as the placeholder.
        try {
            Glide.with(context)
                    .load(data.logo_imag)
                    .placeholder(R.drawable.ic_unfold_logo) // can also be a drawable
                    .error(R.drawable.ic_unfold_logo) // will be displayed if the image cannot be loaded
                    .thumbnail(0.1F) // shows a 10% sized thumbnail first
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(holder.logo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.recommendationLayout.setOnClickListener(new RecommendUsClickListener(this, holder));
        holder.recommendUsItemDownloadIV.setOnClickListener(new InstallIconClickListener(this, data, position));

    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }


    /**
     * Looks up each row view once at creation and sets up the description's expand and collapse
     * animation, so binds only fill in data.
     */
    public class RecommendUsAdapterViewHolder extends RecyclerView.ViewHolder {


        public ImageView logo;
        public TextView title;
        public ImageView recommendUsItemDownloadIV;
        public ExpandableTextView desc;
        public RelativeLayout recommendationLayout;

        public RecommendUsAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.desc);
            desc.setAnimationDuration(1750L);
            // set interpolators for both expanding and collapsing animations
            desc.setInterpolator(new OvershootInterpolator());
            desc.setExpandInterpolator(new OvershootInterpolator());
            desc.setCollapseInterpolator(new OvershootInterpolator());
            title = itemView.findViewById(R.id.title);
            logo = itemView.findViewById(R.id.logo);
            recommendUsItemDownloadIV = itemView.findViewById(R.id.recommendUsItemDownloadIV);
            recommendationLayout = itemView.findViewById(R.id.recommendationLayout);

        }
    }

}
