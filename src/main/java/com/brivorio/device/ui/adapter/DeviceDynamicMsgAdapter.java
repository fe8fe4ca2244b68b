/*
 * Adapts the recently-added card's devices to RecyclerView rows. It keeps its own copy of the
 * device list, replaced whole by setDatas, and binds each row's device name and organization path
 * from it. Taps go by adapter position to one listener, which looks the device up through
 * getDatas.
 */
package com.brivorio.device.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.device.R;
import com.brivorio.device.data.local.db.add.RecentAddDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recently-added card: each device's name and the organization path it was added
 * under.
 */
public class DeviceDynamicMsgAdapter extends RecyclerView.Adapter<DeviceDynamicMsgAdapter.ViewHolder> {

    /**
     * Used only to get the inflater for rows.
     */
    private final FragmentActivity mActivity;
    /**
     * Owned by the adapter: setDatas copies into it, so later changes to the caller's list do not
     * show until setDatas is called again. A null datas throws at addAll.
     */
    private final List<RecentAddDevice> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public DeviceDynamicMsgAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setDatas(List<RecentAddDevice> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        // Redraws every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changing it without a notify call leaves the rows out of
     * step with the data.
     */
    public List<RecentAddDevice> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_device_dynamic_msg, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One click listener per holder, reading the position at tap time because the holder is
        // reused for other rows. NO_POSITION, for example while the row is being removed, skips
        // the tap.
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecentAddDevice device = mDatas.get(position);
        // A null name or path shows as empty text.
        holder.tvDeviceName.setText(device.deviceName);
        holder.tvOrgPath.setText(device.deviceOrgPath);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDeviceName;
        final TextView tvOrgPath;

        ViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvOrgPath = itemView.findViewById(R.id.tv_org_path);
        }
    }
}
