/*
 * Router function that turns a Bundle into the device dynamic-message fragment, passing the bundle
 * through unchanged as its arguments.
 */
package com.brivorio.device.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.device.ui.dynamicmsg.DeviceDynamicMsgFragment;

public class GetDeviceDynamicFragment implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        return DeviceDynamicMsgFragment.newInstance(bundle);
    }
}
