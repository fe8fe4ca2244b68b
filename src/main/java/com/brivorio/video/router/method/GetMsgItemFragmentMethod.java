/*
 * Router function that picks a message list fragment from an action string and a direction,
 * passing the bundle straight to that fragment's factory.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func3;
import com.brivorio.video.ui.msg.HorizontalMsgFragment;
import com.brivorio.video.ui.msg.VerticalMsgFragment;

public class GetMsgItemFragmentMethod implements Func3<Bundle, Integer, String, Fragment> {

    @Override
    public Fragment call(Bundle bundle, Integer direction, String intentAction) {
        if ("videoHistory".equals(intentAction)) {
            // Direction 0 selects the horizontal list, and any other value, such as 1, selects the
            // vertical one; because the Integer is unboxed here, a null direction throws.
            if (direction == 0) {
                return HorizontalMsgFragment.newInstance(bundle);
            } else {
                return VerticalMsgFragment.newInstance(bundle);
            }
        }
        // Any action other than "videoHistory", null included, yields no fragment.
        return null;
    }

}
