package com.brivorio.device.ui.manual;

/**
 * What the manual add screen does for its view model.
 */
public interface ManualInputNavigator {

    /**
     * The device is added: the screen closes.
     */
    void addSuccess();

    /**
     * The device is not on a network yet: Wi-Fi configuration opens.
     */
    void goToWiFiConfigActivity();

    void showLoading(String msg);

    void dismissLoading();
}
