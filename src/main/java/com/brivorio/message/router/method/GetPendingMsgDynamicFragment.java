package com.brivorio.message.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.message.ui.dynamicmsg.PendingMsgDynamicFragment;

/**
 * Router method that builds the to-do / operation message card from the caller's bundle
 * (display_type, msg_item).
 */
public class GetPendingMsgDynamicFragment implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        return PendingMsgDynamicFragment.newInstance(bundle);
    }
}
