/*
 * BaseQuickAdapter that fills each item_my_menu_list_layout row with the menu's name and loads its
 * icon with the image loader, using the context given to the constructor. Unlike MenuAdapter, it
 * sets no placeholder or error image.
 */
package com.brivorio.portal.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.portal.R;

public class MyMenuAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {

    private Context mContext;

    public MyMenuAdapter(Context context) {
        super(R.layout.item_my_menu_list_layout);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Menu menu) {
        baseViewHolder.setText(R.id.tv_menuName, menu.getMenuName());
        MelleraImageLoader.with(mContext)
                .load(menu.getMenuIcon())
                .into((ImageView) baseViewHolder.getView(R.id.iv_menuIcon));
    }
}
