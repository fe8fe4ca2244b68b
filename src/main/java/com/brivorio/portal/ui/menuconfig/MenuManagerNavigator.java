package com.brivorio.portal.ui.menuconfig;

/**
 * What MenuManagerViewModel reports back to the menu manager screen after saving the user's menus.
 */
public interface MenuManagerNavigator {

    void saveMenuSuccess();

    void saveMenuFailed();
}
