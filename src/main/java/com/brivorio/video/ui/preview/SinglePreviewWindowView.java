package com.brivorio.video.ui.preview;

import android.content.Context;

/**
 * The preview window of the single and multi-window preview screens, the type their WindowGroups
 * make and their control views work on.
 */
public class SinglePreviewWindowView extends PreviewWindowView {

    public SinglePreviewWindowView(Context context) {
        super(context);
    }
}
