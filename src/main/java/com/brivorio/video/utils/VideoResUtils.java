/*
 * Static helpers that resolve colors and drawables against the application context from
 * Utils.getApp, and walk a view's context chain up to its hosting Activity.
 */
package com.brivorio.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 视频资源工具类
 */
public final class VideoResUtils {
    private VideoResUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(Utils.getApp(), drawableRes);
    }

    /**
     * The activity the view lives in, found through its context's wrappers; null when there is
     * none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A view's context may wrap the activity, for example in a themed wrapper, so each
            // base context is tested in turn until one is no longer a ContextWrapper.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
