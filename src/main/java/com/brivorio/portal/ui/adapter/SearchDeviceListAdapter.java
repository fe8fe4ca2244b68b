/*
 * Binds device search results to rows of item_search_device_list, one row for each result, showing
 * only the device's name.
 */
package com.brivorio.portal.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ItemSearchDeviceListBinding;

/**
 * Devices found by name.
 */
public class SearchDeviceListAdapter extends BaseQuickAdapter<DeviceSearchRsp, BaseDataBindingHolder<ItemSearchDeviceListBinding>> {

    public SearchDeviceListAdapter() {
        super(R.layout.item_search_device_list);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemSearchDeviceListBinding> holder, DeviceSearchRsp item) {
        // The name is read through the result's nested deviceinfo field, and no other part of the
        // result is shown.
        holder.getDataBinding().tvName.setText(item.deviceinfo.deviceName);
    }
}
