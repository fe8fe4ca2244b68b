/*
 * Supplies the video module's menu entries to the router through one shared instance. Each call to
 * either getter builds a new map with two entries, video patrol preview and recording playback,
 * keyed by menu id. Both getters build the same entries, so the bottom menu and the general menu
 * receive identical items.
 */
package com.brivorio.video.router.service;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.R;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.router.IMenuRegisterService;

import java.util.Map;

/**
 * <p>Description: 导航栏菜单注册服务.</p >
 */
public class VideoMenuRegisterService implements IMenuRegisterService {
    @RouterProvider
    public static VideoMenuRegisterService provideInstance() {
        return INSTANCE;
    }

    public static final VideoMenuRegisterService INSTANCE = new VideoMenuRegisterService();

    @Override
    public Map<String, Menu> getBottomMenu() {
        // Entries are keyed by id, so a later menu with the same id would replace the earlier one.
        Map<String, Menu> menuMap = MapUtils.newHashMap();
        // Preview entry: its id and its route url are the same path, and it uses the core default
        // icon.
        Menu menu = new Menu();
        menu.setMenuName("视频巡逻");
        menu.defaultIcon = new int[]{R.drawable.b_core_ic_menu_default};
        menu.moduleName = "video";
        menu.setMenuId("/video/preview");
        menu.setMenuUrl("/video/preview");
        menuMap.put(menu.getMenuId(), menu);

        // A fresh Menu is needed here, because changing the previous object would overwrite the
        // entry already stored in the map.
        menu = new Menu();
        menu.setMenuName("录像回放");
        menu.defaultIcon = new int[]{R.drawable.b_core_ic_menu_default};
        menu.moduleName = "video";
        menu.setMenuId("/video/playback");
        menu.setMenuUrl("/video/playback");
        menuMap.put(menu.getMenuId(), menu);

        // A new map is built on each call, so a caller that changes it does not affect later
        // calls.
        return menuMap;
    }

    @Override
    public Map<String, Menu> getMenu() {
        // Builds the same two entries as getBottomMenu; if both menus are meant to match, edits to
        // one must be repeated in the other.
        Map<String, Menu> menuMap = MapUtils.newHashMap();
        Menu menu = new Menu();
        menu.setMenuName("视频巡逻");
        menu.defaultIcon = new int[]{R.drawable.b_core_ic_menu_default};
        menu.moduleName = "video";
        menu.setMenuId("/video/preview");
        menu.setMenuUrl("/video/preview");
        menuMap.put(menu.getMenuId(), menu);

        // A new object again, for the playback entry, so the preview entry stays intact.
        menu = new Menu();
        menu.setMenuName("录像回放");
        menu.defaultIcon = new int[]{R.drawable.b_core_ic_menu_default};
        menu.moduleName = "video";
        menu.setMenuId("/video/playback");
        menu.setMenuUrl("/video/playback");
        menuMap.put(menu.getMenuId(), menu);
        return menuMap;
    }
}
