package com.brivorio.core.menu;

import static org.junit.Assert.assertEquals;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.search.SearchService;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.user.LoggedIn;
import com.mellera.frame.router.service.ServiceLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The modules' registered menus and message cards decide which of the server's menus the core
 * services store and give back; the server's menus come from the backend stand-in.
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

    @After
    public void tearDown() {
        LoggedIn.reset();
    }

    private static List<String> urls(List<Menu> menus) {
        List<String> urls = new ArrayList<>();
        for (Menu menu : menus) {
            urls.add(menu.getMenuUrl());
        }
        return urls;
    }

    @Test
    public void storedMenusAndItemsAreThoseSomeModuleRegistered() {
        ServiceLoader.put(IMenuRegisterService.class, "portal", PortalMenus.class, false);
        ServiceLoader.put(IMenuRegisterService.class, "module", ModuleMenus.class, false);
        ServiceLoader.put(IMsgItemRegisterService.class, "module", ModuleMsgItems.class, false);
        LoggedIn.as("admin", "Admin@12345");
        MenuService.getInstance().initMenu();
        MsgService.getInstance().initMsgItem();

        MenuService.getInstance().requestMenu().blockingFirst();

        MenuRsp cached = MenuService.getInstance().getMenu();
        // the server's commonly used menus that some module registered (or that are H5 menus)
        assertEquals(Arrays.asList("https://127.0.0.1/index.html?menuCode=openDoor", "/video/preview"),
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
    }
}
