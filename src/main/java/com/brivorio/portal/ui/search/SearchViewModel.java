package com.brivorio.portal.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.data.DataManager;

import java.util.List;

/**
 * The search page: whether the history or the results show, the search history (the last 20
 * keywords, newest first) and the keywords last searched, which the result pages search for.
 */
public class SearchViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> showHistory = new MutableLiveData<>(true);

    public MutableLiveData<List<String>> historyLiveData = new MutableLiveData<>();

    public MutableLiveData<String> keywordsLiveData = new MutableLiveData<>();

    private DataManager mDataManager;

    public SearchViewModel(DataManager dataManager) {
        mDataManager = dataManager;
        historyLiveData.setValue(dataManager.getSearchHistory());
    }

    public void showSearchHistory(boolean show) {
        showHistory.setValue(show);
    }

    public void clearHistory() {
        mDataManager.clearHistory();
        historyLiveData.setValue(mDataManager.getSearchHistory());
    }

    /**
     * Searches for keywords, trimmed: it goes to the front of the history and the results show.
     * Blank keywords search nothing.
     *
     * @return whether a search was made
     */
    public boolean search(String keywords) {
        keywords = keywords.trim();
        if (keywords.isEmpty()) {
            return false;
        }
        historyLiveData.setValue(mDataManager.addSearchHistory(keywords));
        showHistory.setValue(false);
        keywordsLiveData.setValue(keywords);
        return true;
    }

    /**
     * The kinds of results the user's menus allow (cameras, recordings, alarms, devices).
     */
    public List<SearchResultItem> getSearchResultItems() {
        return mDataManager.getSearchResultItemList();
    }
}
