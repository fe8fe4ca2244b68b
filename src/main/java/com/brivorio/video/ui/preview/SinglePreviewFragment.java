/*
 * Shows live video from one camera, picked by a monitor code, in a window group of preview
 * windows, and ties several control bars to whichever window is selected. onCreateView inflates
 * the layout, binds the window group and its adapter, wires all listeners and lays out for the
 * current orientation. It then fetches the camera details off the main thread, and the result,
 * delivered on the main thread, starts playback in the current window. mHashMap maps each playing
 * camera node ID to its window; setSinglePlay and closePlayingWindow keep it in step with what the
 * windows show. The focus, PTZ and talk panels are created only when first asked for, and dragging
 * a playing window into the top zone closes it.
 */
package com.brivorio.video.ui.preview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.video.FragmentBackPressInterface;
import com.brivorio.video.R;
import com.brivorio.video.ui.base.LazyBaseFragment;
import com.brivorio.video.ui.widget.VideoCommonTitleBar;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.video.ui.widget.window.WindowGroupAdapter;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.RemoteVideoDataSourceDelegate;
import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.StringDataType;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe：实时预览窗格fragment
 */
public class SinglePreviewFragment extends LazyBaseFragment implements
        WindowGroupAdapter.OnChangeWindowScreenModeListener,
        FragmentBackPressInterface {

    /**
     * Log tag used by the lifecycle log lines in onResume and onDestroy.
     */
    private static final String TAG = "MultiPreviewFragment";
    /**
     * 竖屏时顶部删除区域的高度（dp）
     */
    private static final int STATUS_BAR_HEIGHT_PX = 44;

    /**
     * Root of the inflated layout; the focus, PTZ and talk panels are added to it as children with
     * RelativeLayout params.
     */
    private ViewGroup mRootView;
    /**
     * 窗口组控件
     */
    private WindowGroup mWindowGroup;

    /**
     * 下方的控制栏
     */
    private SinglePreviewControlView mVerticalControlView;
    /**
     * 隐藏控制栏的控制视图
     */
    private PreviewAutoHideToolBar mAutoHideControlView;
    /**
     * 聚焦的控制栏
     */
    private PreviewFocusControlView mPreviewFocusControlView;
    /**
     * ptz控制栏
     */
    private PreviewPtzControlView mPreviewPtzControlView;
    /**
     * 对讲
     */
    private PreviewTalkControlView mPreviewTalkControlView;

    /**
     * Adapter of mWindowGroup, fetched once in initView; it supplies the window items, current
     * page, window mode and current window used across the fragment.
     */
    private WindowGroupAdapter mGroupHelper;
    /**
     * Top image bar shown in portrait while a playing window is dragged; its icon and background
     * colour tell whether letting go will close the window.
     */
    private ImageView mDeleteBarView;
    /**
     * 播放页面的顶部导航布局
     */
    private VideoCommonTitleBar mPlayerTitleBar;

    /**
     * 判断是否关闭播放
     */
    private boolean mIsClosePlayer;

    /**
     * 正在播放的摄像头NodeID与其窗格的对应关系
     */
    private HashMap<String, PreviewWindowView> mHashMap;
    /**
     * 摄像头号
     */
    private String monitorCode = "";
    /**
     * Created in onCreate, so getMonitorInfo, called from onCreateView, relies on onCreate having
     * run first.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Goes through the argument-storing constructor, so the code also reaches onCreate through the
     * arguments.
     */
    public static SinglePreviewFragment newInstance(String monitorCode) {
        return new SinglePreviewFragment(monitorCode);
    }

    /**
     * With this constructor, monitorCode stays at its initial value unless the arguments hold one.
     */
    public SinglePreviewFragment() {
    }

    /**
     * Stores the code in the field and in the arguments under the key "monitorCode", which
     * onCreate reads back.
     */
    public SinglePreviewFragment(String monitorCode) {
        this.monitorCode = monitorCode;
        // Kept in the arguments, which a fragment made again by the system gets back.
        Bundle arguments = new Bundle();
        arguments.putString("monitorCode", monitorCode);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When arguments exist, monitorCode is replaced by the stored value; if the key is absent,
        // getString returns null, which overwrites the initial empty string.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            monitorCode = getArguments().getString("monitorCode");
        }
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in this order: the views are found first, initView then hands the current
        // window to the bars, setListener needs the mGroupHelper that initView sets, and
        // getMonitorInfo runs last so its result finds everything wired.
        mRootView = (ViewGroup) inflater.inflate(R.layout.video_fragment_single_preview, container, false);
        initTitleView(mRootView);
        mWindowGroup = mRootView.findViewById(R.id.window_group);
        mAutoHideControlView = mRootView.findViewById(R.id.preview_auto_hide_control_view);
        mVerticalControlView = mRootView.findViewById(R.id.preview_control_view);
        ConstraintLayout layout = mVerticalControlView.findViewById(R.id.layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The posted task runs after the first layout pass, when getHeight returns the measured
        // height, and pins the inner ConstraintLayout to that pixel height.
        mVerticalControlView.post(new Runnable() {
            @Override
            public void run() {
                layoutParams.height = mVerticalControlView.getHeight();
                layout.setLayoutParams(layoutParams);
            }
        });

        initView();
        setListener();
        layoutVideoWindow();
        getMonitorInfo();
        return mRootView;
    }


    private void getMonitorInfo() {
        // Fetches the camera details for monitorCode on a new thread and observes on the main
        // thread; success passes the ResourceBean to setSinglePlay, and failure only shows a short
        // toast and leaves every window as it was.
        Disposable subscribe = new RemoteVideoDataSourceDelegate().getCameraDetailInfo(monitorCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResourceBean>() {
                    @Override
                    public void accept(ResourceBean resourceBean) throws Exception {
                        setSinglePlay(resourceBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("获取资源点信息失败");
                    }
                });
        // The subscription is held in compositeDisposable, which onDestroy disposes.
        compositeDisposable.add(subscribe);
    }

    @Override
    public void onResume() {
        // Skips everything while the fragment is not visible; otherwise it restores the current
        // page's play state through the adapter and, in landscape, hides the system bars again.
        super.onResume();
        VLogger.d(TAG, "The MultiPreviewFragment into foreground");
        if (!isFragmentVisible()) { //fragment不可见时不处理
            return;
        }
        handleFragmentVisibleEvent(true, true);
        reHideSystemUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lays the windows out again for the new orientation when the configuration change reaches
        // this fragment.
        layoutVideoWindow();
    }

    /**
     * fragment 显示导航与隐藏导航
     */
    @Override
    public boolean handleBackPress() {
        // The boolean from the auto-hide bar's handlerPortraitAction is handed straight back as
        // the result of the back press.
        return mAutoHideControlView.handlerPortraitAction();
    }

    @Override
    public void onChangeMode(int oldPosition, int curPosition, int oldWindowMode, int curWindowMode) {
        // Called by the adapter after a window mode change, since this fragment registers itself
        // in setGroupHelperListener; both bars first show the new mode's button.
        mAutoHideControlView.setWindowModeButton(curWindowMode);
        mVerticalControlView.showWindowModeButton(curWindowMode);
        // Hands over a new list built from the windows now in mHashMap, so later map changes do
        // not alter the list the adapter received.
        mGroupHelper.refreshPlayWindowNum(new ArrayList<>(mHashMap.values()));
        mAutoHideControlView.initWindowViewQualitySwitchDescParam();

        // Listeners are set again on every window only when the mode number grows, for example
        // from 1 to 2.
        if (oldWindowMode < curWindowMode) {
            setAllItemWindowViewListener();
        }
        setPageIndicator(curPosition, curWindowMode);
        // Every item is cast to PreviewWindowView; any other WindowItemView type in the group
        // would throw ClassCastException here.
        for (WindowItemView windowItemStruct : mGroupHelper.getWindowItemStructAllList()) {
            PreviewWindowView windowView = (PreviewWindowView) windowItemStruct;
            windowView.changeWindowUI(curWindowMode);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the user-visible hint on each window that has it set.
        handleFragmentVisibleEvent(false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing all subscriptions keeps a late camera-detail result from reaching
        // setSinglePlay after destroy.
        compositeDisposable.dispose();
        VLogger.e(TAG, "The MultiPreviewFragment destroyed!");
    }

    private void initView() {
        // Selecting the first window gives getCurrentWindowItem a target before it is handed to
        // the control bars below.
        mWindowGroup.selectedCurrFirstWindow();
        mGroupHelper = mWindowGroup.getWindowGroupAdapter();
        // Window swapping is turned off for this page.
        mGroupHelper.setAllowWindowSwap(false);
        mHashMap = new HashMap<>(4);

        mAutoHideControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        mAutoHideControlView.setWindowGroupHelper(mWindowGroup);

        mVerticalControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        mVerticalControlView.setWindowGroupHelper(mWindowGroup);
        mVerticalControlView.showWindowModeButton(1); // 默认是单窗口

        setPageIndicator(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
    }

    /**
     * 初始化顶部navigation
     */
    private void initTitleView(ViewGroup rootView) {
        mDeleteBarView = rootView.findViewById(R.id.vertical_delete_image);
        mPlayerTitleBar = rootView.findViewById(R.id.video_player_title);
        mPlayerTitleBar.setBackgroundColor(VideoResUtils.getColor(R.color.video_skin_common_bg));
        mPlayerTitleBar.setTitleTextStr(getString(R.string.video_preview));
        // The right-hand title button finishes the hosting activity; the null check covers a click
        // that arrives after the fragment is detached.
        mPlayerTitleBar.setRightViewOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * 开始单个播放
     */
    private void setSinglePlay(ResourceBean realPlayBean) {
        // Worked case for node ID "A": if the current window is already playing or loading "A",
        // nothing changes. If it holds camera "B", or "A" in another state, that window is stopped
        // and its old ID removed from the map.
        String deviceNodeId = realPlayBean.getResNodeId();
        PreviewWindowView windowView = (PreviewWindowView) mGroupHelper.getCurrentWindowItem();
        if (windowView.getPlayerStatus() != PlayerStatus.IDLE) { //当前播放窗口非空闲状态
            String oldDeviceNodeId = windowView.getStringDataType(StringDataType.NODE_ID);
            if (deviceNodeId.equals(oldDeviceNodeId) && (windowView.getPlayerStatus() == PlayerStatus.PLAYING ||
                    windowView.getPlayerStatus() == PlayerStatus.LOADING)) { //播放状态且重复，直接返回
                return;
            }

            setWindowViewIdle(windowView); //非空闲则直接停止当前窗格的播放并清理封面等资源
            mHashMap.remove(oldDeviceNodeId); //其次，移除map中与这个摄像头的绑定关系值
        }

        // If "A" is still mapped to another window, that window is stopped and the entry dropped,
        // so a camera stays mapped to at most one window.
        if (mHashMap.containsKey(deviceNodeId)) { //map中是否包含要播放的窗格
            PreviewWindowView replayWindowView = mHashMap.get(realPlayBean.getResNodeId());
            if (replayWindowView != null) {
                setWindowViewIdle(replayWindowView); //停止其播放并清理封面等资源
            }

            mHashMap.remove(deviceNodeId); //先移除map中这对摄像机与窗格的绑定关系值，最后面加入
        }

        // The current window now owns "A", starts playing it, and becomes the target of every
        // control bar.
        mHashMap.put(deviceNodeId, windowView);
        windowView.startPlay(realPlayBean);
        setAllControlViewWithWindow(windowView);
    }


    /**
     * 初始化窗口以及进行窗格播放数量的设置
     *
     * @param windowItemCount windowItemCount
     */
    private void setWindowItemPlayCount(int windowItemCount) {
        // Sets how many windows the adapter needs and rebuilds its items. It then jumps to the
        // first page, selects the first window and registers all listeners again on the rebuilt
        // item list before updating the page indicator.
        mGroupHelper.setCurrentNeedWindowCount(windowItemCount);
        mGroupHelper.notifyDataSetChanged();
        mWindowGroup.snapToScreen(0);
        mWindowGroup.selectedCurrFirstWindow();
        setListener();
        setPageIndicator(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
    }

    /**
     * 停止播放使窗格视图为空闲状态
     *
     * @param windowView windowView
     */
    private void setWindowViewIdle(PreviewWindowView windowView) {
        // Stops playback, releases the window's player resources, then shows the idle look;
        // setSinglePlay and closePlayingWindow both rely on this sequence.
        windowView.stopPlay();
        windowView.release();
        windowView.showPlayIdle();
    }

    private void setListener() {
        // Called from onCreateView and again by setWindowItemPlayCount after the adapter rebuilds
        // its items.
        setGroupHelperListener(); // mgrouphelper的各种监听事件，如滑动，选择窗格得到焦点后对各种控制工具栏view的影响。
        setAllItemWindowViewListener(); //每个窗格视图的监听事件，有播放状态改变以及单击控制栏的显示与隐藏
        setAutoHideControlViewListener(); //mAutoHideControlView上的点击事件具体动作
        setVerticalControlViewListener(); //mVerticalControlView上的点击事件具体动作
    }

    /**
     * 设置fragment显示/隐藏
     *
     * @param isVisible fragment 是否可见
     * @param needStop  是否需要停止展示器
     */
    private void handleFragmentVisibleEvent(boolean isVisible, boolean needStop) {
        // Hiding only turns off hints that are currently on; showing does not touch windows one by
        // one but gives the adapter a page-change event for its current page and mode.
        if (!isVisible) {
            List<WindowItemView> windowItemStructs = mGroupHelper.getWindowItemStructAllList();
            for (WindowItemView windowItemStruct : windowItemStructs) {
                if (windowItemStruct.getUserVisibleHint()) {
                    windowItemStruct.setUserVisibleHint(false);
                }
            }
        } else {
            mGroupHelper.setPageChangeEvent(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
        }
    }



    /**
     * 视频窗格的的布局变化处理
     */
    private void layoutVideoWindow() {
        // Returns early when detached, because the decor view comes from the activity's window.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The three panel layouts are reset first so they follow the new orientation; for a panel
        // not yet created this has no effect.
        resetFocusControlViewLayout();
        resetPtzControlViewLayout();
        resetTalkControlViewLayout();
        // Portrait shows the system bars and the title bar; landscape goes fullscreen and hides
        // the title bar, and each uses its own window group background.
        if (ScreenUtils.isPortrait()) { //竖屏时
            showSystemUI(decorView);
            mPlayerTitleBar.setVisibility(View.VISIBLE);
            mWindowGroup.setBackgroundColor(ContextCompat.getColor(activity, R.color.video_skin_portrait_windowgroup_bg));
        } else if (ScreenUtils.isLandscape()) { //横屏时
            hideSystemUI(decorView);
            mPlayerTitleBar.setVisibility(View.GONE);
            mWindowGroup.setBackgroundColor(ContextCompat.getColor(activity, R.color.video_skin_land_windowgroup_bg));
        }
        mGroupHelper.getWindowItemStructAllList();
        // Every layout pass turns touch handling on the adapter off and sets the status bar icon
        // mode.
        mGroupHelper.setIsTouchEnable(false);
        StatusBarCompat.setIconMode(this, true);
    }

    /**
     * 设置窗格选中时对控制器的影响
     * 设置窗口翻页监听
     * 设置长按拖动监听
     * 设置单双击长按监听
     */
    private void setGroupHelperListener() {
        //  选中窗格时将所有控制器绑定到选中的窗格，point代表所要控制的窗格
        mGroupHelper.setOnCurrentSelectedWindowListener(point -> {
            // Selecting a window first clears the surface callback on every window, then binds all
            // control bars to the selected one.
            List<WindowItemView> windowItemStructs = mGroupHelper.getWindowItemStructAllList();
            for (WindowItemView windowItemStruct : windowItemStructs) {
                PreviewWindowView itemView = (PreviewWindowView) windowItemStruct;
                itemView.setSurfaceCallback(null);
            }
            setAllControlViewWithWindow(point);

        });
        //窗口模式切换监听
        mGroupHelper.setOnChangeWindowScreenModeListener(this);
        // 翻页监听
        mGroupHelper.setOnPageChangeListener((oldPosition, curWindowMode, curPosition) -> setPageIndicator(oldPosition, curWindowMode));
        // 长按拖动监听
        mGroupHelper.setOnWindowGroupTouchEventListener(new WindowGroupAdapter.OnViewGroupTouchEventListener() {
            @Override
            public void onLongPress(WindowItemView windowView) {
                // Scrolling stays off for the whole drag and is turned back on in onLongPressEnd.
                mGroupHelper.setIsAllowScroller(false);
                mIsClosePlayer = false; // only this drag's updates may close the window
                mAutoHideControlView.hideSelf();
            }

            @Override
            public void onReplaceWindowItem(int startPosition, WindowItemView startWindowItem, WindowItemView endWindowItem) {
                // During the drag, only a window that is not idle shows a delete bar, the top
                // image in portrait or the auto-hide bar's own in landscape, and has its position
                // checked again against the close zone.
                PreviewWindowView startWindowView = (PreviewWindowView) startWindowItem;
                if (startWindowView.getPlayerStatus() != PlayerStatus.IDLE) {
                    //长按窗格的内容不为空
                    if (ScreenUtils.isPortrait()) {
                        changeDeleteBarColor(true);
                    } else if (ScreenUtils.isLandscape()) {
                        mAutoHideControlView.changeDeleteBarColor(true);
                    }
                    longPressedClosePlayer(startWindowItem);
                }
            }

            @Override
            public void onDoubleClick(int windowMode, WindowItemView endWindowItem, int curPosition, int curWindowMode) {
            }

            @Override
            public void onLongPressEnd(int startPosition, WindowItemView startWindowItem, WindowItemView endWindowItem) {
                // At drag end, scrolling is restored and, for a non-idle window, the portrait
                // status bar colour and delete bar or the landscape delete bar are reset. The
                // window is closed only if the last position check set mIsClosePlayer.
                mGroupHelper.setIsAllowScroller(true);
                PreviewWindowView startWindowView = (PreviewWindowView) startWindowItem;
                if (startWindowView.getPlayerStatus() != PlayerStatus.IDLE) { //长按窗格的内容不为空
                    if (ScreenUtils.isPortrait()) {
                        StatusBarUtil.setColorNoTranslucent(getActivity(),
                                VideoResUtils.getColor(R.color.video_skin_common_bg));
                        changeDeleteBarColor(false);
                    } else if (ScreenUtils.isLandscape()) {
                        mAutoHideControlView.changeDeleteBarColor(false);
                    }

                    if (mIsClosePlayer) { //需要关闭播放
                        closePlayingWindow(startWindowView);
                    }
                }
            }

            @Override
            public void onSnapToScreenEnd(int windowMode, int curPosition, WindowItemView startWindowItem, int newCurPosition, int newWindowMode) {
            }

        });
    }

    /**
     * 将所有控制视图绑定到指定窗格
     *
     * @param windowItemView windowItemView
     */
    private void setAllControlViewWithWindow(WindowItemView windowItemView) {
        // The focus, PTZ and talk panels stay null until first opened, so only panels that already
        // exist are rebound.
        mAutoHideControlView.setCurrentItemView(windowItemView);
        mVerticalControlView.setCurrentItemView(windowItemView);
        if (mPreviewFocusControlView != null) {
            mPreviewFocusControlView.setCurrentItemView(windowItemView);
        }
        if (mPreviewPtzControlView != null) {
            mPreviewPtzControlView.setCurrentItemView(windowItemView);
        }
        if (mPreviewTalkControlView != null) {
            mPreviewTalkControlView.setCurrentItemView(windowItemView);
        }
    }

    /**
     * 如果拖拽关闭播放窗口,或单击关闭播放都会调用
     */
    private void closePlayingWindow(PreviewWindowView windowView) {
        // Removing the map entry frees this node ID, so a later setSinglePlay for the same camera
        // finds no other window bound to it.
        String deviceNodeId = windowView.getStringDataType(StringDataType.NODE_ID);
        mHashMap.remove(deviceNodeId);
        mAutoHideControlView.resetAllActionButtonStatus();
        mVerticalControlView.resetAllActionButtonStatus();

        setWindowViewIdle(windowView); //停止其播放并清理封面等资源
        // The surface callback is cleared only after the window is already idle.
        windowView.setSurfaceCallback(null);
    }

    /**
     * 设置每一个窗口视图的播放事件监听：主要是播放的当前状态改变以及控制工具集的显示与隐藏
     */
    private void setAllItemWindowViewListener() {
        // Listeners go on every window in the adapter's list, not only the current one.
        List<WindowItemView> windowItemStructList = mGroupHelper.getWindowItemStructAllList();
        for (WindowItemView windowItemStruct : windowItemStructList) {
            PreviewWindowView windowView = (PreviewWindowView) windowItemStruct;
            // Any status change refreshes both bars' buttons; any status other than PLAYING also
            // hides the focus and PTZ panels and ends talk, where those panels exist.
            windowView.setOnPlayStatusChangeListener(playerStatus -> {
                //更新播放工具集合的视图状态
                mAutoHideControlView.setAllActionButtonStatus();
                mVerticalControlView.setAllActionButtonStatus();
                if (playerStatus != PlayerStatus.PLAYING) {
                    if (mPreviewFocusControlView != null) {
                        mPreviewFocusControlView.hideSelfView();
                    }
                    if (mPreviewPtzControlView != null) {
                        mPreviewPtzControlView.hideSelfView();
                    }
                    if (mPreviewTalkControlView != null) {
                        mPreviewTalkControlView.exitTalk();
                    }
                }
            });

            /*
             *点击当前窗格显示控制器设置
             */
            windowView.setOnSingleClickListener((position, curPosition) -> {
                // A tap on a stopped or idle window only hides the auto-hide bar; otherwise the
                // bar toggles, but only when the tapped position equals curPosition.
                if (windowView.getPlayerStatus() == PlayerStatus.STOP
                        || windowView.getPlayerStatus() == PlayerStatus.IDLE) {
                    mAutoHideControlView.hideSelf();
                    return;
                }
                if (position == curPosition) {
                    //  播放时:单击控制view显示和隐藏
                    if (mAutoHideControlView.isVisible()) {
                        mAutoHideControlView.hideSelf();
                    } else {
                        mAutoHideControlView.showView();
                    }
                }
            });

        }
    }

    /**
     * 设置自动隐藏工具栏的监听动作
     */
    private void setAutoHideControlViewListener() {
        // 控制按钮显示视图的监听
        mAutoHideControlView.setVisibilityChangeListener(isVisible -> mAutoHideControlView.initWindowViewQualitySwitchDescParam());

        // 关闭当前窗口播放
        mAutoHideControlView.setOnStopPlayListener(windowView -> closePlayingWindow((PreviewWindowView) windowView));

        // Button type codes: 3 opens focus, 1 opens PTZ, 2 opens talk when isShow is true and
        // exits talk when false. isShow is ignored for 1 and 3, and any other code does nothing.
        mAutoHideControlView.setOnControlViewShowListener((type, isShow) -> {
            //通过控制按钮控制聚焦
            if (type == 3) {
                handleControlFocus();
            } else if (type == 1) { //控制ptz
                handleControlPtz();
            } else if (type == 2) {
                //对讲
                if (isShow) {
                    //展示
                    handleControlTalk();
                } else {
                    if (mPreviewTalkControlView != null) {
                        mPreviewTalkControlView.exitTalk();
                    }
                }
            }
        });
    }


    /**
     * 设置竖着的工具栏的监听动作
     */
    private void setVerticalControlViewListener() {
        // Uses the same type mapping as the auto-hide bar, so both bars drive the same panels.
        mVerticalControlView.setOnControlViewShowListener((type, isShow) -> {
            //通过控制按钮控制聚焦
            if (type == 3) {
                handleControlFocus();
            } else if (type == 1) { //控制ptz
                handleControlPtz();
            } else if (type == 2) {
                //对讲
                if (isShow) {
                    //展示
                    handleControlTalk();
                } else {
                    if (mPreviewTalkControlView != null) {
                        mPreviewTalkControlView.exitTalk();
                    }
                }
            }
        });
    }

    /**
     * 处理自定义工具集中功能按钮的聚焦操作
     */
    private void handleControlFocus() {
        // The panel is built and attached to the root view once; later calls reuse it, and its
        // visibility changes are mirrored to the focus button of the auto-hide bar.
        if (mPreviewFocusControlView == null) {
            mPreviewFocusControlView = new PreviewFocusControlView(getContext());
            mRootView.removeView(mPreviewFocusControlView);
            mRootView.addView(mPreviewFocusControlView);
            resetFocusControlViewLayout();
            //同步自动隐藏工具集中聚焦按钮的状态
            mPreviewFocusControlView.setOnVisibleChangeListener(isVisible -> mAutoHideControlView.setFocusControlViewVisible(isVisible));
        }
        // Every call binds the panel to the window that is current at that moment before showing
        // it.
        mPreviewFocusControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        mPreviewFocusControlView.showView();
    }

    private void resetFocusControlViewLayout() {
        // Fresh full-size params on each call: portrait places the panel below the window group,
        // while landscape drops BELOW so the panel spans the root view over the video.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ScreenUtils.isPortrait()) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.window_group);
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_END);
        }
        if (mPreviewFocusControlView != null) {
            mPreviewFocusControlView.setLayoutParams(layoutParams);
        }
    }

    /**
     * ptz
     */
    private void handleControlPtz() {
        // Built once like the focus panel; visibility changes update the PTZ button of the
        // auto-hide bar.
        if (mPreviewPtzControlView == null) {
            mPreviewPtzControlView = new PreviewPtzControlView(getContext());
            mRootView.removeView(mPreviewPtzControlView);
            mRootView.addView(mPreviewPtzControlView);
            resetPtzControlViewLayout();
            //同步自动隐藏工具集中ptz按钮的状态
            mPreviewPtzControlView.setOnVisibleChangeListener(isVisible -> mAutoHideControlView.setPTZControlViewVisible(isVisible));
        }
        mPreviewPtzControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        // Switches the adapter to window mode 1, the single-window mode, each time before PTZ is
        // shown.
        mGroupHelper.setWindowMode(1);
        mPreviewPtzControlView.showView();
    }

    private void resetPtzControlViewLayout() {
        // Same placement rules as the focus panel: below the window group in portrait, over the
        // video in landscape.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ScreenUtils.isPortrait()) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.window_group);
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_END);
        }
        if (mPreviewPtzControlView != null) {
            mPreviewPtzControlView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 处理自定义工具集中功能按钮的对讲操作
     */
    private void handleControlTalk() {
        // Built once; when the talk panel becomes visible, the auto-hide bar is hidden first, and
        // its talk button state is updated on both show and hide.
        if (mPreviewTalkControlView == null) {
            mPreviewTalkControlView = new PreviewTalkControlView(getContext());
            mRootView.removeView(mPreviewTalkControlView);
            mRootView.addView(mPreviewTalkControlView);
            resetTalkControlViewLayout();
            //同步自动隐藏工具集中对讲按钮的状态
            mPreviewTalkControlView.setOnVisibleChangeListener(isVisible -> {
                if (isVisible) {
                    mAutoHideControlView.hideSelf();
                }
                mAutoHideControlView.setTalkControlViewVisible(isVisible);
            });
        }
        mPreviewTalkControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        mPreviewTalkControlView.showView();
    }

    private void resetTalkControlViewLayout() {
        // Same placement rules as the other panels: below the window group in portrait, over the
        // video in landscape.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ScreenUtils.isPortrait()) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.window_group);
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_END);
        }
        if (mPreviewTalkControlView != null) {
            mPreviewTalkControlView.setLayoutParams(layoutParams);
        }
    }


    /**
     * 播放页面的顶部删除选中栏
     */
    private void longPressedClosePlayer(WindowItemView longPressedWindowView) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The flag is cleared first, so only a position inside the close zone can turn closing on.
        mIsClosePlayer = false;
        //根据长按窗格的中心位置判断是否拖到了删除区域
        int[] location = new int[2];
        longPressedWindowView.getLocationOnScreen(location);
        // Uses the window's vertical centre on screen: a window whose top is at 100 px and whose
        // height is 600 px gives appY = 100 + 300 = 400.
        int appY = location[1] + longPressedWindowView.getHeight() / 2;
        if (ScreenUtils.isPortrait()) {
            int color;
            int resId;
            // Portrait zone is dp2px(44) plus the status bar height; at density 3 with a 72 px
            // status bar that is 132 + 72 = 204 px, so appY 400 stays outside and shows the plain
            // delete icon in the drag colour.
            if (appY < SizeUtils.dp2px(STATUS_BAR_HEIGHT_PX) + BarUtils.getStatusBarHeight()) {
                color = R.color.video_urgent;
                StatusBarUtil.setColorNoTranslucent(activity, VideoResUtils.getColor(R.color.video_urgent));
                resId = R.drawable.video_ic_delete_done_white_nor_24;
                mIsClosePlayer = true;
            } else {
                StatusBarUtil.setColorNoTranslucent(activity, VideoResUtils.getColor(R.color.video_drag_delete_color));
                color = R.color.video_drag_delete_color;
                resId = R.drawable.video_ic_delete_white_nor_24;
                mIsClosePlayer = false;
            }
            showDeleteBar(color, resId);
        } else if (ScreenUtils.isLandscape()) {
            int color;
            int resId;
            // Landscape compares against the video_close_player_height dimension, with no status
            // bar offset, and leaves the status bar colour unchanged.
            if (appY < (int) getResources().getDimension(R.dimen.video_close_player_height)) {
                color = R.color.video_urgent;
                resId = R.drawable.video_ic_delete_done_white_nor_24;
                mIsClosePlayer = true;
            } else {
                color = R.color.video_drag_delete_color;
                resId = R.drawable.video_ic_delete_white_nor_24;
                mIsClosePlayer = false;
            }
            mAutoHideControlView.showDeleteBar(color, resId);
        }
    }

    /**
     * 更新窗口索引视图
     *
     * @param present present
     * @param windowMode windowMode
     */
    private void setPageIndicator(int present, int windowMode) {
        // present is zero-based. In mode 2 the max count is split into pages of four, so 9 gives
        // ceil(9 / 4.0) = 3 pages and index 1 shows page 2 of 3; other modes use getMaxCount
        // unchanged.
        int currentPage = present + 1;
        int maxPageCount = mGroupHelper.getMaxCount();
        if (windowMode == 2) {
            maxPageCount = (int) Math.ceil(maxPageCount / 4.0F);
        }
        // When there is only one page and it is the current one, the index text is hidden instead
        // of showing 1 of 1.
        if (currentPage == 1 && maxPageCount == 1) {
            mAutoHideControlView.hideWindowIndexText();
            return;
        }
        mAutoHideControlView.setWindowPageText(MessageFormat
                .format(getResources().getString(R.string.video_windo_index), currentPage, maxPageCount));
    }

    private void showSystemUI(View decorView) {
        // The decor flags are set before the null check, so they apply even when the activity is
        // gone; only the window fullscreen flag needs the activity.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideSystemUI(View decorView) {
        // Dims the bars and hides both the navigation and status bars; the sticky immersive flag
        // makes bars swiped into view hide again by themselves.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 横屏时重新隐藏系统UI
     */
    private void reHideSystemUI() {
        // Does nothing in portrait, where layoutVideoWindow keeps the system bars shown.
        if (ScreenUtils.isLandscape()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            hideSystemUI(activity.getWindow().getDecorView());
        }
    }

    /**
     * 修改播放页面的顶部删除选中栏的显示与否
     */
    private void changeDeleteBarColor(boolean isVisible) {
        // Only toggles the visibility of the portrait delete image; its icon and colour come from
        // showDeleteBar.
        if (isVisible) {
            mDeleteBarView.setVisibility(View.VISIBLE);
        } else {
            mDeleteBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示终止播放栏
     *
     * @param colorResId colorResId
     * @param resId      resId
     */
    private void showDeleteBar(@ColorRes int colorResId, @DrawableRes int resId) {
        // Shows the image with the icon and background colour resource chosen in
        // longPressedClosePlayer.
        mDeleteBarView.setVisibility(View.VISIBLE);
        mDeleteBarView.setImageDrawable(getResources().getDrawable(resId));
        mDeleteBarView.setBackgroundResource(colorResId);
    }

}
