package com.brivorio.core.search.bean;

import java.util.Objects;

/**
 * A kind of search result (e.g. "视频巡逻") and the router path of its result page. Equal items
 * are kept once in a set.
 */
public class SearchResultItem {
    public String url;
    public String name;

    public SearchResultItem(String url, String name) {
        this.url = url;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResultItem)) {
            return false;
        }
        SearchResultItem item = (SearchResultItem) o;
        return Objects.equals(url, item.url) && Objects.equals(name, item.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, name);
    }
}
