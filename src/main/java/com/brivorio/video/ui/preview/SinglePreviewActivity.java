/*
 * Hosts one SinglePreviewFragment in the activity's content area and gives visible fragments the
 * first chance to consume the back key before the activity's default handling runs.
 */
package com.brivorio.video.ui.preview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivorio.base.R;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.video.FragmentBackPressInterface;

import java.util.List;

public class SinglePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment receives the "monitorCode" extra as given, which is null when the intent
        // carries none. A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            SinglePreviewFragment fragment = SinglePreviewFragment.newInstance(getIntent().getStringExtra("monitorCode"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        }
        // Runs on every creation, including recreation, so the status bar colour and icon mode are
        // reapplied even when the fragment is restored instead of added.
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteF6F6F6));
        StatusBarCompat.setIconMode(this, true);
    }

    @Override
    public void onBackPressed() {
        // A fragment that consumed the key stops the call here, so super never finishes the
        // activity.
        if (isFragmentDealBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Walks fragments from last-added to first, so the topmost one is asked first; returns true at
     * the first visible fragment implementing FragmentBackPressInterface whose handleBackPress
     * returns true, and false for an empty list.
     */
    private boolean isFragmentDealBack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return false;
        }

        // 查找能够处理返回键的fragment
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // 判断fragment是否可见
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                // 判断是否拦截了返回键
                if (fragment instanceof FragmentBackPressInterface && ((FragmentBackPressInterface) fragment).handleBackPress()) {
                    return true;
                }
            }
        }

        return false;
    }
}
