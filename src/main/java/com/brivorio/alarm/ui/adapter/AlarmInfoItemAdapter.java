package com.brivorio.alarm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.R;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One alarm a page on the alarm detail screen: every item is as high as the item height given.
 * Items are shown only once that height is known, so the first layout already starts at the
 * alarm the screen scrolls to.
 */
public class AlarmInfoItemAdapter extends RecyclerView.Adapter<AlarmInfoItemAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MsgBean> mDatas = new ArrayList<>();
    private int itemHeight;

    public AlarmInfoItemAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<MsgBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<MsgBean> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    /**
     * The live list of alarms, in page order.
     */
    public List<MsgBean> getDatas() {
        return mDatas;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_alarm_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgBean item = mDatas.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = itemHeight;
        holder.itemView.setLayoutParams(params);
        holder.tvDeviceName.setText(item.getDeviceName());
        // alarmTime is "yyyy-MM-dd'T'HH:mm:ss"; it shows with a space for the T.
        holder.tvAlarmTime.setText(item.getAlarmTime().replace('T', ' '));
    }

    @Override
    public int getItemCount() {
        return itemHeight > 0 ? mDatas.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDeviceName;
        final TextView tvAlarmTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvAlarmTime = itemView.findViewById(R.id.tv_alarm_time);
        }
    }
}
