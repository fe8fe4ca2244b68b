package com.brivorio.core.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * Remembers the app version whose registered menus, message cards and search items are cached,
 * so a newly installed version can collect them again.
 */
public class PackageUtils {

    /**
     * Records the running version as the cached one.
     */
    public static void updateVersion(Context context) {
        SPUtils sp = SPUtils.getInstance(Constants.CORE_SP_CACHE_KEY, 0);
        sp.put(Constants.LAST_VERSION_CODE, AppUtils.getAppVersionCode(context.getPackageName()));
        sp.put(Constants.LAST_VERSION_NAME, AppUtils.getAppVersionName(context.getPackageName()));
    }

    /**
     * True when the running version differs from the one recorded by updateVersion, or none was
     * recorded.
     */
    public static boolean isNewVersion(Context context) {
        SPUtils sp = SPUtils.getInstance(Constants.CORE_SP_CACHE_KEY, 0);
        return sp.getInt(Constants.LAST_VERSION_CODE, -1) != AppUtils.getAppVersionCode(context.getPackageName())
                || !AppUtils.getAppVersionName(context.getPackageName()).equals(sp.getString(Constants.LAST_VERSION_NAME));
    }
}
