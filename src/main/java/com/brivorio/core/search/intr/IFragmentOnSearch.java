package com.brivorio.core.search.intr;

/**
 * A search result page: runs the search for the given keywords.
 */
public interface IFragmentOnSearch {

    void onSearch(String keywords);
}
