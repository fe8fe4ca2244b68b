/*
 * String keys and fixed values shared across the app: names of SharedPreferences entries used
 * through SPUtils, header names that double as stored keys, and nested groups of allowed values
 * for first-run flags, menu types and push providers. Keys are plain text, so two constants with
 * the same text would share one stored entry.
 */
package com.brivorio.core.utils;

public class Constants {

    // Debug模式
    public static final String CORE_DEBUG_MODE = "CORE_DEBUG_MODE";

    // 用户缓存数据
    public static final String CORE_SP_CACHE_KEY = "SP_CORE_CACHE";

    // 用户信息
    public static final String CORE_USER_INFO = "user_info";
    public static final String CORE_USER_ID = "user_id";
    public static final String CORE_USER_NAME = "user_name";
    /**
     * AuthInterceptor uses it both as the SharedPreferences key for the login token and as the
     * HTTP header name, so renaming it changes the stored entry and what the server receives.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * Holds System.currentTimeMillis() of the last successful token refresh; AuthInterceptor
     * refreshes again once more than 3,600,000 ms have passed.
     */
    public static final String REFRESH_ACCESS_TOKEN_TIME = "refresh_access_token_time";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";

    //第三方接口baseUrl
    public static final String BASE_URL = "base_url";

    public static final String CORE_SP_KEY_APP_ID = "_APP_ID";
    public static final String CORE_SP_KEY_VERSION_CODE = "_APP_VERSION_CODE";
    /**
     * Used as a suffix: MetaDataConstant.getProjectId appends it to the stored user name to build
     * a per-user key in the SP_CORE_CACHE file.
     */
    public static final String CORE_SP_KEY_PROJECT_ID = "PROJECT_ID";
    public static final String CORE_SP_KEY_PROJECT_INFO = "PROJECT_INFO";
    public static final String CORE_SP_KEY_SWITCH_PROJECT_URL = "CORE_SP_KEY_SWITCH_PROJECT_URL";
    public static final String CORE_SP_KEY_APP_CONFIG_LIST = "_APP_CONFIG_LIST";
    public static final String CORE_SP_KEY_MINE_MENU_MAP = "_MENU_MAP";
    public static final String CORE_SP_KEY_MENU_MAP = "MENU_MAP";// 手机端一级菜单列表
    public static final String CORE_SP_KEY_MY_MENU_MAP = "MY_MENU_MAP";// 手机端我的菜单列表
    public static final String CORE_SP_KEY_AUTH_MENU_MAP = "USER_AUTH_MAP";// 手机端菜单列表
    public static final String CORE_SP_KEY_BOTTOM_AUTH_MENU_MAP = "AUTH_MENU_MAP";// 手机端首页底部菜单列表
    public static final String CORE_SP_KEY_LOCAL_BOTTOM_MENU_MAP = "LOCAL_BOTTOM_MENU_MAP";// 手机端首页底部布局模板
    public static final String CORE_SP_KEY_USER_MSG_ITEM_MAP = "_MSG_ITEM_MAP";// 消息列表
    public static final String CORE_SP_KEY_AUTH_MSG_ITEM_MAP = "USER_MSG_ITEM"; // 消息列表
    public static final String CORE_SP_KEY_SHOW_HOME = "SHOW_HOME";//用户首页权限
    public static final String CORE_SP_KEY_MENU_FIX_BOTTOM = "MENU_FIX_BOTTOM";//是否首页底部固定菜单模板
    public static final String CORE_SP_KEY_SEARCH_RESULT_ITEM_MAP = "SEARCH_RESULT_ITEM_MAP"; // 手机端的用户搜索结果条目
    //消息推送
    public static final String CORE_SP_KEY_MSG_ITEM_TYPE = "MSG_ITEM_TYPE";//消息里面某个icon类型 ，用来列表清除消息
    public static final String CORE_SP_KEY_MSG_ITEM_MAP = "MSG_ITEM_MAP";//消息里面某个icon类型对应数量集合
    // 推送配置
    public static final String CORE_SP_KEY_PUSH_TYPE = "CORE_SP_KEY_PUSH_TYPE";

    // 第一次标示
    public static class FirstFlag {
        public static final String FIRST_ENTER_ALARM_INFO = "first_enter_alarm_info";//首次点击进入报警信息
    }

    // 菜单类型
    public static class MenuType {
        /**
         * Menu types are strings, so they are compared with equals, e.g. "0".equals(type) for a
         * native menu.
         */
        public static final String PRIMAL_MENU = "0"; // 原生菜单
        public static final String HTML5_MENU = "1"; // 内嵌菜单
    }

    // 推送类型
    public static class PushType {
        public static final String GETUI = "getui";
        public static final String UMENG = "umeng";
    }
}
