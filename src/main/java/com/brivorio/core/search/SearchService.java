/*
 * Builds a map of search result items, keyed by string, from every
 * ISearchResultItemRegisterService the router returns, but only when PackageUtils reports a new
 * app version. It saves that map as JSON in the SP_CORE_CACHE preferences and records the version.
 * Otherwise the map is restored from that JSON. getSearchResultItems does not read this map; it
 * returns the search menu from MenuService.
 */
package com.brivorio.core.search;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.mellera.frame.router.Router;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.router.ISearchResultItemRegisterService;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.search.intr.ISearchService;
import com.brivorio.core.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchService implements ISearchService {
    private static final String TAG = SearchService.class.getSimpleName();

    /**
     * Filled by initSearchResultItems, either from the registered services or from the cache, and
     * null until that method has run.
     */
    private Map<String, SearchResultItem> searchResultItemMap;

    private static volatile SearchService instance;

    private SearchService() {

    }

    public static SearchService getInstance() {
        if (instance == null) {
            synchronized (SearchService.class) {
                if (instance == null) {
                    instance = new SearchService();
                }
            }
        }
        return instance;
    }

    @Override
    public List<SearchResultItem> getSearchResultItems() {
        // The menu collection is copied into a new ArrayList, so callers can add to or remove from
        // the returned list without changing MenuService's collection.
        Collection<? extends SearchResultItem> result = MenuService.getInstance().getSearchMenu();
        List<SearchResultItem> list = new ArrayList<>(result);
        return list;
    }

    public void initSearchResultItems() {
        // The rebuild branch runs only when PackageUtils reports a new version, and updateVersion
        // is called after the rebuild so the current version is recorded.
        boolean isNewVersion = PackageUtils.isNewVersion(Utils.getApp());
        if (isNewVersion) {
            searchResultItemMap = new HashMap<>();
            List<ISearchResultItemRegisterService> searchResultItemRegisterServiceList = Router.getAllServices(ISearchResultItemRegisterService.class);
            // Null or empty maps are skipped; when two services share a key, putAll keeps the
            // value from the service iterated later.
            for (ISearchResultItemRegisterService service : searchResultItemRegisterServiceList) {
                Map<String, SearchResultItem> map = service.getSearchResultItems();
                if (!MapUtils.isEmpty(map)) {
                    searchResultItemMap.putAll(map);
                }
            }

            // An empty result is not written, so whatever JSON an earlier run cached stays as it
            // was, while the version is still recorded below.
            if (!searchResultItemMap.isEmpty()) {
                String serviceToJsonString = GsonUtils.toJson(searchResultItemMap, new TypeToken<Map<String, SearchResultItem>>() {
                }.getType());
                //将所有的搜索结果项持久化到本地
                SPUtils.getInstance("SP_CORE_CACHE").put("SEARCH_RESULT_ITEM_MAP", serviceToJsonString);
            }
            PackageUtils.updateVersion(Utils.getApp());
        } else {
            initMsgItemFromCache();
        }
    }

    //从本地缓存加载所有的搜索结果项
    private void initMsgItemFromCache() {
        String serviceToJsonString = SPUtils.getInstance("SP_CORE_CACHE").
                getString("SEARCH_RESULT_ITEM_MAP", "");
        Map<String, SearchResultItem> map = GsonUtils.fromJson(serviceToJsonString, new TypeToken<Map<String, SearchResultItem>>() {
        }.getType());
        searchResultItemMap = map;
    }
}
