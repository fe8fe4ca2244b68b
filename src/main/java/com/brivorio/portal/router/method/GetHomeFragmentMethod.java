/*
 * Router-callable Func1 that creates a HomeFragment, passing the caller's Bundle straight to
 * HomeFragment.newInstance.
 */
package com.brivorio.portal.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;
import com.brivorio.portal.ui.homepage.HomeFragment;

public class GetHomeFragmentMethod implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        return HomeFragment.newInstance(bundle);
    }
}
