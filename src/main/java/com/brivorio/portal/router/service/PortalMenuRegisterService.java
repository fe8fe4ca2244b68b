/*
 * Supplies the portal module's bottom navigation entries, home and mine. Each has an id, a display
 * name, a route URL, a module name and a two-element array of icon resources. Both are returned in
 * a HashMap keyed by menu id, so iteration order is not guaranteed. getMenu contributes no further
 * menus.
 */
package com.brivorio.portal.router.service;

import android.util.Pair;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.portal.R;

import java.util.Map;

public class PortalMenuRegisterService implements IMenuRegisterService {

    public static final PortalMenuRegisterService INSTANCE = new PortalMenuRegisterService();

    @RouterProvider
    public static PortalMenuRegisterService provideInstance() {
        return INSTANCE;
    }

    @Override
    public Map<String, Menu> getBottomMenu() {
        // 添加 底部导航 菜单
        Menu menuHome = new Menu();
        menuHome.setMenuId("home");
        menuHome.setMenuName("首页");
        // MenuAdapter uses element 0 of this array as its placeholder and error image.
        menuHome.defaultIcon = new int[]{R.mipmap.b_portal_ic_menu_home_nor_32, R.mipmap.b_portal_ic_menu_home_sel_32};
        menuHome.moduleName = "portal";
        menuHome.setMenuUrl("/portal/home");

        Menu menuMine = new Menu();
        menuMine.setMenuId("mine");
        menuMine.setMenuName("我的");
        menuMine.setMenuUrl("/portal/mine");
        menuMine.defaultIcon = new int[]{R.mipmap.b_portal_ic_menu_my_nor_32, R.mipmap.b_portal_ic_menu_my_sel_32};
        menuMine.moduleName = "portal";
        // Keys come from getMenuId ("home", "mine"); a repeated id would make the later menu
        // replace the earlier one.
        return MapUtils.newHashMap(
                new Pair<>(menuHome.getMenuId(), menuHome),
                new Pair<>(menuMine.getMenuId(), menuMine));
    }

    @Override
    public Map<String, Menu> getMenu() {
        // Returns an empty map, so this module adds no menus outside the bottom bar.
        return MapUtils.newHashMap();
    }
}
