/*
 * Callback the view model uses to ask its activity to close.
 */
package com.brivorio.webapp.ui;

public interface WebAppNavigator {

    void exitWebApp();
}
