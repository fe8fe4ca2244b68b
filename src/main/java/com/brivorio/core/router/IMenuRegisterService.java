package com.brivorio.core.router;

import com.brivorio.core.menu.bean.Menu;

import java.util.Map;

/**
 * Implemented by each module that brings menus; MenuService collects every implementation the
 * router knows. The maps are keyed by menu id.
 */
public interface IMenuRegisterService {

    /**
     * 底部菜单 (tabs of the portal's bottom bar)
     */
    Map<String, Menu> getBottomMenu();

    /**
     * 一级菜单 (entries of the home page menu grid)
     */
    Map<String, Menu> getMenu();
}
