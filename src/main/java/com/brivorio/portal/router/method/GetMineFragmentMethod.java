/*
 * Router-callable Func1 that creates a MineFragment, passing the caller's Bundle straight to
 * MineFragment.newInstance.
 */
package com.brivorio.portal.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.portal.ui.homepage.MineFragment;

public class GetMineFragmentMethod implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        return MineFragment.newInstance(bundle);
    }
}
