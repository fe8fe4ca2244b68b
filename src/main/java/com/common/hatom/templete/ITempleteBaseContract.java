package com.common.hatom.templete;

import com.common.hatom.core.MelleraFragment;

import java.util.HashMap;

/**
 * What a template activity does for the page router plugin.
 */
public interface ITempleteBaseContract {

    /**
     * Opens url, a page of the given template type ("standard", "topbar", "bottomNavigation"),
     * from the fragment's page.
     *
     * @return false when it cannot be opened
     */
    boolean onPushPage(MelleraFragment fragment, String templete, String url, HashMap<String, String> params);

    /**
     * Goes back to the open page url.
     *
     * @return false when no such page is open
     */
    boolean onPopPage(MelleraFragment fragment, String url, HashMap<String, String> params);

    /**
     * Goes back from the fragment's page.
     */
    boolean onPopPage(MelleraFragment fragment);
}
