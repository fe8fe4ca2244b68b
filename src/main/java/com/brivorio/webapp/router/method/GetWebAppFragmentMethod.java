package com.brivorio.webapp.router.method;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.common.hatom.core.MelleraWeb;
import com.mellera.frame.router.method.Func2;
import com.brivorio.webapp.bean.H5Menu;
import com.brivorio.webapp.utils.unpack.H5ResourceManager;

import java.util.HashMap;
import java.util.List;

/**
 * "/webapp/getMainFragment": a web app as a container fragment for any activity: the page bundle
 * "URL", or the first unpacked web app's index page as WebAppActivity opens it, with the page
 * params bundle "params"; null when there is neither.
 */
public class GetWebAppFragmentMethod implements Func2<Context, Bundle, Fragment> {

    @Override
    public Fragment call(Context context, Bundle bundle) {
        String url = bundle.getString("URL");
        if (TextUtils.isEmpty(url)) {
            List<H5Menu> h5Menus = new H5ResourceManager(context.getApplicationContext()).getH5Resources();
            if (h5Menus == null || h5Menus.isEmpty()) {
                return null;
            }
            url = h5Menus.get(0).getPageUrl("/index.html");
        }
        // The builder's activity is only needed to place the fragment, which the caller does.
        return new MelleraWeb.MelleraWebBuilder(null)
                .withParams((HashMap<String, ?>) bundle.getSerializable("params"))
                .load(url)
                .getFragment();
    }
}
