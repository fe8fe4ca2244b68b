/*
 * Binds camera search results to rows of item_search_monitor_list, each row showing only the
 * camera's monitor name.
 */
package com.brivorio.portal.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ItemSearchMonitorListBinding;

/**
 * Cameras found by name.
 */
public class SearchMonitorListAdapter extends BaseQuickAdapter<MonitorBean, BaseDataBindingHolder<ItemSearchMonitorListBinding>> {

    public SearchMonitorListAdapter() {
        super(R.layout.item_search_monitor_list);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemSearchMonitorListBinding> holder, MonitorBean item) {
        // The row's single text view takes the monitor name, and the adapter sets up no click
        // handling of its own.
        holder.getDataBinding().tvName.setText(item.getMonitorName());
    }
}
