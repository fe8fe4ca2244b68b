/*
 * Reuses the preview card's view building unchanged. Overriding resourceType makes the child list
 * show the playback history and open single playback on a tap.
 */
package com.brivorio.video.ui.dynamicmsg;

import android.os.Bundle;

import com.brivorio.videologic.data.bean.ResourceType;

/**
 * The home card of the recently played-back cameras (message item /video/msgConfig/playback).
 */
public class PlaybackMsgConfigFragment extends PreviewMsgConfigFragment {

    public static PlaybackMsgConfigFragment newInstance(Bundle bundle) {
        PlaybackMsgConfigFragment fragment = new PlaybackMsgConfigFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ResourceType resourceType() {
        return ResourceType.PLAYBACK;
    }
}
