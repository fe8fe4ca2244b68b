/*
 * Router interceptor that lets a request go on only when the top activity is not a LoginActivity.
 * When the login screen is on top, it calls no callback method.
 */
package com.brivorio.portal.router;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.mellera.frame.router.core.UriCallback;
import com.mellera.frame.router.core.UriInterceptor;
import com.mellera.frame.router.core.UriRequest;
import com.brivorio.portal.ui.login.LoginActivity;

public class LoginInterceptor implements UriInterceptor {
    @Override
    public void intercept(UriRequest request, UriCallback callback) {
        // A null top activity fails the instanceof test, so the request goes on.
        Activity context = ActivityUtils.getTopActivity();
        if (!(context instanceof LoginActivity)) {
            callback.onNext();
        }
    }
}
