package com.brivorio.video.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the video fragments that act only while the user sees them.
 */
public class LazyBaseFragment extends Fragment {

    /**
     * Resumed, not hidden and, inside a pager, the page on screen.
     */
    public boolean isFragmentVisible() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }
}
