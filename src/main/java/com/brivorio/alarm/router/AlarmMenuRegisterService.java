/*
 * Supplies the alarm module's menu entry to the core menu registry through one router-provided
 * shared instance. Each call builds a fresh Menu for the "/alarm/list" route and returns it in a
 * one-entry map keyed by that menu's own id. The bottom-menu query and the general menu query
 * return identical entries.
 */
package com.brivorio.alarm.router;

import android.util.Pair;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.router.IMenuRegisterService;

import java.util.Map;

/**
 * 主页底部菜单注册
 */
public class AlarmMenuRegisterService implements IMenuRegisterService {

    public static final AlarmMenuRegisterService INSTANCE = new AlarmMenuRegisterService();

    @RouterProvider
    public static AlarmMenuRegisterService provideInstance() {
        return INSTANCE;
    }

    @Override
    public Map<String, Menu> getBottomMenu() {
        Menu menu = new Menu();
        menu.setMenuName("告警中心");
        menu.setMenuUrl("/alarm/list");
        menu.setMenuType(0);
        menu.moduleName = "alarm";
        // The key is whatever getMenuId returns once the setters have run, so the map key and the
        // menu always agree.
        return MapUtils.newHashMap(new Pair<>(menu.getMenuId(), menu));
    }

    @Override
    public Map<String, Menu> getMenu() {
        Menu menu = new Menu();
        menu.setMenuName("告警中心");
        menu.setMenuUrl("/alarm/list");
        menu.setMenuType(0);
        menu.moduleName = "alarm";
        return MapUtils.newHashMap(new Pair<>(menu.getMenuId(), menu));
    }
}
