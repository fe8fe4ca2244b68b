package com.brivorio.video.router.service;

import com.brivorio.core.router.ISearchResultItemRegisterService;
import com.brivorio.core.search.bean.SearchResultItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The video module's kinds of search result: cameras to preview and to play back, each with the
 * router method that gives its result page.
 */
public class SearchResultItemRegisterService implements ISearchResultItemRegisterService {

    @Override
    public Map<String, SearchResultItem> getSearchResultItems() {
        Map<String, SearchResultItem> items = new HashMap<>();
        items.put("视频巡逻", new SearchResultItem("/video/preview/getSearchItemFragment", "视频巡逻"));
        items.put("录像回放", new SearchResultItem("/video/playback/getSearchItemFragment", "录像回放"));
        return items;
    }
}
