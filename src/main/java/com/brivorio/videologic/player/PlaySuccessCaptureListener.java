package com.brivorio.videologic.player;

/**
 * Told the path of the thumbnail a window captures when a play first succeeds.
 */
public interface PlaySuccessCaptureListener {

    void showPlaySuccessCaptureThumbnail(String path);
}
