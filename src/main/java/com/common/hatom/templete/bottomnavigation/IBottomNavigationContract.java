package com.common.hatom.templete.bottomnavigation;

import com.common.hatom.templete.ITempleteBaseContract;
import com.common.hatom.templete.bottomnavigation.bean.BottomNavigationConfig;

/**
 * A template with native bottom tabs, one page each.
 */
public interface IBottomNavigationContract extends ITempleteBaseContract {

    void setItemConfig(int position, BottomNavigationConfig config);

    void selectItem(int position);

    /**
     * Selects the tab whose page is url.
     */
    void selectItem(String url);

    void setBadge(int position, int number);
}
