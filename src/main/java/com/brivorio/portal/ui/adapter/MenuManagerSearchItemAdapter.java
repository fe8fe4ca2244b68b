package com.brivorio.portal.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The menus whose names match the menu manager's search, as the same square cells without an
 * operate button. A tap gives the listener the cell tagged with its position.
 */
public class MenuManagerSearchItemAdapter extends MenuManagerItemAdapter {

    public MenuManagerSearchItemAdapter(Context context, GridLayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        setOnMenuClickListener(listener);
    }
}
