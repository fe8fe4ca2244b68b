/*
 * Router method that builds the alarm list fragment, handing the caller's Bundle unchanged to its
 * factory.
 */
package com.brivorio.alarm.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.alarm.ui.alarm.AlarmListFragment;

public class GetAlarmListFragmentMethod implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle params) {
        return AlarmListFragment.newInstance(params);
    }
}
