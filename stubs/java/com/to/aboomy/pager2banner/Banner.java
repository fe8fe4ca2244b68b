package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Replaces the Banner of the pager2banner library (package com.to.aboomy.pager2banner), which the
 * registry does not serve: the members the app calls, handed on to the served ViewPager2. The
 * pages of the adapter are shown in a ViewPager2, an optional {@link IndicatorView} at the bottom
 * marks the current one, and auto play turns to the next page (after the last, the first) every
 * {@link #AUTO_TURNING_TIME} ms while the banner is attached.
 */
public class Banner extends RelativeLayout {

    public static final long AUTO_TURNING_TIME = 3000;

    private final ViewPager2 viewPager;
    private IndicatorView indicator;
    private boolean autoPlay;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, AUTO_TURNING_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrentPosition(position);
                }
            }
        });
    }

    /**
     * Shows the indicator at the bottom centre of the banner.
     */
    public Banner setIndicator(IndicatorView indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicator, params);
        updateIndicator();
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopTurning();
        }
        return this;
    }

    /**
     * The adapter of the pages; the indicator follows its item count.
     */
    public Banner setAdapter(@NonNull RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateIndicator();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateIndicator();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateIndicator();
            }
        });
        updateIndicator();
        return this;
    }

    /**
     * Starts turning the pages when auto play is on.
     */
    public void startTurning() {
        stopTurning();
        if (autoPlay) {
            turning = true;
            postDelayed(turnTask, AUTO_TURNING_TIME);
        }
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * The position of the page shown, in the adapter's list.
     */
    public int getCurrentPager() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            startTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // keeps "turning" so that turning resumes when attached again
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (indicator != null) {
            indicator.setCount(adapter == null ? 0 : adapter.getItemCount());
            indicator.setCurrentPosition(viewPager.getCurrentItem());
        }
    }
}
