package com.brivorio.portal.ui.login;

/**
 * 模块描述：登陆模块 LoginNavigator
 */
public interface LoginNavigator {
    /**
     * 跳转到首页
     */
    void goToPortalActivity();


    /**
     * 跳转到绑定手机页面进行手机核查
     */
    void goToPhoneCheck();

    /**
     * 展示loading
     */
    void showLoading(String message);

    /**
     * 隐藏loading
     */
    void dismissLoading();
}
