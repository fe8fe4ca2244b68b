/*
 * Router function that returns the video search fragment for the preview and playback actions, and
 * null for every other action.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func2;
import com.brivorio.video.ui.search.VideoSearchFragment;

public class GetSearchItemFragmentMethod implements Func2<Bundle, String, Fragment> {

    @Override
    public Fragment call(Bundle bundle, String intentAction) {
        // Both "preview" and "playback" build the same search fragment from the bundle, so the
        // action only decides whether a fragment is built at all.
        if("preview".equals(intentAction)){
            return VideoSearchFragment.newInstance(bundle);
        }else if("playback".equals(intentAction)){
            return VideoSearchFragment.newInstance(bundle);
        }
        // Any other action, null included, returns null.
        return null;
    }

}
