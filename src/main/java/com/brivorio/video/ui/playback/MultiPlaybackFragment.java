/*
 * Ties a WindowGroup of PlaybackWindowView items to two control views, the auto-hiding tool bar
 * and the vertical panel, which act on whichever window is current. bindControls points both at
 * that window on start, on selection and after each play. Picks arrive as EventBus events and go
 * through play, which keeps mPlayingWindows so a node id maps to at most one window. closeWindow
 * is the path this class uses to stop a window and drop its entry. The view must exist before
 * onResume or onStop run, since they use mGroupHelper.
 */
package com.brivorio.video.ui.playback;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 录像回放: playback in four windows (one or four a page). A camera picked in the camera list (the
 * title's right button opens it) plays today's recordings in the current window; a camera plays in
 * one window at a time. The tool bar and the controls below (time bar, day, speed...) act on the
 * current window. Opened as a screen (PlaybackActivity) or as a tab of the portal's bottom menu
 * ("intent_key_menu_type_bottom", no back button then).
 */
public class MultiPlaybackFragment extends LazyBaseFragment implements FragmentBackPressInterface {

    private VideoCommonTitleBar mTitleBar;
    private WindowGroup mWindowGroup;
    /**
     * The group's adapter: the source of the current window, page, mode and the full list of
     * window items.
     */
    private WindowGroupAdapter mGroupHelper;
    private PlaybackAutoHideToolBar mAutoHideControlView;
    private SinglePlaybackControlView mVerticalControlView;
    /**
     * The camera picker panel; while shown it gets back presses first.
     */
    private RegionResCardPagerView mResourceView;
    /**
     * The window playing each camera node id.
     */
    private final HashMap<String, PlaybackWindowView> mPlayingWindows = new HashMap<>();

    public static MultiPlaybackFragment newInstance() {
        return new MultiPlaybackFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_fragment_multi_playback, container, false);
        mTitleBar = rootView.findViewById(R.id.video_player_title);
        mWindowGroup = rootView.findViewById(R.id.window_group);
        mAutoHideControlView = rootView.findViewById(R.id.playback_auto_hide_control_view);
        mVerticalControlView = rootView.findViewById(R.id.playback_control_view);
        mResourceView = rootView.findViewById(R.id.video_resource_card_view);

        mTitleBar.setTitleTextStr(getString(R.string.video_playback_multi));
        boolean bottomMenu = getArguments() != null && getArguments().getBoolean("intent_key_menu_type_bottom");
        // As a bottom tab there is no screen of its own to close, so the back button is hidden.
        mTitleBar.setLeftTextViewVisible(!bottomMenu);
        mTitleBar.setLeftViewOnClickListener(v -> requireActivity().finish());
        // Opens the picker panel for the playback type.
        mTitleBar.setRightViewOnClickListener(v -> mResourceView.showViewNotReLoadData(ResourceType.PLAYBACK));

        // Makes the first window current, so the bindControls call below has a window to bind.
        mWindowGroup.selectedCurrFirstWindow();
        mGroupHelper = mWindowGroup.getWindowGroupAdapter();
        mAutoHideControlView.setWindowGroupHelper(mWindowGroup);
        mVerticalControlView.setWindowGroupHelper(mWindowGroup);
        // The tool bar's buttons use the bound window without a null check, so binding comes
        // before listeners and events are wired.
        bindControls(mGroupHelper.getCurrentWindowItem());
        setListeners();
        setPageIndicator(mGroupHelper.getCurrentPage(), mGroupHelper.getMaxCount());
        // Pairs with the unregister in onDestroyView; a recreated view registers once more after
        // the old one has left.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when actually shown; a hidden bottom tab stays quiet. The current page and mode are
        // sent to the group again as if the page had just changed.
        if (isFragmentVisible()) {
            mGroupHelper.setPageChangeEvent(mGroupHelper.getCurrentPage(), mGroupHelper.getWindowMode());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every window, not only those on the current page, is told it is no longer shown when the
        // screen stops.
        for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
            item.setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views go, so no event reaches a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the title is hidden to give the height to the windows; requestLayout makes
        // the group measure again for the new size.
        mTitleBar.setVisibility(ScreenUtils.isPortrait() ? View.VISIBLE : View.GONE);
        mWindowGroup.requestLayout();
    }

    @Override
    public boolean handleBackPress() {
        // With the picker visible, its own back step or its hiding consumes the press. Only if
        // neither does, or the picker is hidden, is the tool bar's portrait action tried. True
        // means the press was consumed.
        return mResourceView.getVisibility() == View.VISIBLE
                && (mResourceView.handlerBackAction() || mResourceView.hideViewSelfWithAnimation())
                || mAutoHideControlView.handlerPortraitAction();
    }

    /**
     * A camera picked in the playback list plays in the current window of the screen on show (a
     * hidden bottom tab or a screen below another hears the pick too), from the start of today.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(VideoPlayEvent event) {
        // Other types and events without a resource are ignored.
        if (isFragmentVisible() && ResourceType.PLAYBACK.typeDesc.equals(event.getResourceType()) && event.getResource() != null) {
            play(event.getResource());
        }
    }

    private void play(ResourceBean bean) {
        String nodeId = bean.getResNodeId();
        PlaybackWindowView windowView = (PlaybackWindowView) mGroupHelper.getCurrentWindowItem();
        // An IDLE window has nothing to stop.
        if (windowView.getPlayerStatus() != PlayerStatus.IDLE) {
            String oldNodeId = windowView.getStringDataType(StringDataType.NODE_ID);
            // Picking the camera already playing or loading here does nothing. The same camera in
            // any other non-idle status is closed and started again.
            if (nodeId.equals(oldNodeId) && (windowView.getPlayerStatus() == PlayerStatus.PLAYING
                    || windowView.getPlayerStatus() == PlayerStatus.LOADING)) {
                return;
            }
            closeWindow(windowView);
        }
        // Keeps one window per camera. Example: node A plays in window 2 and is picked while
        // window 0 is current, so window 2 goes idle and A starts in window 0.
        PlaybackWindowView other = mPlayingWindows.remove(nodeId);
        if (other != null) {
            closeWindow(other);
        }
        mPlayingWindows.put(nodeId, windowView);
        windowView.startPlay(0, bean);
        // Binding after the start lets the controls read the new status.
        bindControls(windowView);
    }

    private void closeWindow(PlaybackWindowView windowView) {
        // Removed by the window's own node id, so callers need not know which camera it held.
        mPlayingWindows.remove(windowView.getStringDataType(StringDataType.NODE_ID));
        // Checked before stopping, so the shared controls are reset only when they show this
        // window; closing another window leaves them alone.
        boolean current = windowView == mGroupHelper.getCurrentWindowItem();
        windowView.stopPlay();
        windowView.release();
        windowView.showPlayIdle();
        if (current) {
            mAutoHideControlView.resetAllActionButtonStatus();
            mVerticalControlView.resetAllControlViewStatus();
        }
    }

    private void setListeners() {
        // Selecting another window rebinds both controls to it.
        mGroupHelper.setOnCurrentSelectedWindowListener(this::bindControls);
        mGroupHelper.setOnPageChangeListener((page, windowMode, pageCount) -> setPageIndicator(page, pageCount));
        mGroupHelper.setOnChangeWindowScreenModeListener((oldPosition, curPosition, oldWindowMode, curWindowMode) -> {
            mAutoHideControlView.showSwitchButton(curWindowMode);
            mVerticalControlView.showSwitchButton(curWindowMode);
            // After a mode switch the group gets the windows in play, taken from the map's values,
            // and every window then redraws for the new mode.
            mGroupHelper.refreshPlayWindowNum(new ArrayList<>(mPlayingWindows.values()));
            for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
                item.changeWindowUI(curWindowMode);
            }
        });
        for (WindowItemView item : mGroupHelper.getWindowItemStructAllList()) {
            PlaybackWindowView windowView = (PlaybackWindowView) item;
            // Any window's status change refreshes the controls. They read only the current
            // window, so a change in another window just redraws the same state.
            windowView.setOnPlayStatusChangeListener(status -> {
                mAutoHideControlView.setAllActionButtonStatus();
                mVerticalControlView.setAllActionButtonStatus();
            });
            windowView.setOnSingleClickListener((position, curPosition) -> {
                // Tapping a window that is not playing hides the tool bar, and tapping the current
                // playing window toggles it. A tap on another playing window does nothing in this
                // listener.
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
        mAutoHideControlView.setOnStopPlayListener(new PlaybackAutoHideToolBar.OnStopPlayListener() {
            @Override
            public void onStopPlay(WindowItemView windowItemView) {
                // Stops from the tool bar go through closeWindow, so the map and both controls
                // stay in step.
                closeWindow((PlaybackWindowView) windowItemView);
            }

            @Override
            public void onPausePlay() {
                // The tool bar has already updated its own pause button; this brings the vertical
                // panel into line.
                mVerticalControlView.setAllActionButtonStatus();
            }
        });
    }

    private void bindControls(WindowItemView windowItemView) {
        mAutoHideControlView.setCurrentItemView(windowItemView);
        mVerticalControlView.setCurrentItemView(windowItemView);
    }

    private void setPageIndicator(int page, int pageCount) {
        // A single page shows no indicator. Otherwise pages count from 1, so page index 1 of 4
        // pages is formatted as 2 and 4.
        if (pageCount <= 1) {
            mAutoHideControlView.hideWindowIndexText();
        } else {
            mAutoHideControlView.setWindowPageText(MessageFormat.format(getString(R.string.video_windo_index), page + 1, pageCount));
        }
    }
}
