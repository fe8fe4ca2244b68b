/*
 * Room access to the search_keyword table. Rows are added one at a time and observed per resource
 * type in id order. They are removed either by exact keyword or by resource type.
 */
package com.brivorio.video.data.local.db.keyword;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 搜索历史表. Lists come oldest first.
 */
@Dao
public interface SearchKeywordDao {

    /**
     * Matches the keyword in every resource type and returns how many rows went.
     */
    @Query("DELETE FROM search_keyword WHERE keyWord = :keyWord")
    int deleteBySearchKey(String keyWord);

    /**
     * @return the row id of the new row
     */
    @Insert
    long insert(SearchKeyword searchKeyword);

    @Query("SELECT * FROM search_keyword WHERE resourceType = :resourceType ORDER BY id ASC")
    LiveData<List<SearchKeyword>> getAllByResType(String resourceType);

    @Query("DELETE FROM search_keyword WHERE resourceType = :resourceType")
    int deleteAllByResType(String resourceType);
}
