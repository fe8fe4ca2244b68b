package com.mellera.frame.router.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.mellera.frame.router.core.UriRequest;

/**
 * Replaces the default start of a routed activity.
 */
public interface StartActivityAction {

    /**
     * @param request 路由请求
     * @param intent  the intent built for the route, extras and flags included
     * @return true - the activity was started here; false - the router starts it the default way
     */
    boolean startActivity(UriRequest request, Intent intent) throws ActivityNotFoundException, SecurityException;
}
