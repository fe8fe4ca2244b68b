package com.brivorio.portal.data.local.prefs;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's own stored values: the search history, one JSON list per key in the default
 * preferences.
 */
public class PreferenceHelper {

    private static final String SEARCH_HISTORY = "PORTAL_SEARCH_HISTORY";

    /**
     * The stored keywords, newest first; a new mutable list, empty when none are stored.
     */
    public List<String> getSearchHistory(String key) {
        List<String> list = GsonUtils.fromJson(SPUtils.getInstance().getString(SEARCH_HISTORY + key, "[]"),
                new TypeToken<List<String>>() {
                }.getType());
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setSearchHistory(String key, List<String> history) {
        SPUtils.getInstance().put(SEARCH_HISTORY + key, GsonUtils.toJson(history));
    }

    public void clearHistory(String key) {
        SPUtils.getInstance().remove(SEARCH_HISTORY + key);
    }
}
