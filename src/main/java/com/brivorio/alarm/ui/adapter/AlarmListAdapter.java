/*
 * RecyclerView adapter that keeps its own copy of the alarm rows. setDatas replaces them and
 * redraws everything, addData appends with a range insert, and setRead updates a row's status in
 * place. Edit mode shows checkboxes, and the choice is held as alarm ids rather than positions, so
 * it survives appends; setEdit clears it either way. Each bind installs a fresh click listener
 * that looks up the holder's position at click time.
 */
package com.brivorio.alarm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.R;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the alarm list and the alarm card: device, time and an unread dot. In edit mode a tap
 * chooses or unchooses the row instead of reaching the click listener.
 */
public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<MsgBean> mDatas = new ArrayList<>();
    /**
     * Ids of chosen rows; getChosenIds hands out a copy, so callers cannot change it.
     */
    private final Set<String> chosenIds = new HashSet<>();
    private boolean edit;
    /**
     * Must be set before rows are tapped outside edit mode; it is called with no null check.
     */
    private OnItemClickListener listener;

    public AlarmListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<MsgBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<MsgBean> datas) {
        int start = mDatas.size();
        // Example: with 20 rows loaded, appending 10 notifies positions 20 to 29, so existing rows
        // are not rebound.
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public List<MsgBean> getDatas() {
        return mDatas;
    }

    /**
     * Entering or leaving edit mode clears the choice.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        chosenIds.clear();
        notifyDataSetChanged();
    }

    public List<String> getChosenIds() {
        // The copy follows HashSet order, not list order.
        return new ArrayList<>(chosenIds);
    }

    /**
     * Drops the unread dot of the alarm with this id, if it is in the list.
     */
    public void setRead(String id) {
        // The loop does not stop at the first match, so every row carrying this id is updated.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId().equals(id)) {
                // Status 1 hides the unread dot, since only status 0 shows it on bind.
                mDatas.get(i).setStatus(1);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_alarm_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgBean item = mDatas.get(position);
        holder.tvDeviceName.setText(item.getDeviceName());
        // alarmTime is "yyyy-MM-dd'T'HH:mm:ss"; it shows with a space for the T.
        holder.tvAlarmTime.setText(item.getAlarmTime().replace('T', ' '));
        // Only status 0 counts as unread; any other value hides the dot.
        holder.ivUnread.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.ckSelect.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.ckSelect.setChecked(chosenIds.contains(item.getId()));
        holder.itemView.setOnClickListener(v -> {
            // Read at click time because the bound position can be out of date after inserts or
            // changes.
            int adapterPosition = holder.getAdapterPosition();
            if (edit) {
                String id = mDatas.get(adapterPosition).getId();
                // remove returns false when the id was absent, so one tap adds the id and the next
                // tap removes it.
                if (!chosenIds.remove(id)) {
                    chosenIds.add(id);
                }
                // Rebinding this row redraws its checkbox from chosenIds.
                notifyItemChanged(adapterPosition);
            } else {
                listener.onItemClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View ivUnread;
        final TextView tvDeviceName;
        final TextView tvAlarmTime;
        final CheckBox ckSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivUnread = itemView.findViewById(R.id.iv_unread);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvAlarmTime = itemView.findViewById(R.id.tv_alarm_time);
            ckSelect = itemView.findViewById(R.id.ck_select);
        }
    }
}
