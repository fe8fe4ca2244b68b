/*
 * Activity that hosts one playback fragment for a single camera, built on first creation from the
 * monitorCode and startTime extras. Back presses go first to the visible fragments, newest first.
 * The activity handles back itself only when none of them claims it.
 */
package com.brivorio.video.ui.playback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.video.FragmentBackPressInterface;
import com.brivorio.video.R;

import java.util.List;

/**
 * 单个视频录像回放
 */
public class SinglePlaybackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view_lay_container);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing startTime extra defaults to 0.
            SinglePlaybackFragment fragment = SinglePlaybackFragment.newInstance(getIntent().getStringExtra("monitorCode"), getIntent().getLongExtra("startTime", 0L));
            // This commit does not throw if it runs after the activity state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container,fragment).commitAllowingStateLoss();
        }
        getWindow().setStatusBarColor(getResources().getColor(com.brivorio.base.R.color.colorWhiteF6F6F6));
        StatusBarCompat.setIconMode(this, true);
    }

    @Override
    public void onBackPressed() {
        if (isFragmentDealBack()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isFragmentDealBack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        // The loop walks from the last fragment to the first, so the most recently added one is
        // the first to get the chance to consume back.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Only fragments that are shown and marked user-visible are asked, and hidden ones are
            // skipped.
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                if (fragment instanceof FragmentBackPressInterface) {
                    // The loop stops at the first fragment that reports it handled back, and a
                    // false return lets the earlier fragments try.
                    if (((FragmentBackPressInterface) fragment).handleBackPress()) {
                        return true;
                    }
                }
            }
        }
        // When no fragment claims the press, onBackPressed falls back to the default back
        // behaviour.
        return false;
    }

}
