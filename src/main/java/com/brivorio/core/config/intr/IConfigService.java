package com.brivorio.core.config.intr;

import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.menu.bean.Menu;

import io.reactivex.Observable;

import java.util.List;

/**
 * 配置模块提供的服务
 */
public interface IConfigService {

    /**
     * The settings entries of the given menus.
     */
    Observable<List<MenuConfig>> getMenuConfigList(List<Menu> menuList);
}
