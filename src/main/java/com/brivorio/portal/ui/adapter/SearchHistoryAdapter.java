/*
 * Shows each stored search keyword as one row of list_item_search_history by passing the string to
 * the row's data binding.
 */
package com.brivorio.portal.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ListItemSearchHistoryBinding;

/**
 * The search history, one keyword a row.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseDataBindingHolder<ListItemSearchHistoryBinding>> {

    public SearchHistoryAdapter() {
        super(R.layout.list_item_search_history);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ListItemSearchHistoryBinding> holder, String keywords) {
        ListItemSearchHistoryBinding binding = holder.getDataBinding();
        binding.setText(keywords);
        // Applies the binding at once, so a recycled row shows its new keyword by the end of this
        // bind call and not on a later frame.
        binding.executePendingBindings();
    }
}
