/*
 * Loads the app's menu layout from the server, filters it against menus that modules register
 * locally, and caches the results in the "SP_CORE_CACHE" preferences store for later reads. A
 * single shared instance holds the registered menus in two maps, filled by initMenu or restored by
 * the cache loaders; these should be ready before requestMenu's response reaches dealMenu.
 * requestMenu also records the current user name, which getMenu and getSearchMenu use to build
 * their per-user cache keys. dealMenu rewrites the response in place and caches it, then hands the
 * message lists to dealMsg. saveUserMenu sends the user's choices back without touching the cache.
 */
package com.brivorio.core.menu;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.mellera.frame.router.Router;
import com.mellera.http.MelleraHttp;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.menu.data.remote.ApiService;
import com.brivorio.core.menu.data.remote.bean.MenuReq;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.menu.data.remote.bean.SaveUserMenuReq;
import com.brivorio.core.menu.intr.IMenuService;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.core.utils.PackageUtils;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单model
 */
public class MenuService implements IMenuService {

    /**
     * Full menu response in JSON, with top, bottom and message lists; requestMenu copies it into
     * the json field when the user type is "0".
     */
    public static final String TEST_JM = "{\"menuFixedBottom\":0,\"showEffect\":1,\"topMenuList\":[{\"menuId\":1302126652083936,\"isBaseMenu\":false,\"menuName\":\"一键开门\",\"menuIcon\":\"http://static.example/appComponentIcon/e6ab11ed241e43eaaf7679b4c019ac9d.jpeg?Expires=1912678998&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=openDoor\",\"menuLocation\":1,\"menuLocationOrder\":2,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1303457338412768,\"isBaseMenu\":false,\"menuName\":\"人房信息\",\"menuIcon\":\"http://static.example/appComponentIcon/998b23256ad949f39557e4dfb81bd3d5.jpeg?Expires=1912679026&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=relationship\",\"menuLocation\":1,\"menuLocationOrder\":3,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1302074960826080,\"isBaseMenu\":false,\"menuName\":\"可视对讲\",\"menuIcon\":\"http://static.example/appComponentIcon/6b06315fcd7f42e4b6470df0018dfdec.jpeg?Expires=1912679008&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=videoTalk\",\"menuLocation\":1,\"menuLocationOrder\":4,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1302312650591968,\"isBaseMenu\":false,\"menuName\":\"访客预约\",\"menuIcon\":\"http://static.example/appComponentIcon/28fe1f8790f3451ab293a45fd3b5f107.jpeg?Expires=1912678982&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=guestAppoint\",\"menuLocation\":1,\"menuLocationOrder\":5,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1830766385802720,\"isBaseMenu\":false,\"menuName\":\"视频中心\",\"menuIcon\":\"http://static.example/appComponentIcon/3448e431901646a3bee6c9202bc4ee55.jpeg?Expires=1913609198&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=videoCenter\",\"menuLocation\":1,\"menuLocationOrder\":1,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1302037000277728,\"isBaseMenu\":false,\"menuName\":\"小区报修\",\"menuIcon\":\"http://static.example/appComponentIcon/5f9754843b294cb58eb0a5f9065fba57.jpeg?Expires=1912679042&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/pm.html?menuCode=repairs\",\"menuLocation\":1,\"menuLocationOrder\":6,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1301880857874144,\"isBaseMenu\":false,\"menuName\":\"小区报事\",\"menuIcon\":\"http://static.example/appComponentIcon/6a233988fcde44698789acb8f841f203.jpeg?Expires=1912679081&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/pm.html?menuCode=affairs\",\"menuLocation\":1,\"menuLocationOrder\":7,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1829878040604128,\"isBaseMenu\":false,\"menuName\":\"应急求助\",\"menuIcon\":\"http://static.example/appComponentIcon/0980543a648c4caba6cfc42a22218690.jpeg?Expires=1913609407&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=emergencyHelp\",\"menuLocation\":1,\"menuLocationOrder\":8,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]}],\"commenlyUsedMenuList\":[],\"bottomMenuList\":[{\"menuId\":1302855285526240,\"isBaseMenu\":false,\"menuName\":\"消息\",\"menuIcon\":\"http://static.example/appComponentIcon/78b57d0412a4475cae60b831fbdafbf8.jpeg?Expires=1912680234&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":0,\"menuUrl\":\"/message/message\",\"menuLocation\":2,\"menuLocationOrder\":1,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]}],\"allDynamicMsgList\":[{\"msgId\":1302752206311136,\"menuId\":1302855285526240,\"menuName\":\"消息\",\"menuIcon\":\"http://static.example/appComponentIcon/78b57d0412a4475cae60b831fbdafbf8.jpeg?Expires=1912680234&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"msgName\":\"待办消息\",\"msgType\":0,\"msgUrl\":\"/message/msgConfig/todoMsg\"}],\"commenlyUsedDynamicMsgList\":[{\"msgId\":1302752206311136,\"menuId\":1302855285526240,\"menuName\":\"消息\",\"menuIcon\":\"http://static.example/appComponentIcon/78b57d0412a4475cae60b831fbdafbf8.jpeg?Expires=1912680234&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"msgName\":\"待办消息\",\"msgType\":0,\"msgUrl\":\"/message/msgConfig/todoMsg\"}]}";
    /**
     * Same shape as TEST_JM; requestMenu copies it into the json field when the user type is "1".
     */
    public static final String TEST_WY = "{\"menuFixedBottom\":0,\"showEffect\":0,\"topMenuList\":[{\"menuId\":1830766385802720,\"isBaseMenu\":false,\"menuName\":\"视频中心\",\"menuIcon\":\"http://static.example/appComponentIcon/3448e431901646a3bee6c9202bc4ee55.jpeg?Expires=1913609198&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=videoCenter\",\"menuLocation\":1,\"menuLocationOrder\":1,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1302126652083936,\"isBaseMenu\":false,\"menuName\":\"远程开门\",\"menuIcon\":\"http://static.example/appComponentIcon/e6ab11ed241e43eaaf7679b4c019ac9d.jpeg?Expires=1912678998&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=openDoor\",\"menuLocation\":1,\"menuLocationOrder\":2,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1303457338412768,\"isBaseMenu\":false,\"menuName\":\"人房关系\",\"menuIcon\":\"http://static.example/appComponentIcon/998b23256ad949f39557e4dfb81bd3d5.jpeg?Expires=1912679026&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=relationship\",\"menuLocation\":1,\"menuLocationOrder\":4,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1831421780093408,\"isBaseMenu\":false,\"menuName\":\"房屋查询\",\"menuIcon\":\"http://static.example/appComponentIcon/62378a121bdc43eea250acf592703d53.jpeg?Expires=1912679141&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=houseSearch\",\"menuLocation\":1,\"menuLocationOrder\":5,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1831221288167904,\"isBaseMenu\":false,\"menuName\":\"人员查询\",\"menuIcon\":\"http://static.example/appComponentIcon/dc7a17a610dc49a6940a94ad78c3dffa.jpeg?Expires=1912679158&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=personSearch\",\"menuLocation\":1,\"menuLocationOrder\":6,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1830810638543328,\"isBaseMenu\":false,\"menuName\":\"访客登记\",\"menuIcon\":\"http://static.example/appComponentIcon/e968927f38a847e79fe0021518ff4d4e.jpeg?Expires=1912679125&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=visitorRegistration\",\"menuLocation\":1,\"menuLocationOrder\":7,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1830832689048032,\"isBaseMenu\":false,\"menuName\":\"远程开闸\",\"menuIcon\":\"http://static.example/appComponentIcon/d7e638a0353848709a6ab9f01147c3bc.jpeg?Expires=1912679186&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=openGate\",\"menuLocation\":1,\"menuLocationOrder\":8,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]},{\"menuId\":1829746445052384,\"isBaseMenu\":false,\"menuName\":\"车辆查询\",\"menuIcon\":\"http://static.example/appComponentIcon/4149dc78f30a4cf89badbdcc89c7e79a.jpeg?Expires=1912679173&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/index.html?menuCode=vehicleSearch\",\"menuLocation\":1,\"menuLocationOrder\":9,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]}],\"commenlyUsedMenuList\":[],\"bottomMenuList\":[{\"menuId\":1302855285526240,\"isBaseMenu\":false,\"menuName\":\"消息\",\"menuIcon\":\"http://static.example/appComponentIcon/78b57d0412a4475cae60b831fbdafbf8.jpeg?Expires=1912680234&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"menuType\":0,\"menuUrl\":\"/message/message\",\"menuLocation\":2,\"menuLocationOrder\":1,\"commenlyUsedMenuOrder\":null,\"dynamicMsgList\":[]}],\"allDynamicMsgList\":[{\"msgId\":1302752206311136,\"menuId\":1302855285526240,\"menuName\":\"消息\",\"menuIcon\":\"http://static.example/appComponentIcon/78b57d0412a4475cae60b831fbdafbf8.jpeg?Expires=1912680234&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"msgName\":\"待办消息\",\"msgType\":0,\"msgUrl\":\"/message/msgConfig/todoMsg\"}],\"commenlyUsedDynamicMsgList\":[{\"msgId\":1302752206311136,\"menuId\":1302855285526240,\"menuName\":\"消息\",\"menuIcon\":\"http://static.example/appComponentIcon/78b57d0412a4475cae60b831fbdafbf8.jpeg?Expires=1912680234&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE\",\"msgName\":\"待办消息\",\"msgType\":0,\"msgUrl\":\"/message/msgConfig/todoMsg\"}]}";

    private static final String TAG = MenuService.class.getSimpleName();

    /**
     * Created lazily on the first call to requestMenu or saveUserMenu, and reused after that.
     */
    private ApiService apiService;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile MenuService instance;
    /**
     * Bottom-tab menus registered locally, keyed by string; dealMenu filters the server's bottom
     * list against these values and takes the "home" and "mine" entries from them.
     */
    private Map<String, Menu> bottomMenuMap = new HashMap<>();
    /**
     * Menus registered locally; dealMenu filters the server's top list against these values when
     * the home page is shown.
     */
    private Map<String, Menu> menuMap = new HashMap<>();

    /**
     * Set by requestMenu for user types "0" and "1"; for any other type it keeps its previous
     * value.
     */
    String json = "";

    private MenuService() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static MenuService getInstance() {
        if (instance == null) {
            synchronized (MenuService.class) {
                if (instance == null) {
                    instance = new MenuService();
                }
            }
        }
        return instance;
    }

    /**
     * Assigned only in requestMenu, so before that first call any key built from it starts with
     * "null", because Java string concatenation prints null as "null".
     */
    private String mUserName;

    /**
     * Builds search entries from two cached lists: the filtered top menu list under USER_AUTH_MAP
     * and the per-user bottom list. A web menu (type 1) adds an entry when its URL ends with
     * /device.html. Any other menu adds one only when its route matches a known route exactly.
     */
    @Override
    public Set<SearchResultItem> getSearchMenu() {

        Set<SearchResultItem> resultList = new HashSet<>();

        // The "[]" default yields an empty list rather than null when nothing has been cached yet,
        // so the loop simply does nothing.
        List<Menu> userMenuList = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("USER_AUTH_MAP", "[]"), new TypeToken<List<Menu>>() {
        }.getType());

        for (Menu menu : userMenuList) {

            if (menu.getMenuType() == 1) {
                if (menu.getMenuUrl().endsWith("/device.html")) {
                    SearchResultItem item = new SearchResultItem("", "设备管理");
                    resultList.add(item);
                }
            } else {
                // Constant-first equals returns false for a null URL instead of throwing.
                if ("/video/preview".equals(menu.getMenuUrl())) {
                    SearchResultItem item = new SearchResultItem("", "视频巡逻");
                    resultList.add(item);
                }
                if ("/video/playback".equals(menu.getMenuUrl())) {
                    SearchResultItem item = new SearchResultItem("", "录像回放");
                    resultList.add(item);
                }
                if ("/alarm/list".equals(menu.getMenuUrl())) {
                    SearchResultItem item = new SearchResultItem("", "告警中心");
                    resultList.add(item);
                }
            }
        }
        // The bottom list is cached per user by dealMenu, so this key depends on mUserName being
        // set.
        userMenuList = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString(mUserName + "AUTH_MENU_MAP", "[]"), new TypeToken<List<Menu>>() {
        }.getType());
        for (Menu menu : userMenuList) {
            if (menu.getMenuType() == 1) {
                if (menu.getMenuUrl().endsWith("/device.html")) {
                    SearchResultItem item = new SearchResultItem("", "设备管理");
                    resultList.add(item);
                }
            } else {
                // These routes carry the "/fragment" suffix because dealMenu appends it to every
                // type 0 bottom menu before caching.
                if ("/video/preview/fragment".equals(menu.getMenuUrl())) {
                    SearchResultItem item = new SearchResultItem("", "视频巡逻");
                    resultList.add(item);
                }
                if ("/video/playback/fragment".equals(menu.getMenuUrl())) {
                    SearchResultItem item = new SearchResultItem("", "录像回放");
                    resultList.add(item);
                }
                if ("/alarm/list/fragment".equals(menu.getMenuUrl())) {
                    SearchResultItem item = new SearchResultItem("", "告警中心");
                    resultList.add(item);
                }
            }
        }
        return resultList;

    }

    /**
     * Only user type "0" sends a project id; the result is delivered on the main thread after
     * dealMenu has rewritten and cached it.
     */
    @Override
    public Observable<MenuRsp> requestMenu() {

        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Read from the default preferences store, not from SP_CORE_CACHE.
        mUserName = SPUtils.getInstance().getString("user_name");
        if ("0".equals(MetaDataConstant.getUserType())) {
            json = TEST_JM;
        } else if ("1".equals(MetaDataConstant.getUserType())) {
            json = TEST_WY;
        }
        // Stays empty for every user type except "0".
        String projectId = "";
        if ("0".equals(MetaDataConstant.getUserType())) {
            String projectInfo = null;
            // A project id from app metadata takes priority over the per-user cached value.
            if (!TextUtils.isEmpty(MetaDataConstant.getProjectIdOnlyMetaData())) {
                projectInfo = MetaDataConstant.getProjectIdOnlyMetaData();
            } else {
                projectInfo = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(SPUtils.getInstance().getString("user_name") + "PROJECT_ID");
            }
            // a cached plain project id is not JSON and is used as it is
            projectId = projectInfo;

            // Example: a stored value of {"projectId":"p9"} yields "p9", which is then cached as
            // the plain id. On the next call, if the metadata is empty, the plain "p9" fails to
            // parse and is kept as it is. A JSON object with no projectId key yields "" from
            // optString.
            try {
                JSONObject jsonObject = new JSONObject(projectInfo);
                projectId = jsonObject.optString("projectId");
                // Overwrites the cached value with the plain id, so later reads go straight to the
                // catch path.
                SPUtils.getInstance("SP_CORE_CACHE", 0).put(SPUtils.getInstance().getString("user_name") + "PROJECT_ID", projectId);
                SPUtils.getInstance("SP_CORE_CACHE", 0).put(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MenuReq menuReq = new MenuReq(MetaDataConstant.getAppCode(), projectId, MetaDataConstant.getUserType());
        return apiService.getMenu(menuReq)
                .map(menuRsp -> {
                    // Runs on the new subscription thread, so dealMenu's cache writes and its
                    // in-place changes finish before the main thread sees the response.
                    dealMenu(menuRsp);
                    return menuRsp;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rebuilds a response from the cache alone, without a network call, using the lists that
     * dealMenu last stored for mUserName and the cached SHOW_HOME flag.
     */
    @Override
    public MenuRsp getMenu() {

        List<Menu> commenlyUsedMenuList = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString(mUserName + "_MENU_MAP"), new TypeToken<List<Menu>>() {
        }.getType());
        List<Menu> bottomMenuList = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString(mUserName + "AUTH_MENU_MAP"), new TypeToken<List<Menu>>() {
        }.getType());
        boolean menuFixedBottom = SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("MENU_FIX_BOTTOM") == 1;
        int showHome = SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("SHOW_HOME");
        MenuRsp menuRsp = new MenuRsp();
        menuRsp.setCommenlyUsedMenuList(commenlyUsedMenuList);
        menuRsp.setBottomMenuList(bottomMenuList);
        menuRsp.setShowHome(showHome);
        return menuRsp;

    }

    /**
     * Sends the chosen commonly used menu ids, message ids and display effect, plus the cached
     * project id and user type. No schedulers are applied, so the caller decides which threads run
     * the request.
     */
    @Override
    public Observable<EmptyRsp> saveUserMenu(String commenlyUsedMenuIdList, String dynamicMsgIdList, String showEffect) {

        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        SaveUserMenuReq user = new SaveUserMenuReq();
        user.setCommenlyUsedMenuIdList(commenlyUsedMenuIdList);
        user.setDynamicMsgIdList(dynamicMsgIdList);
        user.setShowEffect(showEffect);
        // This id is written by requestMenu only for user type "0"; for other types it is whatever
        // was cached before, if anything.
        String projectId = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(SPUtils.getInstance().getString("user_name") + "PROJECT_ID");
        user.setProjectId(projectId);
        user.setType(MetaDataConstant.getUserType());
        return apiService.saveUserMenu(user);

    }


    /**
     * Changes the response's lists in place and caches each one, so getMenu and getSearchMenu can
     * rebuild the menus later without the network.
     */
    private void dealMenu(MenuRsp menuRsp) {

        boolean isShowHome = menuRsp.getShowHome() == 1;
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("SHOW_HOME", menuRsp.getShowHome());
        // The top and commonly used lists are filtered and cached only when showHome is 1;
        // otherwise their cached copies stay as they were.
        if (isShowHome) {
            List<Menu> allMenuList = menuRsp.getTopMenuList();
            List<Menu> menuList = new ArrayList<>(menuMap.values());
            // The filter keeps entries whose URL matches a registered menu. It also keeps every
            // web (type 1) entry, but only if at least one menu is registered.
            retainMenu(allMenuList, menuList);
            String remoteMenuOrder = GsonUtils.toJson(allMenuList);
            SPUtils.getInstance("SP_CORE_CACHE", 0).put("USER_AUTH_MAP", remoteMenuOrder);
            menuRsp.setTopMenuList(allMenuList);
            List<Menu> commenlyUsedMenuList = menuRsp.getCommenlyUsedMenuList();
            // When the server sent no commonly used menus, the first seven top menus become the
            // default. Example: with 10 top menus, entries 0 to 6 are used; with 5, all 5 are
            // added.
            if (commenlyUsedMenuList.size() == 0) {
                if (allMenuList.size() > 7) {
                    // subList is a view backed by allMenuList, not a separate copy.
                    commenlyUsedMenuList = allMenuList.subList(0, 7);
                } else {
                    commenlyUsedMenuList.addAll(allMenuList);
                }
            } else {
                // Keeps only commonly used entries that are still in the filtered top list,
                // matched by URL; web entries stay whenever the top list is non-empty.
                retainMenu(commenlyUsedMenuList, allMenuList);
            }
            String userMenuOrder = GsonUtils.toJson(commenlyUsedMenuList);
            SPUtils.getInstance("SP_CORE_CACHE", 0).put(mUserName + "_MENU_MAP", userMenuOrder);
            menuRsp.setCommenlyUsedMenuList(commenlyUsedMenuList);
        }

        List<Menu> bottomMenuList = menuRsp.getBottomMenuList();
        List<Menu> localMenuList = new ArrayList<>(bottomMenuMap.values());
        // Filtering has to happen before the "/fragment" suffix is added, because it compares the
        // server's bare URLs with the registered ones.
        retainMenu(bottomMenuList, localMenuList);
        // Example: a server list of [msg, type 0, "/message/message"] with registered msg, home
        // and mine (and showHome 1) ends as [home, msg at "/message/message/fragment", mine].
        for (int i = 0; i < bottomMenuList.size(); i++) {
            if (bottomMenuList.get(i).getMenuType() == 0) {
                bottomMenuList.get(i).setMenuUrl(bottomMenuList.get(i).getMenuUrl() + "/fragment");
            }
        }
        // The home and mine entries are added after the suffix loop, so their URLs stay unchanged;
        // home goes first, and only when showHome is 1.
        for (int i = 0; i < localMenuList.size(); i++) {
            if ("home".equals(localMenuList.get(i).getMenuId())) {
                if (menuRsp.getShowHome() == 1) {
                    bottomMenuList.add(0, localMenuList.get(i));
                }
            } else if ("mine".equals(localMenuList.get(i).getMenuId())) {
                bottomMenuList.add(localMenuList.get(i));
            }
        }
        menuRsp.setBottomMenuList(bottomMenuList);

        // This is the bottom list that getMenu and the second loop in getSearchMenu read back.
        SPUtils.getInstance("SP_CORE_CACHE", 0).put(mUserName + "AUTH_MENU_MAP", GsonUtils.toJson(bottomMenuList));

        // The "my" menu list is cached exactly as received, without filtering.
        SPUtils.getInstance("SP_CORE_CACHE", 0).put(mUserName + "MY_MENU_MAP", GsonUtils.toJson(menuRsp.getMyMenuList()));

        dealMsg(menuRsp);
    }


    /**
     * Filters the message lists against the cached local message items and stores them.
     * MSG_ITEM_TYPE is 1 only when showEffect equals "1"; any other value gives 0.
     */
    private void dealMsg(MenuRsp menuRsp) {

        int msgItemType = "1".equals(menuRsp.getShowEffect()) ? 1 : 0;
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("MSG_ITEM_TYPE", msgItemType);
        List<MsgItem> allMsgList = menuRsp.getAllDynamicMsgList();
        List<MsgItem> commenlyUsedMsgList = menuRsp.getCommenlyUsedDynamicMsgList();

        // An absent key gives an empty list. retainMsg then removes every message, including type
        // "1" ones, because that check sits inside the inner loop.
        List<MsgItem> localMsgList = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("MSG_ITEM_MAP", "[]"), new TypeToken<List<MsgItem>>() {
        }.getType());
        retainMsg(allMsgList, localMsgList);
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("USER_MSG_ITEM", GsonUtils.toJson(allMsgList));
        // A missing commonly used list is cached as an empty JSON array, so readers never find
        // null.
        if (commenlyUsedMsgList == null) {
            SPUtils.getInstance("SP_CORE_CACHE", 0).put(mUserName + "_MSG_ITEM_MAP", "[]");
        } else {
            // Commonly used messages are checked against the list already filtered above, so only
            // messages that were kept there can survive, matched by URL.
            retainMsg(commenlyUsedMsgList, allMsgList);
            SPUtils.getInstance("SP_CORE_CACHE", 0).put(mUserName + "_MSG_ITEM_MAP", GsonUtils.toJson(commenlyUsedMsgList));
        }
    }

    /**
     * Collects menus from every IMenuRegisterService the Router returns; on duplicate keys the
     * later service wins through putAll. Non-empty maps are saved as JSON so the cache loaders can
     * restore them without the Router. An empty map leaves its earlier cache entry untouched.
     */
    public void initMenu() {
        // New maps are made so that a repeated call drops entries left over from earlier runs.
        bottomMenuMap = new HashMap<>();
        menuMap = new HashMap<>();
        List<IMenuRegisterService> menuRegisterServiceList = Router.getAllServices(IMenuRegisterService.class);
        for (IMenuRegisterService menuRegisterService : menuRegisterServiceList) {
            Map<String, Menu> bottomMenu = menuRegisterService.getBottomMenu();
            if (!MapUtils.isEmpty(bottomMenu)) {
                bottomMenuMap.putAll(bottomMenu);
            }
            Map<String, Menu> menu = menuRegisterService.getMenu();
            if (!MapUtils.isEmpty(menu)) {
                menuMap.putAll(menu);
            }
        }
        if (!bottomMenuMap.isEmpty()) {
            String menuJson = GsonUtils.toJson(bottomMenuMap, new TypeToken<Map<String, Menu>>() {
            }.getType());
            SPUtils.getInstance("SP_CORE_CACHE", 0).put("LOCAL_BOTTOM_MENU_MAP", menuJson);
        }

        if (!menuMap.isEmpty()) {
            String menuJson = GsonUtils.toJson(menuMap, new TypeToken<Map<String, Menu>>() {
            }.getType());
            SPUtils.getInstance("SP_CORE_CACHE", 0).put("MENU_MAP", menuJson);
        }
        PackageUtils.updateVersion(Utils.getApp());

    }

    /**
     * Restores menuMap from the MENU_MAP JSON that initMenu writes.
     */
    private void initMenuFromCache() {
        menuMap = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("MENU_MAP", ""), new TypeToken<Map<String, Menu>>() {
        }.getType());
    }

    /**
     * Restores bottomMenuMap from the LOCAL_BOTTOM_MENU_MAP JSON that initMenu writes.
     */
    public void initBottomMenuFromCache() {
        bottomMenuMap = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("LOCAL_BOTTOM_MENU_MAP", ""), new TypeToken<Map<String, Menu>>() {
        }.getType());
    }

    /**
     * Removes entries from the first list in place. It keeps an entry when some local menu has the
     * same URL, or when the entry is a web menu (type 1) and the local list is non-empty; an empty
     * local list removes everything. Example: local [A "/x"] and list [B type 0 "/x", C type 1, D
     * type 0 "/y"] leave [B with A's icon, C].
     */
    private void retainMenu(List<Menu> bottomMenuList, List<Menu> localMenuList) {

        List<Menu> removeList = new ArrayList<>();
        for (Menu menu : bottomMenuList) {
            boolean isRemove = true;
            for (Menu localMenu : localMenuList) {
                if (localMenu.getMenuUrl().equals(menu.getMenuUrl()) || menu.getMenuType() == 1) {
                    // Only non-web entries take the default icon from the local menu whose URL
                    // matched.
                    if (menu.getMenuType() != 1) {
                        menu.defaultIcon = localMenu.defaultIcon;
                    }
                    isRemove = false;
                    break;
                }
            }

            if (isRemove) {
                removeList.add(menu);
            }
        }

        // Entries are removed after the loop, because removing them from a list while iterating it
        // with for-each would throw ConcurrentModificationException.
        bottomMenuList.removeAll(removeList);

    }

    /**
     * Works like retainMenu. It keeps a message when a local item has the same non-empty msgUrl,
     * or when the message's msgType is "1" and the local list is non-empty.
     */
    private void retainMsg(List<MsgItem> orderList, List<MsgItem> localMsgList) {

        List<MsgItem> removeList = new ArrayList<>();
        for (MsgItem item : orderList) {
            boolean isRemove = true;
            for (MsgItem localItem : localMsgList) {

                if ((!TextUtils.isEmpty(localItem.msgUrl) && localItem.msgUrl.equals(item.msgUrl)) || "1".equals(item.msgType)) {
                    // A message with no icon takes its default icon and name from the matched
                    // local item; for a type "1" message that is simply the first local item.
                    if (TextUtils.isEmpty(item.menuIcon)) {
                        item.defaultIcon = localItem.defaultIcon;
                        item.menuName = localItem.menuName;
                    }
                    isRemove = false;
                    break;
                }
            }

            if (isRemove) {
                removeList.add(item);
            }
        }

        // Removal is deferred until after the loop, for the same reason as in retainMenu.
        orderList.removeAll(removeList);
    }
}
