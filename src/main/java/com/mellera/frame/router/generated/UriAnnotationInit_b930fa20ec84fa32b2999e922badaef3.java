/*
 * Registers four video routes in two pairs, playback and preview, each with a single variant;
 * every target is an activity class named by string, and all four calls pass empty first two
 * arguments and false.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;

public class UriAnnotationInit_b930fa20ec84fa32b2999e922badaef3 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/video/playback", "com.brivorio.video.ui.playback.PlaybackActivity", false);
        handler.register("", "", "/video/singlePlayback", "com.brivorio.video.ui.playback.SinglePlaybackActivity", false);
        handler.register("", "", "/video/preview", "com.brivorio.video.ui.preview.PreviewActivity", false);
        handler.register("", "", "/video/singlePreview", "com.brivorio.video.ui.preview.SinglePreviewActivity", false);
    }
}
