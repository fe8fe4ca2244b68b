package com.mellera.frame.router.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A request started from a fragment, so that a result comes back to that fragment.
 */
public class FragmentUriRequest extends DefaultUriRequest {

    private final Fragment fragment;

    public FragmentUriRequest(Fragment fragment, String path) {
        super(fragment.requireContext(), path);
        this.fragment = fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
        overrideTransition();
    }
}
