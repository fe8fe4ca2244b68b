/*
 * Hosts a new MultiPlaybackFragment as the whole content and gives it the first say on back
 * presses.
 */
package com.brivorio.video.ui.playback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;

/**
 * 录像回放 (route /video/playback): the multi-window playback screen.
 */
public class PlaybackActivity extends AppCompatActivity {

    private MultiPlaybackFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = MultiPlaybackFragment.newInstance();
        // replace puts a new fragment over android.R.id.content on each create, so after
        // recreation the restored one is swapped out rather than stacked. The commit may lose
        // state.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        getWindow().setStatusBarColor(getResources().getColor(com.brivorio.base.R.color.colorWhiteF6F6F6));
        StatusBarCompat.setIconMode(this, true);
    }

    @Override
    public void onBackPressed() {
        // Only a press the fragment leaves unhandled closes the screen.
        if (!mFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
