/*
 * Shows one level of a region tree in a swipe-refreshable list, with child regions first and then
 * monitoring-point resources, and with progress, empty and retry views layered on top. The view
 * does no loading itself. Pull-to-refresh, the load-more footer appearing, the retry link and item
 * clicks all go to an OnRegionListResourceListener, which pushes results back through
 * showRootRegions, showRegionList, showResourceList, setResourceIsNull or showError. The
 * mIsLoadResource flag records whether the current level has run out of regions, and the listener
 * can read it through isLoadResource() to choose what the next load fetches. Page indexes and the
 * parent region are only stored here for the caller.
 */
package com.brivorio.video.ui.resource.regions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.video.R;
import com.brivorio.video.ui.widget.VideoEmptyView;
import com.brivorio.video.ui.widget.scrolllayout.ScrollLayoutRecyclerView;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 树结构资源列表，支持下拉刷新、加载更多和空视图
 */
public class RegionResListView extends FrameLayout
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    private static final String TAG = "RegionResListView";

    // view info
    private ScrollLayoutRecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private VideoEmptyView mEmptyView;
    private RegionResListAdapter mResourceAdapter;
    private OnRegionListResourceListener mResourceListener;

    // data info
    private List<RegionBean> mRegionList = new ArrayList<>(); // 已展示的区域列表
    /**
     * Grows only in showResourceList and is emptied only by a refreshing showRegionList; its size
     * is compared with the reported total to decide whether an incoming page is appended.
     */
    private List<ResourceBean> mResourceList = new ArrayList<>(); // 已展示的监控点资源
    /**
     * Both page indexes start at 1 and are only read and written through their getters and
     * setters; nothing in this class advances them.
     */
    private int mPageIndexOfRegion = 1;
    private int mPageIndexOfResource = 1;
    /**
     * Becomes true when accumulated regions reach the reported total, when a zero total arrives,
     * when a node with catalog id "-2" is clicked, or in setResourceIsNull; it is reset to false
     * only by showRootRegions and showRegionList.
     */
    private boolean mIsLoadResource = false; // 区域已加载完，接下来加载监控点资源
    /**
     * The XML constructors keep PREVIEW; the code constructor and notifyCheckStateChanged replace
     * it.
     */
    private ResourceType mResourceType = ResourceType.PREVIEW;
    private RegionBean mParentRegion;

    public RegionResListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RegionResListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Used when building the view in code; unlike the XML constructors it also sets the resource
     * type.
     */
    public RegionResListView(Context context, ResourceType resourceType) {
        super(context);
        mResourceType = resourceType;
        initView();
    }

    private void initView() {
        // The layout must provide recycler_progress, recycler_empty_view and resource_recycler,
        // because the lookups below are cast and used straight away.
        inflate(getContext(), R.layout.video_item_card_view, this);
        setBackground(null);

        mProgressBar = (ProgressBar) findViewById(R.id.recycler_progress);
        mEmptyView = (VideoEmptyView) findViewById(R.id.recycler_empty_view);
        mEmptyView.setErrorTextClickListener(new OnClickListener() { // 为“点击重试”设置刷新资源列表监听
            @Override
            public void onClick(View v) {
                // Retry swaps the error view for the spinner before asking the listener to
                // refresh, so loading stays visible until a result call arrives.
                mEmptyView.setVisibility(GONE);
                showProgress();
                onRefresh();
            }
        });

        mRecyclerView = (ScrollLayoutRecyclerView) findViewById(R.id.resource_recycler);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(VideoResUtils.getActivity(this));
        mRecyclerView.setLayoutManager(layoutMgr);

        mResourceAdapter = new RegionResListAdapter(VideoResUtils.getActivity(this));
        mRecyclerView.setRefreshListener(this); // RecyclerView的下拉刷新监听由当前类处理
        mResourceAdapter.setMore(R.layout.video_item_load_more, this); // 给Adapter添加加载更多监听，由当前类处理该监听事件
        mResourceAdapter.setOnMyItemClickListener(new RegionResListAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Object obj = mResourceAdapter.getItem(index);
                if (obj instanceof RegionBean) {
                    RegionBean regionBean = (RegionBean) obj;
                    // The flag is set before the listener runs, so a listener that reads
                    // isLoadResource() while handling this click already sees true for a "-2"
                    // node; other items leave the flag as it was.
                    if (!TextUtils.isEmpty(regionBean.getCatalogId()) && "-2".equals(regionBean.getCatalogId())) {
                        mIsLoadResource = true; // 边缘站节点下直接加载监控点资源
                    }
                }

                if (mResourceListener != null) {
                    mResourceListener.onRegionResItemClick(obj);
                }
            }
        });

        mRecyclerView.setRefreshingColorResources(R.color.video_brand);
        mRecyclerView.setAdapterWithProgress(mResourceAdapter);

        int textViewToLeft = getResources().getDimensionPixelSize(R.dimen.video_size_0_5dp);
        // The divider is a 0.5dp line in the neutral colour, inset 48dp on the left and 0 on the
        // right; drawing the last item puts a line under the final row too.
        DividerDecoration dividerDecoration = new DividerDecoration(
                getResources().getColor(R.color.video_neutral_12),
                textViewToLeft, SizeUtils.dp2px(48f), 0);
        dividerDecoration.setDrawLastItem(true);
        mRecyclerView.addItemDecoration(dividerDecoration);
        // The spinner is visible from creation until a call carrying data, hideAll, showEmpty or
        // showError hides it.
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * <br> ==============================================================================================================================
     * <br> LOAD RESOURCE LISTENER
     * <br> ==============================================================================================================================
     */

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without a listener the request is dropped, and the refresh indicator is not stopped
        // here.
        if (mResourceListener != null) {
            mResourceListener.onRegionResRefresh();
        }
    }

    /**
     * 加载更多视图显示时触发加载更多
     */
    @Override
    public void onMoreShow() {
        // Called by the adapter when the footer scrolls into view, and directly by showRegionList
        // for a zero total; the listener can consult isLoadResource() to choose between the next
        // region page and resources.
        if (mResourceListener != null) {
            mResourceListener.onRegionResLoadMore();
        }
    }

    /**
     * Footer clicks are ignored; only the footer becoming visible triggers loading.
     */
    @Override
    public void onMoreClick() {
        // 手动点击加载更多
    }

    /**
     * <br> ==============================================================================================================================
     * <br> INNER ACTION
     * <br> ==============================================================================================================================
     */

    public void notifyCheckStateChanged(ResourceType resourceType) {
        // Stores the new type, refreshes the recycler's associated-view link and rebinds every row
        // so the rows reflect the type.
        mResourceType = resourceType;
        mRecyclerView.setAssociatedRecyclerView();
        if (mResourceAdapter != null) {
            mResourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示根区域列表
     */
    public void showRootRegions(List<RegionBean> regionList) {
        // Replaces the adapter contents with the root level and returns to region mode.
        // mRegionList and mResourceList are left untouched, and an empty list leaves the spinner
        // and empty view as they were.
        mIsLoadResource = false;
        mResourceAdapter.clear();
        mResourceAdapter.addAll(regionList);
        if (!regionList.isEmpty()) {
            hideAll();
        }
    }

    /**
     * 展示“树”的区域列表
     *
     * @param regionList 区域列表
     * @param totalNum   区域总数量
     * @param isRefresh  是否刷新
     */
    public void showRegionList(List<RegionBean> regionList, int totalNum, boolean isRefresh) {
        mIsLoadResource = false;
        // On refresh the backing lists and the adapter are cleared first; otherwise the page is
        // appended after what is already shown.
        if (isRefresh) {
            mResourceList.clear();
            mRegionList.clear();
            mResourceAdapter.clear();
        }
        mRegionList.addAll(regionList);
        mResourceAdapter.addAll(regionList);
        // The spinner and empty view are hidden only once some region is held, so an empty first
        // page keeps the spinner up.
        if (!mRegionList.isEmpty()) {
            stopProgress();
            mEmptyView.setVisibility(GONE);
        }

        // totalNum is compared with everything accumulated so far. With totalNum 50, a first page
        // of 40 leaves the flag false, and a second page that brings the count to 50 or more
        // switches to resources.
        if (totalNum <= mRegionList.size()) { // 区域已无更多数据，后续加载监控点资源
            VLogger.w(TAG, "WEB SERVER already don`t have data of organization!");
            mIsLoadResource = true;
        }

        // mIsLoadResource is already true here because 0 is never above the list size, so the load
        // this triggers is for resources.
        if (0 == totalNum) { // 无区域时主动触发一次加载更多，去加载监控点资源
            onMoreShow();
        }
    }

    /**
     * 展示“树”的资源点列表
     *
     * @param resourceList 监控点列表
     * @param totalNum     监控点总数量
     * @param isRefresh    是否刷新
     */
    public void showResourceList(List<ResourceBean> resourceList, int totalNum, boolean isRefresh) {
        // The total is checked against what is held before appending. With total 25 and 20 held, a
        // page of 5 is appended to reach 25. A later call with total 25 and 25 held appends
        // nothing and only stops the load-more footer.
        if (totalNum > mResourceList.size()) {
            mResourceList.addAll(resourceList);
            mResourceAdapter.addAll(resourceList);
        } else {
            stopLoadMore();
        }

        // Only refresh results stop the pull-to-refresh indicator.
        if (isRefresh) {
            stopRefresh();
        }

        if (!mResourceList.isEmpty()) {
            stopProgress();
            mEmptyView.setVisibility(GONE);
        }
    }

    /**
     * 该节点下无更多监控点资源
     *
     * @param isRefresh 是否刷新
     */
    public void setResourceIsNull(boolean isRefresh) {
        // Also marks the level as out of regions. An empty adapter gets the empty view; otherwise
        // the shown items stay and only the footer is stopped.
        mIsLoadResource = true;
        if (isRefresh) {
            stopRefresh();
        }

        if (mResourceAdapter.getAllData().isEmpty()) {
            showEmpty();
        } else {
            stopLoadMore();
        }
    }

    public void showError(boolean isRefresh) {
        // An error on a refresh, or with nothing shown, replaces the list with the error view and
        // clears the adapter. An error while paging over existing items only hides the indicators
        // and keeps the items.
        if (isRefresh) {
            showError();
        } else if (mResourceAdapter.getAllData().isEmpty()) {
            showError();
        } else {
            hideAll();
        }
    }

    /**
     * 隐藏所有
     */
    private void hideAll() {
        // initView assigns all four views together, so checking mRecyclerView covers the others.
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
            mResourceAdapter.stopMore();
            mProgressBar.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
        }
    }

    /**
     * 展示空状态List视图
     */
    public void showEmpty() {
        if (mEmptyView != null) {
            hideAll();
            // Clearing the adapter removes the rows but not mRegionList or mResourceList, so later
            // total comparisons still count the old items until a refreshing showRegionList.
            mResourceAdapter.clear();
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.showEmptyView();
        }
    }

    /**
     * 展示错误状态List视图
     */
    private void showError() {
        if (mEmptyView != null) {
            hideAll();
            // Same sequence as showEmpty but with the error view, whose retry link, wired in
            // initView, restarts loading through onRefresh.
            mResourceAdapter.clear();
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.showErrorView();
        }
    }

    /**
     * 展示加载List视图
     */
    public void showProgress() {
        if (mProgressBar != null) {
            // Hides the empty view so the spinner is not drawn over an error or empty message.
            mEmptyView.setVisibility(GONE);
            mProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 停止加载List视图
     */
    private void stopProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
    }

    private void stopRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    private void stopLoadMore() {
        if (mResourceAdapter != null) {
            mResourceAdapter.stopMore(); // 停止加载更多
        }
    }

    /**
     * Only the overlay views move; the list keeps its position.
     */
    public void setTranslationMoveY(float y) {
        mEmptyView.setTranslationY(y);
        mProgressBar.setTranslationY(y);
    }

    public void setPageIndexOfRegion(int pageIndexOfRegion) {
        mPageIndexOfRegion = pageIndexOfRegion;
    }

    public int getPageIndexOfRegion() {
        return mPageIndexOfRegion;
    }

    public int getPageIndexOfResource() {
        return mPageIndexOfResource;
    }

    public void setPageIndexOfResource(int pageIndexOfResource) {
        mPageIndexOfResource = pageIndexOfResource;
    }

    public void setParentRegion(RegionBean parentRegion) {
        mParentRegion = parentRegion;
    }

    public RegionBean getParentRegion() {
        return mParentRegion;
    }

    public boolean isLoadResource() {
        return mIsLoadResource;
    }

    // 设置区域资源列表界面的监听器
    public RegionResListView setOnResourceListener(OnRegionListResourceListener listener) {
        // Returns this so the call can be chained after construction.
        mResourceListener = listener;
        return this;
    }

    /**
     * 设置当前view的下拉刷新是否启用
     *
     * @param usedView 是否启用SwipeToRefresh
     */
    public void setViewRefreshUsed(boolean usedView) {
        // Does nothing when the recycler has no swipe-to-refresh layout.
        if (null != mRecyclerView && null != mRecyclerView.getSwipeToRefresh()) {
            mRecyclerView.getSwipeToRefresh().setEnabled(usedView);
        }
    }

    /**
     * 滑动到第一项
     */
    public void scrollToFirstItem() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Package-private callback through which every loading request and item click leaves this
     * view; onRegionResItemClick receives whatever the adapter holds at that index, such as a
     * RegionBean or a ResourceBean.
     */
    interface OnRegionListResourceListener {

        /**
         * 刷新区域资源列表
         */
        void onRegionResRefresh();

        /**
         * 加载更多区域资源列表
         */
        void onRegionResLoadMore();

        /**
         * 点击区域资源项回调
         *
         * @param obj object
         */
        void onRegionResItemClick(Object obj);
    }
}
