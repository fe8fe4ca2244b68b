/*
 * A bottom panel that lets the user drill through regions and their resources, one card per level,
 * in a stacked ViewPager. It also has a bottom breadcrumb path, a catalog chooser, a search sheet
 * and, in portrait, a ScrollLayout that drags between an opened and a fullscreen state.
 * mRegionResListViews and mBottomRegionPathNameList are kept parallel, so card i is labelled by
 * path entry i. removeAllRegionResViewOfIndex trims both lists together. Presenter callbacks
 * arrive with a card index and write into the card at that index. mPresenter is assigned only
 * through setPresenter, and showViewNotReLoadData must run before refresh or load-more, because
 * those dereference mCurrentView.
 */
package com.brivorio.video.ui.resource.regions;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brivorio.video.R;
import com.brivorio.video.data.RegionType;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.event.VideoPlayEvent;
import com.brivorio.video.ui.resource.catalog.CatalogResListView;
import com.brivorio.video.ui.resource.search.SearchView;
import com.brivorio.video.ui.widget.VideoCommonTitleBar;
import com.brivorio.video.ui.widget.bottomsheet.LockableBottomSheetBehavior;
import com.brivorio.video.ui.widget.cardpager.CardPageTransformer;
import com.brivorio.video.ui.widget.cardpager.ViewPagerScroller;
import com.brivorio.video.ui.widget.pathrecyclerview.PathRecyclerView;
import com.brivorio.video.ui.widget.scrolllayout.ScrollLayout;
import com.brivorio.video.utils.AnimationUtil;
import com.brivorio.video.utils.NavigationBarUtils;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 视图集合
 */

public class RegionResCardPagerView extends CoordinatorLayout implements RegionResListView.OnRegionListResourceListener, ViewPager.OnPageChangeListener, RegionResourceContract.View, ScrollLayout.OnScrollChangedListener {
    /**
     * Log tag passed to VLogger.
     */
    private static final String TAG = "RegionResCardPagerView";

    /**
     * Set by layoutView after a configuration change; the next onScrollProgressChanged reruns
     * resortViewPager and then clears it.
     */
    private boolean mOnLayoutViewCalled;
    /**当前catalog的区域路径集合*/
    private List<String> mBottomRegionPathNameList = new ArrayList<>();
    /**
     * Wraps mRegionResListViews; it stays null until initLoadData runs, which is why callers check
     * it before notifying.
     */
    private RegionResCardPagerAdapter mRegionResListAdapter;
    private ScrollLayout mRegionResScrollLayout;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; reported to the presenter through
     * isActive.
     */
    private boolean mActive;
    private CardPageTransformer mPageTransformer;
    private ViewPager mResourceViewPager;
    private PathRecyclerView mBottomRegionRecyclerView;
    /**
     * The card at the pager's current item, kept in sync by onPageSelected and
     * handlerRegionItemClick; null before initLoadData and after releaseResource.
     */
    private RegionResListView mCurrentView;
    /**
     * Card stack: index 0 is the root card with no parent region, and each region click appends
     * one card whose parent is the clicked region.
     */
    private List<RegionResListView> mRegionResListViews = new ArrayList<>();
    private VideoCommonTitleBar mTopTitleLayout;
    /**
     * True only while the scroll layout reports progress 0; cleared by any other progress or by a
     * finished OPENED scroll.
     */
    private boolean mResourceRegionViewIsFullScreen;
    /**
     * Stops showViewNotReLoadData from rebuilding the cards on every show; releaseResource clears
     * it so the next show reloads.
     */
    private boolean mIsLoadDataFinish;
    private RegionResourceContract.Presenter mPresenter;

    /**
     * Last page passed to onPageSelected; sent with load-more requests so that results return to
     * that card.
     */
    private int mSelectedPos;
    private CatalogResListView mCatalogListView;

    /**
     * Derived in onCatalogResItemClick from the catalog id: empty gives BASE, "-2" gives EDGE,
     * anything else gives BUSSINESS.
     */
    private RegionType mRegionType;
    /**
     * Assigned only when a catalog is clicked, so the first root request from initLoadData passes
     * null.
     */
    private String mCurrentCatalogId;
    private ImageView mCardArrowTagView;
    /**
     * Copied from the first root region in showRootRegions and handed to the search view.
     */
    private String mProjectId;
    /**
     * When true, hideViewSelfWithAnimation also drops the card stack; showViewNotReLoadData sets
     * it to false.
     */
    private boolean mIsShouldReleaseResource;
    private SearchView mSearchView;
    private OnVisibilityChangeListener mOnVisibilityChangeListener;

    /**区域、资源分页刷新position*/
    private int mRefreshPos = 0;

    /**
     * Both inflation constructors delegate to init.
     */
    public RegionResCardPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegionResCardPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Draws the whole panel in a hardware layer, which suits its slide animations and per-card
        // transforms.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // The layout must be inflated into this view before any findViewById call below.
        inflate(getContext(), R.layout.video_layout_card_view, this);
        setBackground(null);
        // The presenter is given this view but is not stored here; mPresenter arrives through
        // setPresenter.
        new RegionResPresenter(this, VideoDataInjection.provideVideoDataRepository());

        initDefaultCatalog();

        mRegionResScrollLayout = findViewById(R.id.region_res_scroll_layout);
        mRegionResScrollLayout.setOnScrollChangedListener(this);
        mResourceViewPager = findViewById(R.id.resource_pager);
        mResourceViewPager.addOnPageChangeListener(this);
        // Keeps up to five pages on each side of the current one alive, so the stacked cards
        // behind it are still attached when the transformer positions them.
        mResourceViewPager.setOffscreenPageLimit(5);
        mPageTransformer = getPageTransformer();
        mResourceViewPager.setPageTransformer(false, mPageTransformer);

        mTopTitleLayout = findViewById(R.id.isms_video_item_resource_region_title);
        mIsLoadDataFinish = false;

        Context context = getContext();
        // Replaces the pager's scroller so that page changes animate over 200 ms.
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setScrollDuration(200);
        scroller.initViewPagerScroll(mResourceViewPager);

        initViewTitle();
        initBottomPathView();
        initCatalogListView();
        initSearchView();
    }

    private void initDefaultCatalog() {
        mRegionType = RegionType.BASE;
    }

    private void initCatalogListView() {
        mCatalogListView = findViewById(R.id.resource_catlog_listview);
        mCatalogListView.setOnResourceListener(new CatalogResListView.OnCatalogListResourceListener() {
            @Override
            public void onCatalogResItemClick(CatalogBean catalog) {
                // For example, catalog id "-2" selects EDGE, and id "" or null selects BASE.
                mCurrentCatalogId = catalog.getCatalogId();
                if (TextUtils.isEmpty(mCurrentCatalogId)) {
                    mRegionType = RegionType.BASE;
                } else if ("-2".equals(mCurrentCatalogId)) {
                    //边缘资源
                    mRegionType = RegionType.EDGE;
                } else {
                    mRegionType = RegionType.BUSSINESS;
                }
                mTopTitleLayout.setTitleTextStr(catalog.getLabel());
                mTopTitleLayout.setTitleRightImg(R.drawable.video_ic_common_arrow_sm_down_f_black_16);
                // Returning to card 0 first makes onRegionResRefresh see index 0 and the root
                // card's null parent, so it requests root regions for the new catalog.
                mResourceViewPager.setCurrentItem(0);
                onRegionResRefresh();
            }

            @Override
            public void onCatalogResRefresh() {
                // Pull-to-refresh on the catalog list re-requests all catalogs; load-more below
                // does nothing, so catalogs are not paged.
                mPresenter.requestCatlogs();
            }

            @Override
            public void onCatalogResLoadMore() {
            }
        });
    }

    private void initSearchView() {
        mSearchView = findViewById(R.id.video_search_view);
        // The cast assumes the search view's layout behavior is a LockableBottomSheetBehavior.
        LockableBottomSheetBehavior behavior = (LockableBottomSheetBehavior) LockableBottomSheetBehavior.from(mSearchView);
        mSearchView.setBehavior(behavior);
        mSearchView.setOnSearchResultListener(hasResult -> {
            //有查询结果
            //不能处于隐藏状态
            //处于全屏状态
            if (hasResult && mSearchView.getCurState() != BottomSheetBehavior.STATE_HIDDEN && isResourceRegionViewFullScreen()) {
                scrollToOpen();
            }
        });
    }

    /**
     * Public entry for showing the panel. The first call, or the first call after releaseResource,
     * builds the card stack and starts the root load. Later calls only show the panel. The default
     * height is recomputed on every call.
     */
    public void showViewNotReLoadData(ResourceType resourceType) {
        if (!mIsLoadDataFinish) {
            initLoadData(resourceType);
            mSearchView.setResourceType(resourceType);
        }
        setViewDefaultHeight();
        mIsShouldReleaseResource = false;
        showViewSelfWithAnimation();
    }

    /**
     * Returns false when already GONE, so callers can tell that nothing was hidden. Otherwise
     * dragging is disabled, visibility and the listener are updated before the exit animation
     * starts, and true is returned.
     */
    public boolean hideViewSelfWithAnimation() {
        //处于隐藏状态直接返回
        if (getVisibility() == View.GONE) {
            return false;
        }
        mRegionResScrollLayout.setEnable(false);
        setVisibility(View.GONE);
        if (mOnVisibilityChangeListener != null) {
            mOnVisibilityChangeListener.onVisibilityChange(GONE);
        }

        // Portrait slides the panel down; landscape uses the platform slide-out animation.
        if (ScreenUtils.isPortrait()) {
            startAnimation(AnimationUtil.moveToViewBottom());
        } else {
            startAnimation(AnimationUtils.makeOutAnimation(getContext(), true));
        }
        if (mIsShouldReleaseResource) {
            releaseResource();
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the card stack and resets the load flag, so the next show rebuilds from
        // the root.
        releaseResource();
        mActive = false;
    }

    /**
     * Progress 0 means fullscreen and 1 means opened. In portrait the status bar colour is
     * interpolated by getCurrentColor, and the cards shift up by progress × half of 0.667 × screen
     * width. For example, with a width of 1080 and progress 1, that is about −360 px. The
     * breadcrumb moves by progress × maxOffset.
     */
    @Override
    public void onScrollProgressChanged(float progress) {
        VLogger.d(TAG, "scroll progress : " + progress);
        if(ScreenUtils.isPortrait()){
            //系统栏颜色渐变
            int currentColor = getCurrentColor(R.color.video_skin_common_bg, R.color.video_neutral_50, progress);
            StatusBarUtil.setColorNoTranslucent(VideoResUtils.getActivity(this), currentColor);
            if (mCurrentView != null) {
                mCurrentView.setTranslationMoveY(-progress * 0.5f * ScreenUtils.getScreenWidth() * 0.667f);
                mCatalogListView.setTranslationMoveY(-progress * 0.5f * ScreenUtils.getScreenWidth() * 0.667f);
                mBottomRegionRecyclerView.setTranslationY(-progress * mRegionResScrollLayout.getMaxOffset());
            }
        }
        // The float is compared exactly with 0, so fullscreen is recognised only when the layout
        // reports exactly zero.
        if (progress == 0) {
            mResourceRegionViewIsFullScreen = true;
            //全屏状态下更新列表刷新开关
            initRegionResListRefreshUsed();
            mCardArrowTagView.setImageResource(R.drawable.video_ic_info_gestural_down_grey);
        } else {
            mResourceRegionViewIsFullScreen = false;
            // Values between 0 and 1 leave the arrow icon unchanged.
            if (progress >= 1) {
                mCardArrowTagView.setImageResource(R.drawable.video_ic_info_gestural_up_grey);
            }
        }
        if (mOnLayoutViewCalled) {
            //配置变化后重新计算ViewPager中子view的显示效果
            resortViewPager();
            mOnLayoutViewCalled = false;
        }
    }

    @Override
    public void onChildScroll(int top) {
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {
        // Only OPENED is handled; it leaves fullscreen and re-enables pull-to-refresh on the
        // cards.
        if (currentStatus == ScrollLayout.Status.OPENED) {
            mResourceRegionViewIsFullScreen = false;
            initRegionResListRefreshUsed();
        }
    }

    @Override
    public void onRegionResItemClick(Object object) {
        if (object instanceof RegionBean) {
            RegionBean region = (RegionBean) object;
            handlerRegionItemClick(region);
        } else if (object instanceof ResourceBean) {
            ResourceBean resource = (ResourceBean) object;
            handlerResourceItemClick(resource);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // layoutView resets drag limits and translations for the new orientation.
        layoutView();
    }

    /**
     * Landscape pins the scroll layout at its top, disables dragging, clears all translations and
     * sets the width to ScreenUtils.getScreenHeight(). Portrait restores the default height,
     * re-enables dragging, snaps to opened and reapplies the opened-state shift. The flags are set
     * even when layout params are absent; only the width assignment is skipped.
     */
    private void layoutView() {
        mOnLayoutViewCalled = true;
        int width;
        if (ScreenUtils.isLandscape()) {
            mRegionResScrollLayout.scrollTo(0, 0);
            mRegionResScrollLayout.setAllowScrollTo(false);
            mRegionResScrollLayout.setEnable(false);
            if (mCurrentView != null) {
                mCurrentView.setTranslationMoveY(0);
            }
            mCatalogListView.setTranslationMoveY(0);
            mBottomRegionRecyclerView.setTranslationY(0);
            width = ScreenUtils.getScreenHeight();
        } else {
            setViewDefaultHeight();
            mRegionResScrollLayout.setAllowScrollTo(true);
            mRegionResScrollLayout.setEnable(true);
            mRegionResScrollLayout.setToOpen();
            if (mCurrentView != null) {
                mCurrentView.setTranslationMoveY(-0.5f * ScreenUtils.getScreenWidth() * 0.667f);
            }
            mCatalogListView.setTranslationMoveY(-0.5f * ScreenUtils.getScreenWidth() * 0.667f);
            mBottomRegionRecyclerView.setTranslationY(-mRegionResScrollLayout.getMaxOffset());
            width = LayoutParams.MATCH_PARENT;
        }
        if (this.getLayoutParams() == null) {
            return;
        }
        this.getLayoutParams().width = width;
    }

    public void scrollToOpen() {
        mRegionResScrollLayout.scrollToOpen();
    }

    /**
     * Resets both page counters of the current card to 1. On the root card (index 0, no parent) it
     * reloads root regions. A parent whose catalog id is "-2" loads edge resources. Any other
     * parent loads its child regions. A card past index 0 with no parent triggers no request.
     */
    @Override
    public void onRegionResRefresh() {
        mRefreshPos = mResourceViewPager.getCurrentItem();
        mCurrentView.setPageIndexOfRegion(1);
        mCurrentView.setPageIndexOfResource(1);
        RegionBean parentRegion = mCurrentView.getParentRegion();
        int index = mResourceViewPager.getCurrentItem();
        if (index == 0 && parentRegion == null) {//第一个视图，展示区域数据
            mPresenter.requestRootRegions(mCurrentCatalogId, true);
        } else {
            if (parentRegion != null) {
                if (!TextUtils.isEmpty(parentRegion.getCatalogId()) && "-2".equals(parentRegion.getCatalogId())) {
                    mPresenter.requestEdgeRes(parentRegion.getId(), true, mRefreshPos);
                } else {
                    mPresenter.requestRegionsByParent(mCurrentCatalogId, parentRegion.getId(), mCurrentView.getPageIndexOfRegion(), true, mRefreshPos);
                }
            }
        }
    }

    @Override
    public void onRegionResLoadMore() {
        RegionBean parentRegion = mCurrentView.getParentRegion();
        if (parentRegion == null) {
            VLogger.e(TAG, "parentRegionis null");
            return;
        }
        if (mCurrentView.isLoadResource()) {
            mPresenter.requestResByRegion(mCurrentCatalogId, parentRegion.getId(), mCurrentView.getPageIndexOfResource(), false, mSelectedPos);
            mCurrentView.setPageIndexOfResource(mCurrentView.getPageIndexOfResource() + 1);
        } else {
            mCurrentView.setPageIndexOfRegion(mCurrentView.getPageIndexOfRegion() + 1);
            mPresenter.requestRegionsByParent(mCurrentCatalogId, parentRegion.getId(), mCurrentView.getPageIndexOfRegion(), false, mSelectedPos);
        }
    }

    /**
     * Restores the stacked layout, clears the pager padding, then lets the current card refresh
     * its checked state for the presenter's resource type.
     */
    private void notifyCheckStateChanged() {
        resortViewPager();
        mResourceViewPager.setPadding(0, 0, 0, 0);
        if (mCurrentView != null) {
            mCurrentView.notifyCheckStateChanged(mPresenter.getResourceType());
        }
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public RegionType getRegionType() {
        return mRegionType;
    }

    @Override
    public void notifyChangeView() {
        notifyCheckStateChanged();
    }

    @Override
    public void showCatalogList(List<CatalogBean> list) {
        mCatalogListView.showCatalogList(list);
    }

    @Override
    public void setPresenter(RegionResourceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public boolean isResourceRegionViewFullScreen() {
        return mResourceRegionViewIsFullScreen;
    }

    @Override
    public void showRootRegions(List<RegionBean> list, boolean isRefresh) {
        // Root results always go to card 0. On refresh, cards deeper than the current item are
        // trimmed before the list is shown.
        RegionResListView regionResListView = mRegionResListViews.get(0);
        if (list != null && !list.isEmpty())
            mProjectId = list.get(0).getProjectId();
        if (regionResListView != null) {
            if (isRefresh) {
                removeAllRegionResViewOfIndex(mResourceViewPager.getCurrentItem());
                resortViewPager();
            }
            regionResListView.showRootRegions(list);
        }
    }

    @Override
    public void showRegionList(List<RegionBean> regionBeanList, int page, boolean isRefresh, int index, String id) {
        // Trimming on refresh happens whenever the card exists. The data itself is applied only if
        // the card's parent region id still equals id, so a response for a card that has since
        // been replaced is dropped.
        RegionResListView regionResListView = mRegionResListViews.get(index);
        if (regionResListView != null) {
            if (isRefresh) {
                removeAllRegionResViewOfIndex(index);
                resortViewPager();
            }
            if (regionResListView.getParentRegion() != null && TextUtils.equals(regionResListView.getParentRegion().getId(), id)) {
                regionResListView.showRegionList(regionBeanList, page, isRefresh);
            }
        }
    }

    @Override
    public void showResourceList(List<ResourceBean> resourceBeanList, int page, boolean isRefresh, int index, String id) {
        RegionResListView regionResListView = mRegionResListViews.get(index);
        // Resource results use the same parent-id match but never trim the stack.
        if (regionResListView != null && regionResListView.getParentRegion() != null && TextUtils.equals(regionResListView.getParentRegion().getId(), id)) {
            regionResListView.showResourceList(resourceBeanList, page, isRefresh);
        }
    }

    @Override
    public void setResourceIsNull(boolean resourceIsNull, int index) {
        RegionResListView regionResListView = mRegionResListViews.get(index);
        if (regionResListView != null) {
            regionResListView.setResourceIsNull(resourceIsNull);
        }
        // The catalog list receives the flag whatever the card index.
        mCatalogListView.setResourceIsNull(resourceIsNull);
    }

    @Override
    public void showEmpty() {
        RegionResListView regionResListView = mRegionResListViews.get(0);
        if (regionResListView != null) {
            regionResListView.showEmpty();
        }
    }

    @Override
    public void showError(boolean isNetError, int index, int backgroundId) {
        RegionResListView regionResListView = mRegionResListViews.get(index);
        if (regionResListView != null) {
            regionResListView.showError(isNetError);
        }
    }

    @Override
    public void showCatalogEmpty() {
        mCatalogListView.showEmpty();
    }

    @Override
    public void showCatalogError(int backgroundId) {
        mCatalogListView.showError();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPos = position;
        mCurrentView = mRegionResListViews.get(mResourceViewPager.getCurrentItem());
        if (mCurrentView != null) {
            mCurrentView.notifyCheckStateChanged(mPresenter.getResourceType());
        }
        mBottomRegionRecyclerView.smoothScrollToPosition(position);
        mTopTitleLayout.setLeftTextViewVisible(mResourceViewPager.getCurrentItem() != 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Back handling order: the search sheet gets the first chance, then a fullscreen portrait
     * panel collapses to opened. Returning false leaves the action to the caller.
     */
    public boolean handlerBackAction() {
        if (mSearchView.handleCancelAction()) {
            return true;
        }
        if (mResourceRegionViewIsFullScreen && ScreenUtils.isPortrait()) {
            scrollToOpen();
            return true;
        }
        return false;
    }

    /**
     * Moves one card back with animation; does nothing on the root card.
     */
    private void backToFrontCardPage() {
        int currentItem = mResourceViewPager.getCurrentItem();
        if (currentItem <= 0) {
            return;
        }
        mResourceViewPager.setCurrentItem(currentItem - 1, true);
    }

    /**
     * init top title
     */
    private void initViewTitle() {
        mCardArrowTagView = findViewById(R.id.video_region_card_arrow_tag);
        mTopTitleLayout.setTitleTextStr(getResources().getString(R.string.video_base_tree));
        mTopTitleLayout.setLeftViewOnClickListener(view -> backToFrontCardPage());
        // Two right-side listeners: the first hides the panel and the second opens search.
        mTopTitleLayout.setRightViewOnClickListener(new View.OnClickListener[]{view -> hideViewSelfWithAnimation(), view -> handlerSearchAction()});
        // Toggles the catalog list and flips the arrow. Opening sizes the list to this view's
        // height and re-requests catalogs each time.
        mTopTitleLayout.setTitleViewOnClickListener(view -> {
            if (mCatalogListView.getVisibility() != View.VISIBLE) {
                mTopTitleLayout.setTitleRightImg(R.drawable.video_ic_common_arrow_sm_up_f_black_16);
                mCatalogListView.showView(getHeight());
                mPresenter.requestCatlogs();
            } else {
                mTopTitleLayout.setTitleRightImg(R.drawable.video_ic_common_arrow_sm_down_f_black_16);
                mCatalogListView.hidleSelf();
            }
        });
    }

    /**
     * init bottom region layout
     */
    private void initBottomPathView() {
        mBottomRegionRecyclerView = findViewById(R.id.region_name_bottom_recycler);
        mBottomRegionRecyclerView.setRecyclerViewAdapterData(mBottomRegionPathNameList);
        // Tapping a breadcrumb jumps to the card at the same index, which relies on the two lists
        // staying parallel.
        mBottomRegionRecyclerView.setOnItemSelectedListener(index -> mResourceViewPager.setCurrentItem(index));
    }

    /**
     * Rebuilds the stack as a single root card with a fresh adapter and one breadcrumb label. The
     * presenter's resource type is set before the root request so that the request and later check
     * states use it.
     */
    private void initLoadData(ResourceType resourceType) {
        mRegionResListViews.clear();
        mRegionResListViews.add(new RegionResListView(getContext(), resourceType).setOnResourceListener(this));
        mRegionResListAdapter = new RegionResCardPagerAdapter(mRegionResListViews);
        mResourceViewPager.setAdapter(mRegionResListAdapter);
        addPathViewPagerItem(getResources().getString(R.string.video_resource_title_resource));
        mCurrentView = mRegionResListViews.get(mResourceViewPager.getCurrentItem());
        mPresenter.setResourceType(resourceType);
        mPresenter.requestRootRegions(mCurrentCatalogId, true);
        mIsLoadDataFinish = true;
    }

    /**
     * 显示当前view，用以动画效果
     */
    private void showViewSelfWithAnimation() {
        // Does nothing when already visible. Portrait re-enables dragging and starts opened;
        // landscape keeps dragging off and pins the layout at its top.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        if (mOnVisibilityChangeListener != null) {
            mOnVisibilityChangeListener.onVisibilityChange(VISIBLE);
        }
        if (ScreenUtils.isPortrait()) {
            mRegionResScrollLayout.setEnable(true);
            mRegionResScrollLayout.setToOpen();
            startAnimation(AnimationUtil.moveToViewLocation());
        } else {
            mRegionResScrollLayout.setEnable(false);
            mRegionResScrollLayout.scrollTo(0, 0);
            startAnimation(AnimationUtils.makeInAnimation(getContext(), false));
        }

    }

    /**
     * Keeps only the first index + 1 entries of both lists. For example, with four cards and index
     * 1, cards 2 and 3 and their path labels are removed. An index of −1, or the last index,
     * removes nothing.
     */
    private void removeAllRegionResViewOfIndex(int index) {
        if (mRegionResListViews.size() > index + 1 && index > -1) {
            if (mRegionResListViews.size() > index + 1) {
                mRegionResListViews.subList(index + 1, mRegionResListViews.size()).clear();
            }
            if (mRegionResListAdapter != null) {
                mRegionResListAdapter.notifyDataSetChanged();
            }
        }
        if (mBottomRegionPathNameList.size() > index + 1 && index > -1) {
            if (mBottomRegionPathNameList.size() > index + 1) {
                mBottomRegionPathNameList.subList(index + 1, mBottomRegionPathNameList.size()).clear();
            }
            if (mBottomRegionRecyclerView.getAdapter() != null) {
                mBottomRegionRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Landscape always allows pull-to-refresh. Portrait allows it only when the panel is not
     * fullscreen, presumably so a drag on a fullscreen card is left to the scroll layout.
     */
    private void initRegionResListRefreshUsed() {
        for (View regionResListView : mRegionResListViews) {
            if (regionResListView instanceof RegionResListView) {
                if (ScreenUtils.isPortrait()) {
                    ((RegionResListView) regionResListView).setViewRefreshUsed(!mResourceRegionViewIsFullScreen);
                } else {
                    ((RegionResListView) regionResListView).setViewRefreshUsed(true);
                }
            }
        }
    }

    /**
     * 重新计算ViewPager中子view的显示效果（位置，层级）
     */
    private void resortViewPager() {
        // The current card is transformed first at a tiny negative position. Each card from 0 up
        // to the current one is then transformed at offset i − index, so with index 2 the offsets
        // are −2, −1 and 0. The current card ends at 0, and cards after it are left untouched.
        int index = mResourceViewPager.getCurrentItem();
        if (index >= mRegionResListViews.size()) {
            return;
        }
        View view = mRegionResListViews.get(index);
        mPageTransformer.transformPage(view, -0.0009999259f);
        for (int i = 0; i <= index; i++) {
            mPageTransformer.transformPage(mRegionResListViews.get(i), i - index);
        }
    }

    private CardPageTransformer getPageTransformer() {
        // Cards are translated by 16 dp and scaled by 25 dp, both converted to pixels, with no
        // rotation.
        return CardPageTransformer.getBuild()
                .addAnimationType(98)
                .setRotation(0)
                .addAnimationType(97)
                //设置平移值
                .setTranslationOffset(SizeUtils.dp2px(16))
                //设置缩放值
                .setScaleOffset(SizeUtils.dp2px(25))
                .create();
    }

    /**
     * Stamps the parent region's project id on the resource when a parent exists. It then posts a
     * VideoPlayEvent carrying the presenter's resource type description on the default EventBus.
     */
    private void handlerResourceItemClick(ResourceBean resource) {
        RegionBean parentRegion = mCurrentView.getParentRegion();
        if (parentRegion != null) {
            resource.setProjectId(parentRegion.getProjectId());
        }
        VideoPlayEvent videoPlayEvent = new VideoPlayEvent();
        videoPlayEvent.setResourceType(mPresenter.getResourceType().typeDesc);
        videoPlayEvent.setEventId(8193);
        videoPlayEvent.setResource(resource);
        EventBus.getDefault().post(videoPlayEvent);
    }

    /**
     * Trims cards after the current one, appends a card for the region and jumps to it. The load
     * request carries the new card's index. For example, on card 1 of 3, card 2 is replaced and
     * the request targets index 2. Catalog id "-2" selects an edge request; otherwise child
     * regions load from page 1.
     */
    private void handlerRegionItemClick(RegionBean region) {
        //如果之前有区域item被点击，还未销毁，需要先销毁
        removeAllRegionResViewOfIndex(mResourceViewPager.getCurrentItem());
        mCurrentView = new RegionResListView(getContext(), mPresenter.getResourceType()).setOnResourceListener(this);
        mCurrentView.setParentRegion(region);
        mRegionResListViews.add(mCurrentView);
        if (mRegionResListAdapter != null)
            mRegionResListAdapter.notifyDataSetChanged();
        initTranslationMoveY();
        initRegionResListRefreshUsed();
        addPathViewPagerItem(mCurrentView.getParentRegion().getLabel());
        mResourceViewPager.setCurrentItem(mRegionResListViews.size() - 1);
        mRefreshPos = mResourceViewPager.getCurrentItem();
        if (!TextUtils.isEmpty(region.getCatalogId()) && "-2".equals(region.getCatalogId())) {
            mPresenter.requestEdgeRes(region.getId(), true, mRefreshPos);
        } else {
            mPresenter.requestRegionsByParent(mCurrentCatalogId, region.getId(), 1, true, mRefreshPos);
        }
        // Re-positions the card just behind the new one at offset 0.
        if (mResourceViewPager.getCurrentItem() > 0) {
            View previous = mRegionResListViews.get(mResourceViewPager.getCurrentItem() - 1);
            mPageTransformer.transformPage(previous, 0);
        }
    }

    /**
     * Portrait only. A fullscreen panel needs no shift; otherwise the new card takes the
     * opened-state offset of −0.5 × 0.667 × screen width.
     */
    private void initTranslationMoveY() {
        if (!ScreenUtils.isPortrait()) {
            return;
        }
        if (mResourceRegionViewIsFullScreen) {
            mCurrentView.setTranslationMoveY(0);
        } else {
            mCurrentView.setTranslationMoveY(-0.5f * ScreenUtils.getScreenWidth() * 0.667f);
        }
    }

    private void addPathViewPagerItem(String pathName) {
        mBottomRegionPathNameList.add(pathName);
        if (mBottomRegionRecyclerView.getAdapter() != null) {
            mBottomRegionRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void handlerSearchAction() {
        mSearchView.setParentRegionResource(mProjectId, mRegionType, mCurrentCatalogId);
        mSearchView.showExpanded();
    }

    /**
     * The height is the display height minus 0.667 × width minus the status bar; before Android N
     * the navigation bar is also subtracted. For example, 2340 − 720.36 − 80 gives 1539, and with
     * a 126 px title the offset becomes 1413. Max and exit offsets both use this value.
     */
    private void setViewDefaultHeight() {
        int height;
        int titleHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            height = (int) (Utils.getApp().getResources().getDisplayMetrics().heightPixels - ScreenUtils.getScreenWidth() * 0.667f - BarUtils.getStatusBarHeight());
            titleHeight = getResources().getDimensionPixelOffset(R.dimen.video_size_42dp);
        } else {
            height = (int) (ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() * 0.667f - BarUtils.getStatusBarHeight());
            height -= NavigationBarUtils.getNavigationBarHeight(getContext(), true);
            titleHeight = getResources().getDimensionPixelOffset(R.dimen.video_size_42dp);
        }
        int maxExitOffset = height - titleHeight;
        mRegionResScrollLayout.setMaxOffset(maxExitOffset);
        mRegionResScrollLayout.setExitOffset(maxExitOffset);
    }

    /**
     * Empties the card stack and breadcrumb and clears the load flag, so the next
     * showViewNotReLoadData rebuilds from the root.
     */
    private void releaseResource() {
        mRegionResListViews.clear();
        mBottomRegionPathNameList.clear();
        mCurrentView = null;
        mIsLoadDataFinish = false;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        mOnVisibilityChangeListener = onVisibilityChangeListener;
    }

    /**
     * Linear per-channel blend: progress 1 yields the start colour and progress 0 the end colour.
     * For example, start alpha 255, end alpha 0 and progress 0.5 give 255 + 255 × (−0.5) = 127.5,
     * truncated to 127.
     */
    private int getCurrentColor(int startColorId, int endColorId, float progress) {
        Context context = getContext();
        int endColor = ContextCompat.getColor(context, endColorId);
        int startColor = ContextCompat.getColor(context, startColorId);
        int endA = Color.alpha(endColor);
        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);
        int startA = Color.alpha(startColor);
        int startR = Color.red(startColor);
        int startG = Color.green(startColor);
        int startB = Color.blue(startColor);
        int currentA = (int) (startA + (startA - endA) * (progress - 1));
        int currentR = (int) (startR + (startR - endR) * (progress - 1));
        int currentG = (int) (startG + (startG - endG) * (progress - 1));
        int currentB = (int) (startB + (startB - endB) * (progress - 1));
        return Color.argb(currentA, currentR, currentG, currentB);
    }

    /**
     * Told VISIBLE or GONE whenever the panel is shown or hidden through its animation methods.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(int visibility);
    }
}
