/*
 * Router function that returns the preview message configuration fragment, built by that
 * fragment's factory from the given bundle.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.video.ui.dynamicmsg.PreviewMsgConfigFragment;

/**
 * 实况配置
 */
public class GetPreviewMsgConfigFragment implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        // No defaults are added here, and a null bundle is handed on unchanged.
        PreviewMsgConfigFragment fragment = PreviewMsgConfigFragment.newInstance(bundle);
        return fragment;
    }
}
