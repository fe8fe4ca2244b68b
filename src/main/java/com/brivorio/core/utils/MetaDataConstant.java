/*
 * Reads build-time settings from the app's manifest meta-data through MetaDataUtils: product and
 * app codes, user type, project id, service base URLs and push app keys. Each getter reads
 * meta-data on every call, except getH5BaseUrl, which keeps its first non-empty result in a static
 * field, and getProjectId, which falls back to a per-user value in SharedPreferences when the
 * meta-data has none.
 */
package com.brivorio.core.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPUtils;

public class MetaDataConstant {
    // 产品标识
    private static final String META_DATA_NAME_PRODUCT_CODE = "productCode";

    // 应用code
    private static final String META_DATA_NAME_APP_CODE = "appCode";

    // 用户类型
    private static final String META_DATA_NAME_USER_TYPE = "userType";

    // 项目id
    private static final String META_DATA_NAME_PROJECT_ID = "projectId";

    // 后台服务地址
    private static final String META_DATA_NAME_BASE_URL_UPPER_APPLICATION = "upperApplicationBaseUrl";

    // 后台服务地址
    public static final String META_DATA_NAME_BASE_URL = "baseUrl";

    // 个推appKey
    private static final String META_DATA_NAME_PUSH_APPKEY = "PUSH_APPKEY";

    // umeng appKey
    private static final String META_DATA_NAME_UMENG_APPKEY = "UMENG_APPKEY";

    public static String h5Address = "";

    // h5BaseUrl
    public static final String META_DATA_NAME_BASE_URL_H5 = "h5BaseUrl";

    /**
     * Filled lazily by getH5BaseUrl; a non-empty value assigned here first takes precedence over
     * the meta-data.
     */
    public static String h5BaseUrl = "";

    public static String getProductCode() {
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_PRODUCT_CODE);
    }

    public static String getAppCode() {
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_APP_CODE);
    }

    public static String getH5BaseUrl() {
        // Only an empty cache triggers the lookup, so a missing meta-data entry is looked up again
        // on every call.
        if (TextUtils.isEmpty(h5BaseUrl)) {
            h5BaseUrl = MetaDataUtils.getMetaDataInApp(META_DATA_NAME_BASE_URL_H5);
        }
        return h5BaseUrl;
    }

    public static String getUserType() {
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_USER_TYPE);
    }

    public static String getProjectId() {
        String projectId = MetaDataUtils.getMetaDataInApp(META_DATA_NAME_PROJECT_ID);
        if (TextUtils.isEmpty(projectId)) {
            // The user name comes from the default SPUtils file and the project id from the
            // SP_CORE_CACHE file, e.g. user "u1" reads key "u1PROJECT_ID".
            projectId = SPUtils.getInstance(Constants.CORE_SP_CACHE_KEY, 0)
                    .getString(SPUtils.getInstance().getString(Constants.CORE_USER_NAME) + Constants.CORE_SP_KEY_PROJECT_ID);
        }
        return projectId;
    }

    /**
     * 仅从meta-data获取项目id
     */
    public static String getProjectIdOnlyMetaData() {
        // No SharedPreferences fallback, so the result reflects only the manifest, empty or not.
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_PROJECT_ID);
    }

    public static String getUpperApplicationBaseUrl() {
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_BASE_URL_UPPER_APPLICATION);
    }

    /**
     * 获取个推的appKey
     */
    public static String getGetuiAppKey() {
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_PUSH_APPKEY);
    }

    /**
     * 获取umeng的appKey
     */
    public static String getUmengAppKey() {
        return MetaDataUtils.getMetaDataInApp(META_DATA_NAME_UMENG_APPKEY);
    }
}
