/*
 * Router function that creates a multi-window preview fragment and sets the
 * intent_key_menu_type_bottom flag to true in its arguments.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.video.ui.preview.MultiPreviewFragment;

public class GetMultiPreviewFragment implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        MultiPreviewFragment fragment = MultiPreviewFragment.newInstance();
        // A null bundle becomes an empty one so that the flag can always be set.
        if(null == bundle){
            bundle = new Bundle();
        }
        // A bundle passed by the caller is changed in place, not copied.
        bundle.putBoolean("intent_key_menu_type_bottom",true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
