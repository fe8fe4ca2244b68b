/*
 * Router function that ignores its bundle and returns a new, empty Fragment on every call.
 */
package com.brivorio.video.router.method;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mellera.frame.router.method.Func1;

public class GetHomeFragmentMethod implements Func1<Bundle, Fragment> {

    @Override
    public Fragment call(Bundle bundle) {
        return new Fragment();
    }

}
