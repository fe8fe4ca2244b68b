package com.brivorio.video.ui.widget.cardpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks the pages of a ViewPager like cards: the current page and those before it stay in place,
 * each earlier one raised by the translation offset and narrowed by the scale offset per step back
 * (ANIM_TYPE_STACK), and turned by the rotation per step (ANIM_TYPE_ROTATION); later pages slide in
 * over them.
 */
public class CardPageTransformer implements ViewPager.PageTransformer {
    public static final int ANIM_TYPE_STACK = 97;
    public static final int ANIM_TYPE_ROTATION = 98;

    private final List<Integer> mAnimationTypes;
    private final float mRotation;
    private final int mTranslationOffset;
    private final int mScaleOffset;

    private CardPageTransformer(Builder builder) {
        mAnimationTypes = builder.animationTypes;
        mRotation = builder.rotation;
        mTranslationOffset = builder.translationOffset;
        mScaleOffset = builder.scaleOffset;
    }

    public static Builder getBuild() {
        return new Builder();
    }

    /**
     * @param position the page's place from the current page: 0 current, -1 the one before, 1 the
     *                 next
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position > 0) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setScaleX(1);
            page.setRotation(0);
            return;
        }
        page.setTranslationX(-position * page.getWidth());
        if (mAnimationTypes.contains(ANIM_TYPE_STACK)) {
            page.setTranslationY(position * mTranslationOffset);
            if (page.getWidth() > 0) {
                page.setScaleX(Math.max(0, (page.getWidth() + 2 * position * mScaleOffset) / page.getWidth()));
            }
        }
        if (mAnimationTypes.contains(ANIM_TYPE_ROTATION)) {
            page.setRotation(position * mRotation);
        }
    }

    public static class Builder {
        private final List<Integer> animationTypes = new ArrayList<>();
        private float rotation;
        private int translationOffset;
        private int scaleOffset;

        public Builder addAnimationType(int type) {
            animationTypes.add(type);
            return this;
        }

        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setTranslationOffset(int translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        public Builder setScaleOffset(int scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public CardPageTransformer create() {
            return new CardPageTransformer(this);
        }
    }
}
