package com.brivorio.core.menu.intr;

import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;

import java.util.Set;

/**
 * 菜单模块提供的服务
 */
public interface IMenuService {

    /**
     * The kinds of search result the cached menus allow.
     */
    Set<SearchResultItem> getSearchMenu();

    /**
     * Fetches the user's menus and caches them, keeping only menus some module registered.
     */
    Observable<MenuRsp> requestMenu();

    /**
     * The cached menus, without a network call.
     */
    MenuRsp getMenu();

    /**
     * Saves the commonly used menus and message cards (ids joined by ",").
     */
    Observable<EmptyRsp> saveUserMenu(String commenlyUsedMenuIdList, String dynamicMsgIdList, String showEffect);
}
