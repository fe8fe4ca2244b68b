/*
 * Hosts the multi-window preview fragment as the whole content view and gives it the first chance
 * at the back key. Only when the fragment does not consume the back key does the activity fall
 * back to the default back handling.
 */
package com.brivorio.video.ui.preview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;

/**
 * 视频巡逻 (route /video/preview): the multi-window preview screen.
 */
public class PreviewActivity extends AppCompatActivity {

    private MultiPreviewFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = MultiPreviewFragment.newInstance();
        // The fragment goes into the window's content root, so no layout file is needed. A new
        // fragment instance is created and swapped in on every onCreate.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        getWindow().setStatusBarColor(getResources().getColor(com.brivorio.base.R.color.colorWhiteF6F6F6));
        StatusBarCompat.setIconMode(this, true);
    }

    @Override
    public void onBackPressed() {
        // mFragment is set in onCreate, so it is non-null by the time the back key can arrive.
        if (!mFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
