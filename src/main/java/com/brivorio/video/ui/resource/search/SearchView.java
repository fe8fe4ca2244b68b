/*
 * A search panel that lives inside a lockable bottom sheet. It shows saved keywords as tags until
 * a search runs, then paged results with pull-to-refresh and load-more. Keyword submissions, tag
 * clicks and retry clicks reset to page 1 and go through the presenter. The presenter answers
 * asynchronously with showResourceList or loadDataFailed, which swap the history, result and empty
 * views. Sheet state is tracked in mCurState through the behavior callback. A global layout
 * listener estimates whether the soft keyboard is open and locks or expands the sheet to match.
 * setBehavior and setResourceType must be called before showExpanded or showCollapsed.
 */
package com.brivorio.video.ui.resource.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gxlog.GLog;
import com.brivorio.video.R;
import com.brivorio.video.data.RegionType;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.video.event.VideoPlayEvent;
import com.brivorio.video.ui.widget.ISMSSwipeRefreshLayout;
import com.brivorio.video.ui.widget.VideoEmptyView;
import com.brivorio.video.ui.widget.bottomsheet.LockableBottomSheetBehavior;
import com.brivorio.video.utils.NavigationBarUtils;
import com.brivorio.video.utils.VideoLoadingUtil;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hik.hui.searchbar.HuiBaseSearchBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchView extends LinearLayout implements SearchContract.View, TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        ISMSSwipeRefreshLayout.OnRefreshListener, SearchAdapter.OnLoadMoreListener {
    private static final String TAG = "SearchView";

    private ISMSSwipeRefreshLayout mSwipeRefresh;
    private EditText mSearchEdit;
    private RecyclerView mSearchRecycler;
    private View mHistoryLayout;
    private String mProjectId;
    private RegionType mRegionType;
    private String mCatalogId;
    private String mKeyWord;
    private boolean isActive;
    private int mNavigationBarHeight;
    private boolean mSoftInputShow;
    /**
     * Page number sent with the next request; reset to 1 for new searches and refreshes, raised by
     * onLoadMore, and lowered again when a later page comes back empty.
     */
    private int mCurrPage = 1;
    /**
     * Mirrors the behavior's state; it is only updated in the callback installed by setBehavior.
     */
    private int mCurState = BottomSheetBehavior.STATE_HIDDEN;
    private VideoEmptyView mEmptyText;
    private TagAdapter<SearchKeyword> mAdapter;
    private List<SearchKeyword> mHistoryList = new ArrayList<>();

    private SearchAdapter mSearchAdapter;
    private SearchContract.Presenter mPresenter;

    private OnSearchResultListener mOnSearchResultListener;
    private LockableBottomSheetBehavior<SearchView> mBehavior;
    /**
     * When the observed navigation bar setting changes, the peek height is recomputed. A collapsed
     * sheet is set to collapsed again so that the new peek height is applied.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            setPeekHeight();
            if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };
    /**
     * Posted 400 ms after show in portrait. It opens the keyboard and focuses the input;
     * onDetachedFromWindow and handleCancelAction remove it if it is still pending.
     */
    private Runnable showSoftInputRunnable = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.showSoftInput(SearchView.this);
            mSearchEdit.requestFocus();
            mSearchEdit.setFocusableInTouchMode(true);
        }
    };

    public void setParentRegionResource(String projectId, RegionType regionType, String catalogId) {
        this.mProjectId = projectId;
        this.mCatalogId = catalogId;
        this.mRegionType = regionType;
    }

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.video_layout_resource_search_view, this);
        setBackgroundColor(VideoResUtils.getColor(R.color.video_skin_common_bg));

        // The result is not kept: the presenter constructor calls setPresenter on this view, which
        // is how mPresenter gets set.
        new SearchPresenter(this, VideoDataInjection.provideVideoDataRepository());
        findViewById(R.id.clean_history_view).setOnClickListener(this);
        mSwipeRefresh = findViewById(R.id.search_swipeRefreshLayout);
        mSearchRecycler = findViewById(R.id.search_data_recycler);
        mEmptyText = findViewById(R.id.empty_search_view);
        // Tapping the error text of a failed load retries the search with the current input.
        mEmptyText.setErrorTextClickListener(v -> handleReSearchClick());
        mHistoryLayout = findViewById(R.id.history_layout);
        mNavigationBarHeight = getVirtualNavigationBarHeight(getContext());

        initFlowLayout();
        initSearchEdit();
        initSearchRecycler();
        isActive = true;
    }

    private void initFlowLayout() {
        TagFlowLayout flowLayout = findViewById(R.id.search_flow_layout);
        mAdapter = new TagAdapter<SearchKeyword>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchKeyword searchKeyword) {
                View view = View.inflate(getContext(), R.layout.video_item_search_history, null);
                TextView textView = view.findViewById(R.id.item_name_view);
                textView.setText(searchKeyword.getKeyWord());
                return view;
            }
        };

        flowLayout.setAdapter(mAdapter);
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            // The tag click reruns a saved keyword without saving it again.
            VideoLoadingUtil.show(VideoResUtils.getActivity(SearchView.this), R.string.vmsphone_search_resource_ing, false);

            String keyWord = mAdapter.getItem(position).getKeyWord();
            // setText triggers afterTextChanged, which copies the tag's keyword into mKeyWord and
            // the adapter. That must happen before the search below, which reads mKeyWord.
            mSearchEdit.setText(keyWord);
            mSearchEdit.setSelection(mSearchEdit.getText().length());
            mSearchEdit.setFocusableInTouchMode(true);
            KeyboardUtils.hideSoftInput(VideoResUtils.getActivity(SearchView.this));

            mSearchAdapter.clear();
            mCurrPage = 1;
            mPresenter.searchResources(mRegionType, mCatalogId, 1, mKeyWord);
            return true;
        });
    }

    private void initSearchEdit() {
        HuiBaseSearchBar topSearchBar = findViewById(R.id.top_search_layout);
        topSearchBar.setRightTextOnClickListener(v -> {
            handleCancelAction();
        });

        mSearchEdit = topSearchBar.getEditText();
        topSearchBar.getInputLayout().setBackground(VideoResUtils.getDrawable(R.drawable.video_shape_white_radius16_bg));
        mSearchEdit.addTextChangedListener(this);
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            mKeyWord = mSearchEdit.getText().toString().trim();
            // Because && binds tighter than ||, this accepts either the send action with non-empty
            // text or any hardware Enter event. For example, Enter on an empty field enters the
            // block, passes the key-up check and reaches the toast.
            if (!TextUtils.isEmpty(mKeyWord) && actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // IME actions come without a key event; hardware Enter is handled on key up only
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    if (mKeyWord.length() > 0) {
                        VideoLoadingUtil.show(VideoResUtils.getActivity(SearchView.this), R.string.vmsphone_search_resource_ing, false);
                        mCurrPage = 1;
                        mPresenter.searchResources(mRegionType, mCatalogId, 1, mKeyWord);
                        mPresenter.saveHistorySearch(mKeyWord);
                        GLog.d(TAG, "searchResources");
                        mSearchAdapter.setKeyWord(mKeyWord);
                        mSearchEdit.setFocusableInTouchMode(true);
                        KeyboardUtils.hideSoftInput(VideoResUtils.getActivity(SearchView.this));
                        mSearchAdapter.clear();
                    } else {
                        ToastUtils.showShort(R.string.video_input_keyword_to_search);
                    }
                }
                // Returning true consumes the event even on Enter key-down, so only the key-up
                // event starts a search.
                return true;
            }
            return false;
        });
    }

    private void initSearchRecycler() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSearchAdapter = new SearchAdapter();
        mSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchRecycler.setAdapter(mSearchAdapter);
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.video_brand));
        mSearchAdapter.setMore(R.layout.video_item_load_more, this);

        // Posts a play event on the default EventBus carrying the resource, its project id and the
        // current resource type description.
        mSearchAdapter.setOnItemClickListener(position -> {
            ResourceBean resourceBean = mSearchAdapter.getItemData(position);
            resourceBean.setProjectId(mProjectId);
            VideoPlayEvent videoPlayEvent = new VideoPlayEvent();
            videoPlayEvent.setResourceType(mPresenter.getResourceType().typeDesc);
            videoPlayEvent.setEventId(0x2001);
            videoPlayEvent.setResource(resourceBean);
            EventBus.getDefault().post(videoPlayEvent);

            mSearchEdit.setFocusableInTouchMode(true);
            KeyboardUtils.hideSoftInput(this);

            // An expanded sheet drops back to collapsed 500 ms after a result is picked.
            if (mCurState == BottomSheetBehavior.STATE_EXPANDED) {
                postDelayed(() -> changeViewShowStatus(BottomSheetBehavior.STATE_COLLAPSED), 500);
            }
        });
    }

    private void changeViewShowStatus(final int status) {
        if (mBehavior != null) {
            mBehavior.setState(status);
        }
    }

    /**
     * Pull-to-refresh is disabled while history or the empty-history message is shown.
     * showResourceList turns it back on.
     */
    private void showHistoryLayout() {
        mSwipeRefresh.setEnabled(false);

        // With no saved keywords, the empty view shows a no-history message. Otherwise the tag
        // layout is shown and refreshed from mHistoryList.
        if (mHistoryList == null || mHistoryList.isEmpty()) {
            mHistoryLayout.setVisibility(GONE);
            mSearchRecycler.setVisibility(GONE);

            mEmptyText.setVisibility(VISIBLE);
            mEmptyText.showEmptyView();
            mEmptyText.setEmptyText(R.string.video_search_no_history);
            mEmptyText.setEmptyImageRes(R.drawable.video_default_no_data_md);
        } else {
            mHistoryLayout.setVisibility(VISIBLE);
            mSearchRecycler.setVisibility(GONE);
            mEmptyText.setVisibility(GONE);
            mAdapter.notifyDataChanged();
        }
    }


    private void setPeekHeight() {
        // For example, a 2000 px tall, 1080 px wide screen with a 100 px navigation bar, an 80 px
        // status bar and 42dp equal to 126 px gives 2000 − 100 − 720.36 − 80 − 126 = 973.64, cast
        // to 973 px.
        float peek = ScreenUtils.getScreenHeight()
                - NavigationBarUtils.getNavigationBarHeight(getContext(), true)
                - ScreenUtils.getScreenWidth() * 0.667F
                - BarUtils.getStatusBarHeight()
                - getResources().getDimensionPixelOffset(R.dimen.video_size_42dp);
        GLog.i(TAG, "peekHeight is : " + (int) peek);
        if (mBehavior != null) {
            mBehavior.setPeekHeight((int) peek);
        }
    }

    /**
     * The peek height is set before the state changes, so a collapsed sheet opens at the computed
     * height.
     */
    private void show(int showStatus) {
        setPeekHeight();
        changeViewShowStatus(showStatus);
        // In portrait the layout listener watches for the keyboard and the keyboard opens after a
        // delay. In landscape the keyboard is closed and the input loses focus.
        if (ScreenUtils.isPortrait()) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            postDelayed(showSoftInputRunnable, 400L);
        } else {
            KeyboardUtils.hideSoftInput(this);

            mSearchEdit.clearFocus();
            mSearchEdit.setFocusableInTouchMode(true);
        }

        // Registered on every show; the observer is unregistered on detach and on cancel.
        registerNavigationBarObserver();
        showHistoryLayout();
    }


    /**
     * 横竖屏切换，重新布局组件
     */
    private void layoutView() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null || mBehavior == null) {
            return;
        }

        // Landscape always locks the sheet, turns collapsed into expanded and sets the panel width
        // to the screen height value. The keyboard listener is only removed when the sheet is
        // visible with a positive peek height.
        if (ScreenUtils.isLandscape()) {
            if (mCurState != BottomSheetBehavior.STATE_HIDDEN) {
                if (mBehavior.getPeekHeight() > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
            mBehavior.setLocked(true);
            if (mCurState == BottomSheetBehavior.STATE_COLLAPSED) {
                changeViewShowStatus(BottomSheetBehavior.STATE_EXPANDED);
            }
            layoutParams.width = ScreenUtils.getScreenHeight();
        } else if (ScreenUtils.isPortrait()) {
            if (mCurState != BottomSheetBehavior.STATE_HIDDEN) {
                if (mBehavior.getPeekHeight() > 0) {
                    getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
            }
            setPeekHeight();

            // In portrait, dragging is allowed only while results are visible and an expanded
            // sheet collapses. While history or the empty view is showing, the sheet stays locked
            // and expanded.
            if (mSearchRecycler.getVisibility() == View.VISIBLE) {
                mBehavior.setLocked(false);
                if (mCurState == BottomSheetBehavior.STATE_EXPANDED) {
                    changeViewShowStatus(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else {
                mBehavior.setLocked(true);
                if (mCurState == BottomSheetBehavior.STATE_EXPANDED) {
                    changeViewShowStatus(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = VideoResUtils.getActivity(this);
        // Keeps the window's keyboard hidden by default. The panel opens the keyboard itself
        // through showSoftInputRunnable.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        isActive = true;
        // This reverses what onDetachedFromWindow removed, but only if the sheet is not hidden
        // when the view is attached again.
        if (mBehavior != null && mCurState != BottomSheetBehavior.STATE_HIDDEN) {
            if (ScreenUtils.isPortrait()) {
                getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            registerNavigationBarObserver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            // The history observer was added with observeForever, so it is only dropped by this
            // explicit removal.
            mPresenter.getHistorySearch().removeObserver(mHistoryListObserver);
        }
        removeCallbacks(showSoftInputRunnable);
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getContext().getContentResolver().unregisterContentObserver(mNavigationBarObserver);
        // Once this is false, the presenter callbacks ignore late results.
        isActive = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutView();
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showResourceList(ResourceList resInfoList) {
        // Dragging is unlocked only in portrait; layoutView keeps the sheet locked in landscape.
        mSwipeRefresh.setEnabled(true);
        mSearchRecycler.setVisibility(View.VISIBLE);
        mHistoryLayout.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        if (ScreenUtils.isPortrait()) {
            mBehavior.setLocked(false);
        }
        if (resInfoList != null && resInfoList.getResourceBeans() != null && resInfoList.getResourceBeans().size() > 0) {
            // A first-page response replaces the list, and later pages append to it.
            if (mCurrPage == 1) {
                mSearchAdapter.clear();
            }

            mSearchAdapter.addAll(resInfoList.getResourceBeans());

            // A page with fewer than 50 items is treated as the last one and load-more stops.
            if (resInfoList.getResourceBeans().size() < 50) {
                mSearchAdapter.stopMore();
            }
        } else {
            // An empty first page clears the list. A later empty page undoes the increment made by
            // onLoadMore, so the next load asks for the same page again.
            if (mCurrPage == 1) {
                mSearchAdapter.clear();
            } else {
                mCurrPage--;
            }
            mSearchAdapter.stopMore();
        }

        VideoLoadingUtil.cancel();
        mSwipeRefresh.setRefreshing(false);
        // If the adapter holds no items after this response, the no-result empty view replaces the
        // list.
        if (mSearchAdapter.getRealItemCount() == 0) {
            mHistoryLayout.setVisibility(GONE);
            mSearchRecycler.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.showEmptyView();
            mEmptyText.setEmptyText(R.string.video_search_no_data);
            mEmptyText.setEmptyImageRes(R.drawable.video_default_no_result_md);
        }

        if (mOnSearchResultListener != null) {
            // The listener receives true only when at least one result is held.
            mOnSearchResultListener.onSearchResult(mSearchAdapter.getRealItemCount() == 0 ? false : true);
        }
    }

    @Override
    public void loadDataFailed(int errorCode) {
        // Every failure shows the error view, whatever the error code; its text click reruns the
        // search through handleReSearchClick.
        mHistoryLayout.setVisibility(GONE);
        mSearchRecycler.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
        mEmptyText.showErrorView();
        VideoLoadingUtil.cancel();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the input while the sheet is visible drops the results and returns to history.
        if (s.length() == 0) {
            if (mCurState != BottomSheetBehavior.STATE_HIDDEN) {
                mSearchAdapter.clear();
                showHistoryLayout();
            }
        }

        // This value is untrimmed; the submit and retry paths trim it again before searching.
        mKeyWord = s.toString();
        mSearchAdapter.setKeyWord(mKeyWord);
    }

    @Override
    public void onRefresh() {
        mCurrPage = 1;
        mPresenter.searchResources(mRegionType, mCatalogId, mCurrPage, mKeyWord);
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1, load-more requests page 2; if page 2 comes back empty,
        // showResourceList resets the counter to 1.
        mCurrPage++;
        mPresenter.searchResources(mRegionType, mCatalogId, mCurrPage, mKeyWord);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clean_history_view) {
            mPresenter.clearHistorySearch();
        }
    }

    private void handleReSearchClick() {
        // Nothing happens when the trimmed input is empty.
        mKeyWord = mSearchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(mKeyWord)) {
            VideoLoadingUtil.show(VideoResUtils.getActivity(SearchView.this), R.string.vmsphone_search_resource_ing, false);
            mSearchAdapter.setKeyWord(mKeyWord);
            mSearchAdapter.clear();
            mCurrPage = 1;
            mPresenter.searchResources(mRegionType, mCatalogId, 1, mKeyWord);
            GLog.d(TAG, "searchResources");
        }
    }

    /**
     * Returns true only when the sheet was not hidden and a hide was scheduled. The pending
     * keyboard task and both observers are removed first.
     */
    public boolean handleCancelAction() {
        KeyboardUtils.hideSoftInput(VideoResUtils.getActivity(this));
        if (mBehavior != null && mBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            removeCallbacks(showSoftInputRunnable);
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            getContext().getContentResolver().unregisterContentObserver(mNavigationBarObserver);
            mSearchEdit.clearFocus();
            mSearchEdit.setFocusableInTouchMode(true);
            // When the keyboard was detected as open, hiding waits 200 ms; otherwise it runs on
            // the next message.
            long delayTime = mSoftInputShow ? 200 : 0;
            postDelayed(() -> {
                if (mBehavior != null) {
                    // BottomSheetBehavior refuses the hidden state unless the sheet is hideable,
                    // and showExpanded turned that off. Clearing the text then fires
                    // afterTextChanged.
                    mBehavior.setHideable(true);
                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    mSearchEdit.setText("");
                }
            }, delayTime);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the panel, so touches do not fall through to views
        // behind it.
        return true;
    }

    @Override
    public void onGlobalLayout() {
        int bottom = SearchView.this.getBottom();
        // The keyboard counts as open when the gap below the panel exceeds the navigation bar
        // height plus 200 px. For example, a 2000 px screen, a 100 px bar and a bottom edge at
        // 1200 px give an 800 px gap, which is above 300, so it counts as open.
        if (ScreenUtils.getScreenHeight() - bottom > mNavigationBarHeight + 200) {
            mSoftInputShow = true;
            // While the keyboard is open the sheet is expanded and locked. Once it closes,
            // dragging is unlocked only if results are visible.
            if (mCurState != BottomSheetBehavior.STATE_EXPANDED) {
                changeViewShowStatus(BottomSheetBehavior.STATE_EXPANDED);
            }
            mSearchEdit.requestFocus();
            mSearchEdit.setFocusableInTouchMode(true);
            mBehavior.setLocked(true);
        } else {
            mSoftInputShow = false;
            mSearchEdit.setFocusableInTouchMode(true);
            if (mSearchRecycler.getVisibility() == View.VISIBLE) {
                mBehavior.setLocked(false);
            }
        }
    }

    public void setBehavior(LockableBottomSheetBehavior<SearchView> behavior) {
        mBehavior = behavior;
        // The sheet starts hidden. The callback keeps mCurState current and forces the sheet back
        // to expanded whenever it collapses while the keyboard is open.
        mBehavior.setSkipCollapsed(false);
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                mCurState = newState;
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && mSoftInputShow) {
                    changeViewShowStatus(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void setResourceType(ResourceType resourceType) {
        // Changing the type switches which history LiveData is observed. The observer is removed
        // first, so calling this again does not add it twice when the data source returns the same
        // LiveData again.
        mPresenter.setResourceType(resourceType);
        mPresenter.getHistorySearch().removeObserver(mHistoryListObserver);
        mPresenter.getHistorySearch().observeForever(mHistoryListObserver);
    }

    public int getCurState() {
        return mCurState;
    }

    public void showExpanded() {
        show(BottomSheetBehavior.STATE_EXPANDED);
        // Set after show so that the expanded sheet cannot be dragged to hidden;
        // handleCancelAction makes it hideable again.
        mBehavior.setHideable(false);
    }

    public void showCollapsed() {
        show(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * 获取系统虚拟导航栏高度，无导航栏配置时返回0
     */
    private int getVirtualNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when a system resource is absent. The navigation bar dimension
        // in pixels is returned only when both lookups succeed; otherwise the result is 0.
        if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    private void registerNavigationBarObserver() {
        // From API 26 the key is observed in the global settings table, before that in the system
        // table.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
        } else {
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
        }
    }

    public void setOnSearchResultListener(OnSearchResultListener listener) {
        mOnSearchResultListener = listener;
    }

    public interface OnSearchResultListener {
        void onSearchResult(boolean hasData);
    }

    private Observer<? super List<SearchKeyword>> mHistoryListObserver = list -> {
        // Reverses the delivered list in place before copying it into the tag adapter's backing
        // list. Only an empty list redraws immediately; a non-empty one appears when
        // showHistoryLayout next notifies the adapter.
        Collections.reverse(list);
        mHistoryList.clear();
        mHistoryList.addAll(list);
        if (list.isEmpty()) {
            showHistoryLayout();
        }
    };
}
