package com.brivorio.core.search.intr;

import com.brivorio.core.search.bean.SearchResultItem;

import java.util.List;

/**
 * 搜索模块提供的服务
 */
public interface ISearchService {

    /**
     * The kinds of search result the user's menus allow.
     */
    List<SearchResultItem> getSearchResultItems();
}
