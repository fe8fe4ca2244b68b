package com.brivorio.device.ui.adapter;

/**
 * A tap on a list row.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
