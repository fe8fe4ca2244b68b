package com.brivorio.webapp.router.method;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.common.hatom.core.MelleraWeb;
import com.mellera.frame.router.method.Func2;

import java.util.HashMap;

/**
 * "/webapp/getDynamicMsgFragment": an H5 message card, the page bundle "URL" with the page
 * params bundle "params" (a HashMap), as a container fragment for any activity.
 */
public class GetWebDynamicMsgFragmentMethod implements Func2<Context, Bundle, Fragment> {

    @Override
    public Fragment call(Context context, Bundle bundle) {
        // The builder's activity is only needed to place the fragment, which the caller does.
        return new MelleraWeb.MelleraWebBuilder(null)
                .withParams((HashMap<String, ?>) bundle.getSerializable("params"))
                .load(bundle.getString("URL"))
                .getFragment();
    }
}
