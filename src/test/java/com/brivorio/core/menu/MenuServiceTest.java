package com.brivorio.core.menu;

import static org.junit.Assert.assertEquals;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.search.SearchService;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.user.LoggedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The menus and message cards the app's modules register (core's start collects them) decide which of the server's menus the core
 * services store and give back; the server's menus come from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuServiceTest {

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
        LoggedIn.as("admin", "Admin@12345");
        MenuService.getInstance().requestMenu().blockingFirst();

        MenuRsp cached = MenuService.getInstance().getMenu();
        // the server's commonly used menus that some module registered (or that are H5 menus):
        // no module of the app has /parking/list
        assertEquals(Arrays.asList("https://127.0.0.1/index.html?menuCode=openDoor", "/video/preview", "/video/playback",
                "https://127.0.0.1/index.html?menuCode=relationship", "https://127.0.0.1/pm.html?menuCode=affairs"),
                urls(cached.getCommenlyUsedMenuList()));
        // home first (showHome 1), the registered server tab, mine last
        assertEquals(Arrays.asList("/portal/home", "/message/message/fragment", "/video/preview/fragment", "/video/playback/fragment", "/portal/mine"),
                urls(cached.getBottomMenuList()));
        assertEquals(new HashSet<>(Arrays.asList(new SearchResultItem("", "视频巡逻"), new SearchResultItem("", "录像回放"), new SearchResultItem("", "设备管理"))),
                new HashSet<>(SearchService.getInstance().getSearchResultItems()));
        // the server's cards that some module registered, each with its module's card page
        List<MsgItem> items = MsgService.getInstance().getMsgItems();
        List<String> cardUrls = new ArrayList<>();
        for (MsgItem item : items) {
            cardUrls.add(item.msgUrl);
        }
        assertEquals(Arrays.asList("/message/msgConfig/todoMsg", "/video/msgConfig/preview", "/video/msgConfig/playback",
                "/alarm/msgConfig/pending", "/device/msgConfig/recentadd"), cardUrls);
        assertEquals(items, MsgService.getInstance().getFavMsgItems());
    }
}
