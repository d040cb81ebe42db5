/*
 * Binds a list of OtherApps to grid cells, each showing the title and an image loaded with Glide
 * from the app's image address. The click listener is set in onBindViewHolder, so a reused cell
 * always opens the app bound to it last. A tap starts an ACTION_VIEW intent on the stored link and
 * then logs a cross_promotion event with the title.
 */
package com.torvivan.tamilrecipes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;

import com.bumptech.glide.Glide;
import com.torvivan.Model.OtherApps;

import java.util.List;

/**
 * Grid of promoted apps on the entry screen. A tap opens the app's link in a new task.
 */
public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.AppHolder> {
    Context context;
    List<OtherApps> apps;

    public OtherAppsAdapter(Context context, List<OtherApps> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Looks up the two child views once per inflated cell, so binding needs no further
     * findViewById.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public AppHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.grid_img);
            title = itemView.findViewById(R.id.grid_txt);
        }
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, as RecyclerView
        // attaches the cell itself.
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        OtherApps app = apps.get(position);
        holder.title.setText(app.getTitle());
        Glide.with(holder.image).load(app.getImage()).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
            // Lets startActivity work even when context is not an Activity, which Android requires
            // in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Logged only after startActivity returns, so a link that no app can open throws
            // before anything is recorded.
            Analytics.logEvent("cross_promotion", "app_name", app.getTitle());
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
