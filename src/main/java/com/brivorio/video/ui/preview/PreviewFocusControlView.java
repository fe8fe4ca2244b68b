package com.brivorio.video.ui.preview;

import android.content.Context;

import com.brivorio.video.R;

/**
 * 聚焦控制面板: focus near (13) and far (14) for the current window's camera, pressed like the PTZ
 * panel's buttons.
 */
public class PreviewFocusControlView extends PreviewPtzControlView {

    public PreviewFocusControlView(Context context) {
        super(context, R.layout.video_layout_preview_focus_control);
    }
}
