/*
 * Router function run at logout that clears the EZOpenSDK access token by setting it to an empty
 * string.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import com.mellera.frame.router.method.Func1;
import com.videogo.openapi.EZOpenSDK;

public class VideoLogoutMethod implements Func1<Bundle, Void> {

    @Override
    public Void call(Bundle bundle) {
        // The token reset is skipped when getInstance() returns null.
        if (EZOpenSDK.getInstance() != null) {
            EZOpenSDK.getInstance().setAccessToken("");
        }
        return null;
    }

}
