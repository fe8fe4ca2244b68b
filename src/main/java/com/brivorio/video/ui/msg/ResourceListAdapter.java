/*
 * RecyclerView adapter over its own copy of the camera beans; setResources replaces the whole list
 * and redraws every row. Binding loads each picture with Glide. It also sets a click that starts a
 * router request carrying only the monitor code, to a route chosen from the type fixed at
 * construction.
 */
package com.brivorio.video.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivorio.video.R;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.mellera.frame.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Cameras with their last picture (a local thumbnail or an address) and name; a tap opens the
 * camera's single preview or playback, by the list's resource type.
 */
public class ResourceListAdapter extends RecyclerView.Adapter<ResourceListAdapter.Holder> {

    private final ResourceType mResourceType;
    private final List<ResourceBean> mResources = new ArrayList<>();

    public ResourceListAdapter(ResourceType resourceType) {
        mResourceType = resourceType;
    }

    public void setResources(List<ResourceBean> resources) {
        // Copies into the owned list, so later changes to the caller's list reach the adapter only
        // through another call.
        mResources.clear();
        mResources.addAll(resources);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_msg_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ResourceBean resource = mResources.get(position);
        holder.name.setText(resource.getMonitorName());
        // A null or failing address shows the placeholder. Glide tied to the view cancels a stale
        // load when the holder is rebound.
        Glide.with(holder.image).load(resource.getCaptureUrl())
                .placeholder(R.drawable.video_default_no_picture).into(holder.image);
        // The listener is set again on every bind, so a recycled row opens the camera it now
        // shows.
        holder.itemView.setOnClickListener(v -> {
            // Any type other than PREVIEW opens single playback.
            boolean preview = mResourceType == ResourceType.PREVIEW;
            new DefaultUriRequest(v.getContext(), preview ? "/video/singlePreview" : "/video/singlePlayback")
                    .putExtra("monitorCode", resource.getMonitorCode())
                    .start();
        });
    }

    @Override
    public int getItemCount() {
        return mResources.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.msg_resource_image);
            name = itemView.findViewById(R.id.msg_resource_name);
        }
    }
}
