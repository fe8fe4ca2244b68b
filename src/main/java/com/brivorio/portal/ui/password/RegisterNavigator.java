/*
 * Lets RegisterViewModel show or hide loading and leave after registering.
 */
package com.brivorio.portal.ui.password;

/**
 * 注册页面
 */

public interface RegisterNavigator {
    void showLoading(String msg);

    void dismissLoading();

    void goBackToLoginActivity();
}
