package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;

public class UriAnnotationInit_5238baf9639d1c7dcd0fddebfaa70968 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        // These targets are under com.mellera rather than com.brivorio. The class strings must match
        // exactly.
        handler.register("", "", "/video/intercom", "com.mellera.videointercom.ui.videointercom.VideoIntercomActivity", false);
        handler.register("", "", "/video/invitation", "com.mellera.videointercom.ui.videoinvitation.VideoInvitationActivity", false);
    }
}
