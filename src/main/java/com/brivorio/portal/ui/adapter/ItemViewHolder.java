package com.brivorio.portal.ui.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row whose view is a data-binding layout; the adapter reaches its views through binding.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ViewDataBinding binding;

    public ItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
