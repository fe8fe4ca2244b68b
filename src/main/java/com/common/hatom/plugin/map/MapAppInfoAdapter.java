/*
 * Shows each MapAppInfo of a list as one row inflated from the map-app item layout, with the icon
 * and name set from that entry. A tap and a long press on a row are both passed to one optional
 * listener, with the entry and its current position.
 */
package com.common.hatom.plugin.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.hatom.R;

import java.util.ArrayList;

/**
 * The map apps in the navigation sheet: icon and name; a tap or a long press goes to the listener.
 */
public class MapAppInfoAdapter extends RecyclerView.Adapter<MapAppInfoAdapter.ViewHolder> {

    /**
     * Gets the entry bound to the row, the tapped view and the row's adapter position at the time
     * of the gesture.
     */
    public interface OnItemClickListener {
        void onItemClick(MapAppInfo mapAppInfo, View view, int position);

        void onItemLongClick(MapAppInfo mapAppInfo, View view, int position);
    }

    private final Context mContext;
    private final ArrayList<MapAppInfo> mList;
    /**
     * May stay null; rows still show, and a tap or long press then does nothing else.
     */
    private OnItemClickListener mListener;

    /**
     * The list is kept as given, so later changes to it appear only after the caller notifies the
     * adapter.
     */
    public MapAppInfoAdapter(Context context, ArrayList<MapAppInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mellera_lib_item_map_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The entry is captured at bind time; a rebind for another position installs fresh
        // listeners holding the new entry.
        final MapAppInfo info = mList.get(position);
        holder.icon.setImageDrawable(info.getAppIcon());
        holder.name.setText(info.getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, not bind time, so it follows moves; it can
                    // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    mListener.onItemClick(info, v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(info, v, holder.getAdapterPosition());
                }
                // Returns true even with no listener, which consumes the long press so no click
                // follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the icon and name views once per row, so binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_map_icon);
            name = itemView.findViewById(R.id.tv_map_name);
        }
    }
}
