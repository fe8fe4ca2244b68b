/*
 * Turns a close request into a call on the navigator that WebAppActivity sets.
 */
package com.brivorio.webapp.ui;

import com.brivorio.mobile.base.ui.base.BaseViewModel;

public class WebAppViewModel extends BaseViewModel<WebAppNavigator> {
    public void closeWebApp() {
        getNavigator().exitWebApp();
    }
}
