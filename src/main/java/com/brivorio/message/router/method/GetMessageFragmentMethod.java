package com.brivorio.message.router.method;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func2;
import com.brivorio.message.ui.message.MessageFragment;

/**
 * Router method that builds the message list for the portal's bottom tab "/message/message": the
 * caller's context and bundle, as the tabs of H5 menus are built.
 */
public class GetMessageFragmentMethod implements Func2<Context, Bundle, Fragment> {

    @Override
    public Fragment call(Context context, Bundle bundle) {
        return MessageFragment.newInstance(bundle);
    }
}
