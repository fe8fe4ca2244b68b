/*
 * Callbacks through which AuthPhoneViewModel drives its screen: a loading indicator and two
 * navigation exits.
 */
package com.brivorio.portal.ui.password;

/**
 * 导航接口
 */
public interface AuthPhoneNavigator {
    /**
     * 显示loading
     *
     * @param msg msg
     */
    void showLoading(String msg);

    /**
     * 取消显示loading
     */
    void dismissLoading();

    void goToPortalActivity();

    void goToModifyPwd(String verifyCode);

}
