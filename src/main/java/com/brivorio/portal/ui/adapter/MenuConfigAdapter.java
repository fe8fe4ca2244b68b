package com.brivorio.portal.ui.adapter;

import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.portal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The settings rows: one per menu that has a settings page, titled with the menu name.
 */
public class MenuConfigAdapter extends BaseQuickAdapter<MenuConfig, BaseViewHolder> {

    public MenuConfigAdapter() {
        super(R.layout.item_list_text);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MenuConfig menuConfig) {
        baseViewHolder.setText(R.id.tv_name, menuConfig.getMenuName());
    }
}
