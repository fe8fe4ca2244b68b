package com.brivorio.message.router.service;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.message.R;

import java.util.Map;

/**
 * 消息菜单注册: the message list "/message/message", as a bottom tab (the portal shell calls
 * "/message/message/fragment") and as a home menu (the route opens MessageActivity).
 */
public class MessageMenuRegisterService implements IMenuRegisterService {

    public static final MessageMenuRegisterService INSTANCE = new MessageMenuRegisterService();

    @RouterProvider
    public static MessageMenuRegisterService provideInstance() {
        return INSTANCE;
    }

    @Override
    public Map<String, Menu> getBottomMenu() {
        return messageMenu();
    }

    @Override
    public Map<String, Menu> getMenu() {
        return messageMenu();
    }

    /**
     * A new entry on each call, keyed by its id.
     */
    private static Map<String, Menu> messageMenu() {
        Map<String, Menu> menuMap = MapUtils.newHashMap();
        Menu menu = new Menu();
        menu.setMenuId("/message/message");
        menu.setMenuName("消息");
        menu.setMenuUrl("/message/message");
        menu.setMenuType(0);
        menu.defaultIcon = new int[]{R.drawable.b_message_ic_menu_nor, R.drawable.b_message_ic_menu_sel};
        menu.moduleName = "message";
        menuMap.put(menu.getMenuId(), menu);
        return menuMap;
    }
}
