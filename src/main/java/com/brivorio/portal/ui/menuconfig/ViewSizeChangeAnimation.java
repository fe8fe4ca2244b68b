package com.brivorio.portal.ui.menuconfig;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows or shrinks a view's height from the height it has when the animation starts to toHeight,
 * by changing its layout height on every frame.
 */
public class ViewSizeChangeAnimation extends Animation {

    private final View view;
    private final int toHeight;
    private int fromHeight;

    public ViewSizeChangeAnimation(View view, int toHeight) {
        this.view = view;
        this.toHeight = toHeight;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        fromHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
