package com.brivorio.portal.router.callback;

/**
 * What a portal screen does when another part of the app calls it back through
 * {@link PortalCallbackManager}.
 */
public interface PortalCallback {

    /**
     * Shows the red dot on the menu of the given model (its code, e.g. "01").
     */
    void showRedDotInMenu(Object o);
}
