package com.brivorio.video.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图进出动画
 */
public final class AnimationUtil {
    private static final long DURATION = 300;

    private AnimationUtil() {
    }

    /**
     * Slides a view out, from where it is to below itself.
     */
    public static Animation moveToViewBottom() {
        return slide(0f, 1f);
    }

    /**
     * Slides a view in, from below itself to where it is.
     */
    public static Animation moveToViewLocation() {
        return slide(1f, 0f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
