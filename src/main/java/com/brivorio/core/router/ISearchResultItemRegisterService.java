package com.brivorio.core.router;

import com.brivorio.core.search.bean.SearchResultItem;

import java.util.Map;

/**
 * Implemented by each module that brings a kind of search result; SearchService collects every
 * implementation the router knows.
 */
public interface ISearchResultItemRegisterService {

    Map<String, SearchResultItem> getSearchResultItems();
}
