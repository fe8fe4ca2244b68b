package com.brivorio.core.menu;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.menu.data.remote.ApiService;
import com.brivorio.core.menu.data.remote.bean.MenuReq;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.menu.data.remote.bean.SaveUserMenuReq;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.search.SearchService;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.mobile.base.http.EmptyRsp;
import com.mellera.frame.router.service.ServiceLoader;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The modules' registered menus and message cards decide which of the server's menus the core
 * services store and give back. The server's answer comes from a stand-in ApiService.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuServiceTest {

    private static Menu menu(String id, int type, String url) {
        Menu menu = new Menu();
        menu.setMenuId(id);
        menu.setMenuType(type);
        menu.setMenuUrl(url);
        return menu;
    }

    /** Like the portal module: home and mine tabs. */
    public static class PortalMenus implements IMenuRegisterService {
        @Override
        public Map<String, Menu> getBottomMenu() {
            Map<String, Menu> map = new HashMap<>();
            map.put("home", menu("home", 0, "/portal/home"));
            map.put("mine", menu("mine", 0, "/portal/mine"));
            return map;
        }

        @Override
        public Map<String, Menu> getMenu() {
            return null;
        }
    }

    /** Like the video and message modules: a home menu and a tab. */
    public static class ModuleMenus implements IMenuRegisterService {
        @Override
        public Map<String, Menu> getBottomMenu() {
            Map<String, Menu> map = new HashMap<>();
            map.put("message", menu("message", 0, "/message/message"));
            return map;
        }

        @Override
        public Map<String, Menu> getMenu() {
            Map<String, Menu> map = new HashMap<>();
            map.put("/video/preview", menu("/video/preview", 0, "/video/preview"));
            return map;
        }
    }

    public static class ModuleMsgItems implements IMsgItemRegisterService {
        @Override
        public Map<String, MsgItem> getMsgItems() {
            MsgItem item = new MsgItem();
            item.msgUrl = "/message/msgConfig/todoMsg";
            item.menuName = "消息";
            Map<String, MsgItem> map = new HashMap<>();
            map.put(item.msgUrl, item);
            return map;
        }
    }

    private static final String SERVER_MENUS = "{\"showHome\":1,\"showEffect\":\"1\",\"topMenuList\":["
            + "{\"menuId\":\"11\",\"menuType\":0,\"menuUrl\":\"/video/preview\"},"
            + "{\"menuId\":\"12\",\"menuType\":0,\"menuUrl\":\"/not/registered\"},"
            + "{\"menuId\":\"13\",\"menuType\":1,\"menuUrl\":\"https://127.0.0.1/device.html\"}],"
            + "\"commenlyUsedMenuList\":[],"
            + "\"bottomMenuList\":[{\"menuId\":\"21\",\"menuType\":0,\"menuUrl\":\"/message/message\"},"
            + "{\"menuId\":\"22\",\"menuType\":0,\"menuUrl\":\"/alarm/list\"}],"
            + "\"allDynamicMsgList\":[{\"msgId\":\"31\",\"msgType\":\"0\",\"msgUrl\":\"/message/msgConfig/todoMsg\"},"
            + "{\"msgId\":\"32\",\"msgType\":\"0\",\"msgUrl\":\"/not/registered\"}],"
            + "\"commenlyUsedDynamicMsgList\":[{\"msgId\":\"31\",\"msgType\":\"0\",\"msgUrl\":\"/message/msgConfig/todoMsg\"}]}";

    @Before
    public void setUp() {
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static List<String> urls(List<Menu> menus) {
        List<String> urls = new ArrayList<>();
        for (Menu menu : menus) {
            urls.add(menu.getMenuUrl());
        }
        return urls;
    }

    @Test
    public void storedMenusAndItemsAreThoseSomeModuleRegistered() throws Exception {
        ServiceLoader.put(IMenuRegisterService.class, "portal", PortalMenus.class, false);
        ServiceLoader.put(IMenuRegisterService.class, "module", ModuleMenus.class, false);
        ServiceLoader.put(IMsgItemRegisterService.class, "module", ModuleMsgItems.class, false);
        SPUtils.getInstance().put("user_name", "u1");
        MenuService.getInstance().initMenu();
        MsgService.getInstance().initMsgItem();

        MenuRsp serverMenus = GsonUtils.fromJson(SERVER_MENUS, MenuRsp.class);
        Field api = MenuService.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(MenuService.getInstance(), new ApiService() {
            @Override
            public Observable<MenuRsp> getMenu(MenuReq menuReq) {
                return Observable.just(serverMenus);
            }

            @Override
            public Observable<EmptyRsp> saveUserMenu(SaveUserMenuReq saveUserMenuReq) {
                return Observable.error(new UnsupportedOperationException());
            }
        });
        MenuService.getInstance().requestMenu().subscribe();

        MenuRsp cached = MenuService.getInstance().getMenu();
        // no commonly used menus from the server: the registered (or H5) top menus stand in
        assertEquals(Arrays.asList("/video/preview", "https://127.0.0.1/device.html"),
                urls(cached.getCommenlyUsedMenuList()));
        // home first (showHome 1), the registered server tab, mine last
        assertEquals(Arrays.asList("/portal/home", "/message/message/fragment", "/portal/mine"),
                urls(cached.getBottomMenuList()));
        assertEquals(new HashSet<>(Arrays.asList(new SearchResultItem("", "视频巡逻"), new SearchResultItem("", "设备管理"))),
                new HashSet<>(SearchService.getInstance().getSearchResultItems()));
        List<MsgItem> items = MsgService.getInstance().getMsgItems();
        assertEquals(1, items.size());
        assertEquals("/message/msgConfig/todoMsg", items.get(0).msgUrl);
        assertEquals(items, MsgService.getInstance().getFavMsgItems());
        assertEquals(1, SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("MSG_ITEM_TYPE"));
    }
}
