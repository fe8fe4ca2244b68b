/*
 * Plays back one camera's recording from a given start time inside a window group. It fetches the
 * camera's details remotely, then starts playback in the currently selected window. Creation wires
 * the window group adapter, the auto-hide toolbar and the vertical control view together, and
 * registers listeners. Through them, selection, play status, stop and time-bar events keep both
 * control views pointed at the right window and their buttons current. A map from node id to
 * window records which window plays which resource, and setSinglePlay and closePlayingWindow keep
 * it in step with window state. Orientation decides whether the system bars and title bar show,
 * and dragging a playing window into the top zone closes it on release.
 */
package com.brivorio.video.ui.playback;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.brivorio.videologic.utils.HikTimeUtils;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.Time;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the adapter's mode-change listener, registered in setGroupHelperListener, and hands back
 * presses to the auto-hide toolbar.
 */
public class SinglePlaybackFragment extends LazyBaseFragment implements WindowGroupAdapter.OnChangeWindowScreenModeListener, FragmentBackPressInterface {

    private static final String TAG = "MultiPlaybackFragment";
    /**
     * Passed through SizeUtils.dp2px, so it is used as 44 dp; added to the real status-bar height,
     * it gives the lower edge of the portrait close zone.
     */
    private static final int STATUS_BAR_HEIGHT_PX = 44;
    private WindowGroup mWindowGroup;
    private WindowGroupAdapter mGroupHelper;
    private PlaybackAutoHideToolBar mAutoHideControlView;
    /**
     * Node id of a playing resource mapped to the window that plays it; created in initView with
     * capacity 4, and its values feed refreshPlayWindowNum when the window mode changes.
     */
    private HashMap<String, PlaybackWindowView> mHashMap;
    private VideoCommonTitleBar mPlayerTitleBar;
    private ImageView mDeleteBarView;
    /**
     * Set by longPressedClosePlayer on each drag update and read in onLongPressEnd, so only the
     * last drag position decides whether the window closes.
     */
    private boolean mIsClosePlayer;
    private SinglePlaybackControlView mVerticalControlView;
    private TextView mTimeText;
    /**
     * Filled by the two-argument constructor and again from the arguments in onCreate; used as the
     * camera id in getMonitorInfo.
     */
    private String monitorId;
    private long startTime;
    /**
     * Created in onCreate, which runs before onCreateView calls getMonitorInfo, so the
     * subscription there always has a container to join.
     */
    private CompositeDisposable compositeDisposable;

    public static SinglePlaybackFragment newInstance(String uuid, long recordDate) {
        return new SinglePlaybackFragment(uuid, recordDate);
    }

    /**
     * The system uses this no-argument constructor when it recreates the fragment; onCreate then
     * restores the fields from the saved arguments.
     */
    public SinglePlaybackFragment() {
    }

    public SinglePlaybackFragment(String uuid, long recordDate) {
        monitorId = uuid;
        startTime = recordDate;
        // Kept in the arguments, which a fragment made again by the system gets back.
        Bundle arguments = new Bundle();
        arguments.putString("monitorCode", uuid);
        arguments.putLong("startTime", recordDate);
        setArguments(arguments);
    }

    /**
     * Sets no arguments, so unless some are set later monitorId stays null and startTime stays 0
     * when onCreate runs.
     */
    public static SinglePlaybackFragment newInstance() {
        return new SinglePlaybackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites whatever the constructor set, which is what brings back the camera id and
        // start time after the system recreates the fragment.
        if (getArguments() != null) {
            monitorId = getArguments().getString("monitorCode");
            startTime = getArguments().getLong("startTime");
        }
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.video_fragment_single_playback, container, false);
        // Order matters: the title bar must exist before layoutVideoWindow, initView must set
        // mGroupHelper before layoutVideoWindow and setListener use it, and the fetch runs last so
        // its result finds the windows ready.
        initTitleView(rootView);
        mWindowGroup = rootView.findViewById(R.id.window_group);
        mAutoHideControlView = rootView.findViewById(R.id.playback_auto_hide_control_view);
        mVerticalControlView = rootView.findViewById(R.id.playback_control_view);
        mTimeText = rootView.findViewById(R.id.playback_time_text);
        initView();
        layoutVideoWindow();
        setListener();
        getMonitorInfo();
        return rootView;
    }

    private void getMonitorInfo() {
        RemoteVideoDataSourceDelegate videoDataSource = new RemoteVideoDataSourceDelegate();
        // Fetches on a new thread and delivers on the main thread, where setSinglePlay touches
        // views; a failure reaches the empty handler and no window starts.
        Disposable disposable = videoDataSource.getCameraDetailInfo(monitorId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraBean -> {
                    setSinglePlay(startTime, cameraBean);
                }, throwable -> {
                });
        // Held so onDestroy can dispose it and the success callback cannot run on a destroyed
        // fragment.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        VLogger.d(TAG, "The MultiPlaybackFragment into foreground");
        // Only when the base class reports the fragment visible are the windows told the current
        // page is shown and the landscape full-screen flags applied again.
        if (isFragmentVisible()) {
            handleFragmentVisibleEvent(true, true);
            reHideSystemUI();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the user-visible hint on every window item that has it set.
        handleFragmentVisibleEvent(false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        VLogger.e(TAG, "The MultiPreviewFragment destroyed!");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies portrait or landscape chrome again, because the activity handles this
        // configuration change itself.
        layoutVideoWindow();
    }

    @Override
    public boolean handleBackPress() {
        // Returns whatever the auto-hide toolbar's portrait action returns.
        return mAutoHideControlView.handlerPortraitAction();
    }

    @Override
    public void onChangeMode(int index, int pageIndex, int oldMode, int newMode) {
        mVerticalControlView.showSwitchButton(newMode);
        mAutoHideControlView.showSwitchButton(newMode);
        mGroupHelper.refreshPlayWindowNum(new ArrayList<>(mHashMap.values()));
        if (oldMode < newMode) {
            setAllItemWindowViewListener();
        }
        setPageIndicator(pageIndex, newMode);
        for (WindowItemView windowItemView : mGroupHelper.getWindowItemStructAllList()) {
            PlaybackWindowView playbackWindowView = (PlaybackWindowView) windowItemView;
            playbackWindowView.changeWindowUI(newMode);
        }
    }

    private void initTitleView(ViewGroup rootView) {
        mDeleteBarView = rootView.findViewById(R.id.vertical_delete_image);
        mPlayerTitleBar = rootView.findViewById(R.id.video_player_title);
        mPlayerTitleBar.setBackgroundColor(VideoResUtils.getColor(R.color.video_skin_common_bg));
        mPlayerTitleBar.setTitleTextStr(getString(R.string.video_playback));
        // The right view of the title bar finishes the host activity.
        mPlayerTitleBar.setRightViewOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        // Selecting the first window first makes getCurrentWindowItem return it, so both control
        // views start on the same window.
        mWindowGroup.selectedCurrFirstWindow();
        mGroupHelper = mWindowGroup.getWindowGroupAdapter();
        // With swapping off, a long-press drag only serves the close-by-drag gesture handled in
        // setGroupHelperListener.
        mGroupHelper.setAllowWindowSwap(false);
        mHashMap = new HashMap<>(4);
        mAutoHideControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        mAutoHideControlView.setWindowGroupHelper(mWindowGroup);
        mVerticalControlView.setCurrentItemView(mGroupHelper.getCurrentWindowItem());
        mVerticalControlView.setWindowGroupHelper(mWindowGroup);
        setPageIndicator(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
    }

    private void layoutVideoWindow() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Portrait shows the system bars and title bar; landscape hides both for full screen and
        // uses the landscape background colour.
        if (ScreenUtils.isPortrait()) {
            showSystemUI(decorView);
            mPlayerTitleBar.setVisibility(View.VISIBLE);
            mWindowGroup.setBackgroundColor(ContextCompat.getColor(activity, R.color.video_skin_portrait_windowgroup_bg));
        } else if (ScreenUtils.isLandscape()) {
            hideSystemUI(decorView);
            mPlayerTitleBar.setVisibility(View.GONE);
            mWindowGroup.setBackgroundColor(ContextCompat.getColor(activity, R.color.video_skin_land_windowgroup_bg));
        }

        mGroupHelper.getWindowItemStructAllList();
        // Touch handling of the window group is switched off after every layout pass.
        mGroupHelper.setIsTouchEnable(false);
        StatusBarCompat.setIconMode(this, true);
    }

    private void handleFragmentVisibleEvent(boolean visibleToUser, boolean userVisibleHint) {
        if (!visibleToUser) {
            for (WindowItemView windowItemView : mGroupHelper.getWindowItemStructAllList()) {
                if (windowItemView.getUserVisibleHint()) {
                    windowItemView.setUserVisibleHint(false);
                }
            }
        } else {
            // Becoming visible replays a page-change event for the current page and mode, so the
            // adapter can act on the windows now on screen.
            int index = mGroupHelper.getCurrentPage();
            int mode = mGroupHelper.getWindowMode();
            mGroupHelper.setPageChangeEvent(index, mode);
        }
    }

    /**
     * Starts the camera in the current window while keeping the map one window per node id. If the
     * current window already plays or loads the same node, nothing happens. Otherwise a busy
     * current window is idled and its entry dropped. For example, when the window plays "A" and
     * camera "B" arrives, "A" is stopped and removed, "B" maps to this window and starts. If "A"
     * arrives while that window is in STOP, it is idled and started again from startTime.
     */
    private void setSinglePlay(long startTime, ResourceBean cameraBean) {

        String playId = cameraBean.getResNodeId();

        PlaybackWindowView currentWindowItem = (PlaybackWindowView) mGroupHelper.getCurrentWindowItem();
        if (!(currentWindowItem.getPlayerStatus() == PlayerStatus.IDLE)) {

            String dataTheNumber = currentWindowItem.getStringDataType(StringDataType.NODE_ID);

            if (playId.equals(dataTheNumber) && (currentWindowItem.getPlayerStatus() == PlayerStatus.PLAYING || currentWindowItem.getPlayerStatus() == PlayerStatus.LOADING)) {
                return;
            } else {
                setWindowViewIdle(currentWindowItem);
                mHashMap.remove(dataTheNumber);
            }
        }

        // Another window may still hold this node; it is idled so the same resource never plays in
        // two windows.
        if (mHashMap.containsKey(playId)) {
            PlaybackWindowView windowView = mHashMap.get(cameraBean.getResNodeId());
            if (windowView != null) {
                setWindowViewIdle(windowView);
            }
            mHashMap.remove(playId);
        }
        mHashMap.put(playId, currentWindowItem);

        // Both control views follow the window that just started, so their buttons act on it.
        currentWindowItem.startPlay(startTime, cameraBean);
        mAutoHideControlView.setCurrentItemView(currentWindowItem);
        mVerticalControlView.setCurrentItemView(currentWindowItem);
    }


    /**
     * Sets the number of windows needed, refreshes the adapter, and jumps to the first page with
     * its first window selected.
     */
    private void setWindowItemPlayCount(int needWindowItemCount) {

        mGroupHelper.setCurrentNeedWindowCount(needWindowItemCount);
        mGroupHelper.notifyDataSetChanged();
        mWindowGroup.snapToScreen(0);
        mWindowGroup.selectedCurrFirstWindow();
        // Listeners are set again after the data change so the items listed afterwards carry them,
        // and the page indicator is recomputed.
        setListener();
        setPageIndicator(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
    }

    private void setListener() {
        setGroupHelperListener();
        setAllItemWindowViewListener();
        setAutoHideControlViewListener();
        setVerticalControlViewListener();
    }

    private void setPageIndicator(int pageIndex, int mode) {
        // Pages count from one for display. In mode 2 four windows share a page: with a max count
        // of 9, the page count is ceil(9 / 4f) = 3, and page index 1 shows as 2 of 3. In any other
        // mode the page count equals the max count.
        int pageNum = pageIndex + 1;
        int pageCount = mGroupHelper.getMaxCount();
        if (mode == 2) {
            pageCount = (int) Math.ceil(pageCount / 4f);
        }

        // A single page out of one hides the text; any other case fills the resource pattern with
        // the page number and page count.
        if (pageNum == 1 && pageCount == 1) {
            mAutoHideControlView.hideWindowIndexText();
        } else {
            mAutoHideControlView.setWindowPageText(MessageFormat.format(getResources().getString(R.string.video_windo_index), pageNum, pageCount));
        }
    }


    private void setGroupHelperListener() {

        // On a new selection every window's surface callback is cleared, then both control views
        // move to the selected window.
        mGroupHelper.setOnCurrentSelectedWindowListener(currentWindowItem -> {

            for (WindowItemView windowItemStruct : mGroupHelper.getWindowItemStructAllList()) {
                PlaybackWindowView playerWindowItem = (PlaybackWindowView) windowItemStruct;
                playerWindowItem.setSurfaceCallback(null);
            }
            mAutoHideControlView.setCurrentItemView(currentWindowItem);
            mVerticalControlView.setCurrentItemView(currentWindowItem);
        });

        mGroupHelper.setOnChangeWindowScreenModeListener(this);

        mGroupHelper.setOnPageChangeListener((pageIndex, mode, count) -> setPageIndicator(pageIndex, mode));

        mGroupHelper.setOnWindowGroupTouchEventListener(new WindowGroupAdapter.OnViewGroupTouchEventListener() {
            @Override
            public void onSnapToScreenEnd(int windowMode, int numOfPage, WindowItemView windowItemView, int requestCode, int resultCode) {

            }

            @Override
            public void onDoubleClick(int mode, WindowItemView windowItemView, int requestCode, int resultCode) {

            }

            @Override
            public void onLongPress(WindowItemView windowItemView) {
                // Scrolling is off while a window is dragged, and onLongPressEnd turns it back on.
                mGroupHelper.setIsAllowScroller(false);
                mIsClosePlayer = false; // only this drag's updates may close the window
                mAutoHideControlView.hideSelf();
            }

            @Override
            public void onLongPressEnd(int mode, WindowItemView dragItem, WindowItemView replaceItem) {
                mGroupHelper.setIsAllowScroller(true); // 设置分组可以滚动
                PlaybackWindowView draggedItem = (PlaybackWindowView) dragItem;
                // Only a playing or stopped window shows the delete bar, so only such a drag
                // restores the bar colours. It closes the window when the last drag update fell in
                // the close zone.
                if (draggedItem.getPlayerStatus() != PlayerStatus.IDLE) {
                    if (ScreenUtils.isPortrait()) {
                        StatusBarUtil.setColorNoTranslucent(getActivity(), VideoResUtils.getColor(R.color.video_skin_common_bg));
                        changeDeleteBarColor(false);
                    } else if (ScreenUtils.isLandscape()) {
                        mAutoHideControlView.changeDeleteBarColor(false);
                    }
                    if (mIsClosePlayer) {
                        closePlayingWindow(draggedItem);
                    }
                }
            }

            @Override
            public void onReplaceWindowItem(int mode, WindowItemView dragItem, WindowItemView replaceItem) {
                PlaybackWindowView draggedItem = (PlaybackWindowView) dragItem;
                if (draggedItem.getPlayerStatus() != PlayerStatus.IDLE) {
                    if (ScreenUtils.isPortrait()) {
                        changeDeleteBarColor(true);
                    } else if (ScreenUtils.isLandscape()) {
                        mAutoHideControlView.changeDeleteBarColor(true);
                    }
                    longPressedClosePlayer(draggedItem);
                }
            }
        });
    }


    private void setAllItemWindowViewListener() {
        for (WindowItemView windowItemStruct : mGroupHelper.getWindowItemStructAllList()) {
            PlaybackWindowView playerWindowItem = (PlaybackWindowView) windowItemStruct;
            // Any status change in any window refreshes the action buttons of both control views.
            playerWindowItem.setOnPlayStatusChangeListener(status -> {
                mAutoHideControlView.setAllActionButtonStatus();
                mVerticalControlView.setAllActionButtonStatus();
            });
            // A click on a stopped or idle window only hides the toolbar. On any other window the
            // toolbar toggles, but only when requestCode equals resultCode.
            playerWindowItem.setOnSingleClickListener((requestCode, resultCode) -> {
                if (playerWindowItem.getPlayerStatus() == PlayerStatus.STOP || playerWindowItem.getPlayerStatus() == PlayerStatus.IDLE) {
                    mAutoHideControlView.hideSelf();
                } else {
                    if (requestCode != resultCode) {
                        return;
                    }
                    if (mAutoHideControlView.isVisible()) {
                        mAutoHideControlView.hideSelf();
                    } else {
                        mAutoHideControlView.showView();
                    }
                }
            });
        }
    }

    private void setAutoHideControlViewListener() {
        mAutoHideControlView.setOnStopPlayListener(new PlaybackAutoHideToolBar.OnStopPlayListener() {
            @Override
            public void onStopPlay(WindowItemView stopWindow) {
                // Stopping from the toolbar goes through the same close path as a drag into the
                // close zone.
                closePlayingWindow((PlaybackWindowView) stopWindow);
            }

            @Override
            public void onPausePlay() {
                mVerticalControlView.setAllActionButtonStatus();
            }
        });
    }

    private void setVerticalControlViewListener() {
        mVerticalControlView.setTimeBarControlListener(new SinglePlaybackControlView.TimeBarControlListener() {
            @Override
            public void onTimeBarDrag(boolean isStart, long recordTime) {
                mTimeText.setVisibility(isStart ? View.VISIBLE : View.GONE);
                if (isStart) {
                    Time time = new Time(recordTime);
                    String timeStr = HikTimeUtils.time2HHmmss(time);
                    mTimeText.setText(timeStr);
                }
            }

            @Override
            public void onTimeBarCurrentTime(long recordTime) {

            }
        });
    }

    private void closePlayingWindow(PlaybackWindowView stopWindow) {
        // The map entry is removed first, keyed by the node id the window reports. Then the
        // surface callback is detached, the window made idle, and both control views reset.
        String dataTheNumber = stopWindow.getStringDataType(StringDataType.NODE_ID);
        mHashMap.remove(dataTheNumber);
        stopWindow.setSurfaceCallback(null);
        setWindowViewIdle(stopWindow);
        mAutoHideControlView.resetAllActionButtonStatus();
        mVerticalControlView.resetAllControlViewStatus();
    }

    private void longPressedClosePlayer(WindowItemView draggedItem) {
        // Reset before the checks, so an orientation matching neither branch leaves the flag
        // false.
        mIsClosePlayer = false;
        int[] location = new int[2];
        draggedItem.getLocationOnScreen(location);
        // Uses the vertical centre of the dragged window on screen, so half the window must be
        // inside the zone.
        int viewY = location[1] + draggedItem.getHeight() / 2;

        if (ScreenUtils.isPortrait()) {
            int colorID;
            int imageId;
            // Portrait zone: on a screen of density 3, dp2px(44) is 132 px; with a 72 px status
            // bar the edge is 204 px. A centre at 150 px lies inside, so the status bar and delete
            // bar turn the urgent colour with the done icon, and release will close.
            if (viewY < SizeUtils.dp2px(STATUS_BAR_HEIGHT_PX) + BarUtils.getStatusBarHeight()) {
                StatusBarUtil.setColorNoTranslucent(getActivity(), VideoResUtils.getColor(R.color.video_urgent));
                colorID = R.color.video_urgent;
                imageId = R.drawable.video_ic_delete_done_white_nor_24;
                mIsClosePlayer = true;
            } else {
                StatusBarUtil.setColorNoTranslucent(getActivity(), VideoResUtils.getColor(R.color.video_drag_delete_color));
                colorID = R.color.video_drag_delete_color;
                imageId = R.drawable.video_ic_delete_white_nor_24;
                mIsClosePlayer = false;
            }
            showDeleteBar(colorID, imageId);
        } else if (ScreenUtils.isLandscape()) {
            int colorID;
            int imageId;
            // Landscape compares against a dimension resource. The status bar is hidden here, so
            // only the toolbar's own delete bar changes.
            if (viewY < (int) getResources().getDimension(R.dimen.video_close_player_height)) {
                colorID = R.color.video_urgent;
                imageId = R.drawable.video_ic_delete_done_white_nor_24;
                mIsClosePlayer = true;
            } else {
                colorID = R.color.video_drag_delete_color;
                imageId = R.drawable.video_ic_delete_white_nor_24;
                mIsClosePlayer = false;
            }
            mAutoHideControlView.showDeleteBar(colorID, imageId);

        }
    }

    /**
     * Only toggles the visibility of the portrait delete bar; its colour and icon are set in
     * showDeleteBar.
     */
    private void changeDeleteBarColor(boolean isShowDeleteBar) {
        if (isShowDeleteBar) {
            mDeleteBarView.setVisibility(View.VISIBLE);
        } else {
            mDeleteBarView.setVisibility(View.GONE);
        }
    }

    private void showDeleteBar(int colorID, int imageId) {
        mDeleteBarView.setVisibility(View.VISIBLE);
        mDeleteBarView.setImageDrawable(getResources().getDrawable(imageId));
        mDeleteBarView.setBackgroundResource(colorID);
    }

    private void setWindowViewIdle(PlaybackWindowView stopWindow) {
        // Stops playback before releasing the player, then shows the idle state with the
        // add-channel image hidden.
        stopWindow.stopPlay();
        stopWindow.release();
        stopWindow.showPlayIdle();
        stopWindow.findViewById(R.id.player_add_channel_image).setVisibility(View.GONE);
    }


    private void showSystemUI(View decorView) {
        // Clears the immersive flags and the window's full-screen flag, so portrait shows the
        // status and navigation bars again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void reHideSystemUI() {
        // Only landscape needs full screen restored; portrait keeps the bars that
        // layoutVideoWindow showed.
        if (ScreenUtils.isLandscape()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            } else {
                View decorView = activity.getWindow().getDecorView();
                hideSystemUI(decorView);
            }
        }
    }

    private void hideSystemUI(View decorView) {
        // With IMMERSIVE_STICKY, a swipe reveals the bars only briefly before they hide again.
        // FLAG_FULLSCREEN also hides the status bar at the window level.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
