package com.common.hatom.templete.topbar;

import com.common.hatom.templete.ITempleteBaseContract;
import com.common.hatom.templete.topbar.bean.TopBarConfig;

/**
 * A template with a native top bar that pages may set.
 */
public interface ITopBarContarct extends ITempleteBaseContract {

    void setTopBarLeftButton(TopBarConfig.Button button);

    void setTopBarRightButton(TopBarConfig.Button button);

    void setTopBarTitle(TopBarConfig.Title title);

    void setTopBarBackground(TopBarConfig.Background background);

    /**
     * Draws the bar from the route data of the page url.
     */
    void setTopbar(String url);
}
