/*
 * Router function that returns the playback message configuration fragment, built by that
 * fragment's factory from the given bundle.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.video.ui.dynamicmsg.PlaybackMsgConfigFragment;

/**
 * 获取回放配置列表
 */
public class GetPlaybackMsgConfigFragment implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        // The bundle is passed on as it is, so a null bundle reaches the factory as null.
        PlaybackMsgConfigFragment fragment = PlaybackMsgConfigFragment.newInstance(bundle);
        return fragment;
    }
}
