package com.brivorio.alarm.ui.alarm;

/**
 * What AlarmListViewModel tells the alarm screens.
 */
public interface AlarmListNavigator {

    void showToast(String info);

    /**
     * The alarm with this id is now read on the server.
     */
    void setReadedSuccess(String id);

    /**
     * A page of alarms could not be loaded.
     */
    void getPageDataFailed();
}
