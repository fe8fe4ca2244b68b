package com.brivorio.portal.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ItemSearchAlarmListBinding;

/**
 * Alarm messages found by device name: the device and when the alarm happened.
 */
public class SearchAlarmListAdapter extends BaseQuickAdapter<MsgBean, BaseDataBindingHolder<ItemSearchAlarmListBinding>> {

    private final Context mContext;

    public SearchAlarmListAdapter(Context context) {
        super(R.layout.item_search_alarm_list);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemSearchAlarmListBinding> holder, MsgBean item) {
        ItemSearchAlarmListBinding binding = holder.getDataBinding();
        binding.tvName.setText(item.getDeviceName());
        // alarmTime is "yyyy-MM-dd'T'HH:mm:ss"; it shows with a space for the T.
        binding.tvTime.setText(mContext.getString(R.string.b_portal_alarm_time, item.getAlarmTime().replace('T', ' ')));
    }
}
