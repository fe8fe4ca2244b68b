/*
 * Hosts a WindowGroup of PreviewWindowView items and points the shared controls at whichever one
 * is current. onCreateView binds the controls, listeners and page text and registers on EventBus,
 * and onDestroyView unregisters. A camera arrives as a VideoPlayEvent; play puts it in the current
 * window, closing whatever that window had and any other window already showing the same node, and
 * records the pair in mPlayingWindows, which closeWindow clears. The PTZ, focus and talk panels
 * are built on first use, added below the window group, and hidden whenever the current window
 * changes or the current window stops playing.
 */
package com.brivorio.video.ui.preview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.brivorio.video.FragmentBackPressInterface;
import com.brivorio.video.R;
import com.brivorio.video.event.VideoPlayEvent;
import com.brivorio.video.ui.base.LazyBaseFragment;
import com.brivorio.video.ui.resource.regions.RegionResCardPagerView;
import com.brivorio.video.ui.widget.VideoCommonTitleBar;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.video.ui.widget.window.WindowGroupAdapter;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.brivorio.videologic.data.bean.StringDataType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频巡逻: live preview in four windows (one or four a page). A camera picked in the camera list
 * (the title's right button opens it) plays in the current window; a camera plays in one window at
 * a time. The tool bar and the controls below act on the current window. Opened as a screen
 * (PreviewActivity) or as a tab of the portal's bottom menu ("intent_key_menu_type_bottom", no
 * back button then).
 */
public class MultiPreviewFragment extends LazyBaseFragment implements FragmentBackPressInterface {

    private RelativeLayout mRootView;
    private VideoCommonTitleBar mTitleBar;
    private WindowGroup mWindowGroup;
    private WindowGroupAdapter mGroupHelper;
    private PreviewAutoHideToolBar mAutoHideControlView;
    private SinglePreviewControlView mVerticalControlView;
    private RegionResCardPagerView mResourceView;
    private PreviewPtzControlView mPtzControlView;
    private PreviewFocusControlView mFocusControlView;
    private PreviewTalkControlView mTalkControlView;
    /**
     * The window playing each camera node id.
     */
    private final HashMap<String, PreviewWindowView> mPlayingWindows = new HashMap<>();

    public static MultiPreviewFragment newInstance() {
        return new MultiPreviewFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (RelativeLayout) inflater.inflate(R.layout.video_fragment_multi_preview, container, false);
        mTitleBar = mRootView.findViewById(R.id.video_player_title);
        mWindowGroup = mRootView.findViewById(R.id.window_group);
        mAutoHideControlView = mRootView.findViewById(R.id.preview_auto_hide_control_view);
        mVerticalControlView = mRootView.findViewById(R.id.preview_control_view);
        mResourceView = mRootView.findViewById(R.id.video_resource_card_view);

        mTitleBar.setTitleTextStr(getString(R.string.video_preview_multi));
        // True only when the argument is set; without arguments the back button is shown.
        boolean bottomMenu = getArguments() != null && getArguments().getBoolean("intent_key_menu_type_bottom");
        mTitleBar.setLeftTextViewVisible(!bottomMenu);
        mTitleBar.setLeftViewOnClickListener(v -> requireActivity().finish());
        // Opens the preview camera list; a pick there comes back through onVideoPlayEvent.
        mTitleBar.setRightViewOnClickListener(v -> mResourceView.showViewNotReLoadData(ResourceType.PREVIEW));

        // The first window is selected before the adapter's current item is read, so bindControls
        // below gets that window.
        mWindowGroup.selectedCurrFirstWindow();
        mGroupHelper = mWindowGroup.getWindowGroupAdapter();
        mAutoHideControlView.setWindowGroupHelper(mWindowGroup);
        mVerticalControlView.setWindowGroupHelper(mWindowGroup);
        mVerticalControlView.showWindowModeButton(mGroupHelper.getWindowMode());
        bindControls(mGroupHelper.getCurrentWindowItem());
        setListeners();
        setPageIndicator(mGroupHelper.getCurrentPage(), mGroupHelper.getMaxCount());
        // Paired with the unregister in onDestroyView, so the subscription lives as long as this
        // view.
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment on show sends its current page and mode to the adapter again.
        if (isFragmentVisible()) {
            mGroupHelper.setPageChangeEvent(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every window is told it is unseen, not just those of the current page.
        for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
            item.setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Dropped so a new view builds new panels under its own root; the old ones were added to
        // the old root.
        mPtzControlView = null;
        mFocusControlView = null;
        mTalkControlView = null;
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title shows only in portrait; the window group is laid out again for the new size.
        mTitleBar.setVisibility(ScreenUtils.isPortrait() ? View.VISIBLE : View.GONE);
        mWindowGroup.requestLayout();
    }

    @Override
    public boolean handleBackPress() {
        // The && binds before the ||: a visible camera list first takes its own back step or hides
        // itself; if it is hidden or neither call handles the press, the tool bar's portrait
        // action is tried.
        return mResourceView.getVisibility() == View.VISIBLE
                && (mResourceView.handlerBackAction() || mResourceView.hideViewSelfWithAnimation())
                || mAutoHideControlView.handlerPortraitAction();
    }

    /**
     * A camera picked in the preview list plays in the current window of the screen on show (a hidden
     * bottom tab or a screen below another hears the pick too).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(VideoPlayEvent event) {
        // Acts only when this fragment is visible, the event is of preview type and it carries a
        // camera.
        if (isFragmentVisible() && ResourceType.PREVIEW.typeDesc.equals(event.getResourceType()) && event.getResource() != null) {
            play(event.getResource());
        }
    }

    private void play(ResourceBean bean) {
        String nodeId = bean.getResNodeId();
        PreviewWindowView windowView = (PreviewWindowView) mGroupHelper.getCurrentWindowItem();
        // An IDLE window is used as it is. The same node already PLAYING or LOADING is left alone;
        // any other state, or another camera, closes the window so the pick starts fresh.
        if (windowView.getPlayerStatus() != PlayerStatus.IDLE) {
            String oldNodeId = windowView.getStringDataType(StringDataType.NODE_ID);
            if (nodeId.equals(oldNodeId) && (windowView.getPlayerStatus() == PlayerStatus.PLAYING
                    || windowView.getPlayerStatus() == PlayerStatus.LOADING)) {
                return;
            }
            closeWindow(windowView);
        }
        // For example, with camera A in window 1 and window 3 current, a pick of A closes window 1
        // and plays A in window 3.
        PreviewWindowView other = mPlayingWindows.remove(nodeId);
        if (other != null) {
            closeWindow(other);
        }
        // Recorded before startPlay, so the map already holds the window while it loads.
        mPlayingWindows.put(nodeId, windowView);
        windowView.startPlay(bean);
        bindControls(windowView);
    }

    private void closeWindow(PreviewWindowView windowView) {
        // The mapping is removed by the node id the window itself reports.
        mPlayingWindows.remove(windowView.getStringDataType(StringDataType.NODE_ID));
        if (windowView == mGroupHelper.getCurrentWindowItem()) {
            // The control bars are reset only when the closed window is the one they show.
            mAutoHideControlView.resetAllActionButtonStatus();
            mVerticalControlView.resetAllActionButtonStatus();
        }
        // Stopped, then released, then drawn as idle, in that order.
        windowView.stopPlay();
        windowView.release();
        windowView.showPlayIdle();
    }

    private void setListeners() {
        // Each change of the current window hides the panels and rebinds both control bars.
        mGroupHelper.setOnCurrentSelectedWindowListener(this::bindControls);
        mGroupHelper.setOnPageChangeListener((page, windowMode, pageCount) -> setPageIndicator(page, pageCount));
        mGroupHelper.setOnChangeWindowScreenModeListener((oldPosition, curPosition, oldWindowMode, curWindowMode) -> {
            mAutoHideControlView.setWindowModeButton(curWindowMode);
            mVerticalControlView.showWindowModeButton(curWindowMode);
            // Receives a copy of the playing windows, so changes to the map do not reach the list
            // passed.
            mGroupHelper.refreshPlayWindowNum(new ArrayList<>(mPlayingWindows.values()));
            for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
                item.changeWindowUI(curWindowMode);
            }
        });
        for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
            PreviewWindowView windowView = (PreviewWindowView) item;
            // Any status change redraws both control bars; the panels close when the current
            // window stops playing.
            windowView.setOnPlayStatusChangeListener(status -> {
                mAutoHideControlView.setAllActionButtonStatus();
                mVerticalControlView.setAllActionButtonStatus();
                if (status != PlayerStatus.PLAYING && windowView == mGroupHelper.getCurrentWindowItem()) {
                    hidePanels();
                }
            });
            // A tap on a window that is not playing hides the tool bar; a tap on the current
            // playing window shows or hides it; a tap on another playing window leaves it as it
            // is.
            windowView.setOnSingleClickListener((position, curPosition) -> {
                if (windowView.getPlayerStatus() != PlayerStatus.PLAYING) {
                    mAutoHideControlView.hideSelf();
                } else if (position == curPosition) {
                    if (mAutoHideControlView.isVisible()) {
                        mAutoHideControlView.hideSelf();
                    } else {
                        mAutoHideControlView.showView();
                    }
                }
            });
        }
        mAutoHideControlView.setVisibilityChangeListener(isVisible -> mAutoHideControlView.initWindowViewQualitySwitchDescParam());
        // The tool bar's stop button closes the window the same way a replaced camera does.
        mAutoHideControlView.setOnStopPlayListener(windowView -> closeWindow((PreviewWindowView) windowView));
        mAutoHideControlView.setOnControlViewShowListener(this::showControlView);
        mVerticalControlView.setOnControlViewShowListener(this::showControlView);
    }

    private void bindControls(WindowItemView windowItemView) {
        hidePanels();
        for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
            // Every window's surface callback is cleared before the controls are bound to the new
            // current window.
            item.setSurfaceCallback(null);
        }
        mAutoHideControlView.setCurrentItemView(windowItemView);
        mVerticalControlView.setCurrentItemView(windowItemView);
    }

    /**
     * Type 1 PTZ, 3 focus, 2 talk (isShow false ends the talk).
     */
    private void showControlView(int type, boolean isShow) {
        WindowItemView current = mGroupHelper.getCurrentWindowItem();
        if (type == 1) {
            if (mPtzControlView == null) {
                // Built once per view and kept until onDestroyView; the visibility listener keeps
                // the tool bar's PTZ state in step.
                mPtzControlView = addPanel(new PreviewPtzControlView(getContext()));
                mPtzControlView.setOnVisibleChangeListener(mAutoHideControlView::setPTZControlViewVisible);
            }
            // Window mode 1 is set before the panel is shown.
            mGroupHelper.setWindowMode(1);
            mPtzControlView.setCurrentItemView(current);
            mPtzControlView.showView();
        } else if (type == 3) {
            if (mFocusControlView == null) {
                mFocusControlView = addPanel(new PreviewFocusControlView(getContext()));
                mFocusControlView.setOnVisibleChangeListener(mAutoHideControlView::setFocusControlViewVisible);
            }
            mFocusControlView.setCurrentItemView(current);
            mFocusControlView.showView();
        } else if (type == 2) {
            if (mTalkControlView == null) {
                mTalkControlView = addPanel(new PreviewTalkControlView(getContext()));
                mTalkControlView.setOnVisibleChangeListener(mAutoHideControlView::setTalkControlViewVisible);
            }
            mTalkControlView.setCurrentItemView(current);
            if (isShow) {
                mTalkControlView.showView();
            } else {
                // isShow false ends a running talk instead of showing the panel.
                mTalkControlView.exitTalk();
            }
        }
    }

    private <T extends View> T addPanel(T panel) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each panel fills the space below the window group.
        params.addRule(RelativeLayout.BELOW, R.id.window_group);
        mRootView.addView(panel, params);
        return panel;
    }

    private void hidePanels() {
        if (mPtzControlView != null) {
            mPtzControlView.hideSelfView();
        }
        if (mFocusControlView != null) {
            mFocusControlView.hideSelfView();
        }
        if (mTalkControlView != null) {
            mTalkControlView.exitTalk();
        }
    }

    private void setPageIndicator(int page, int pageCount) {
        // One page or fewer hides the index; otherwise the page shown counts from 1, so page 0 of
        // 4 is formatted with 1 and 4.
        if (pageCount <= 1) {
            mAutoHideControlView.hideWindowIndexText();
        } else {
            mAutoHideControlView.setWindowPageText(MessageFormat.format(getString(R.string.video_windo_index), page + 1, pageCount));
        }
    }
}
