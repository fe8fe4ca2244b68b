/*
 * Router method that builds the alarm dynamic-message fragment, passing the caller's Bundle
 * straight to its factory.
 */
package com.brivorio.alarm.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.alarm.ui.dynamicmsg.AlarmDynamicMsgFragment;

public class GetAlarmDynamicFragment implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle params) {
        return AlarmDynamicMsgFragment.newInstance(params);
    }
}
