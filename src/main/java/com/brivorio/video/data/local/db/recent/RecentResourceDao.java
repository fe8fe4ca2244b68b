/*
 * Room access to recent_resource, the per-type recent-play history. Callers can look a camera up,
 * then update or insert it. The count and the oldest-first delete let a caller cap each type's
 * history, while screens observe the list as LiveData.
 */
package com.brivorio.video.data.local.db.recent;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 最近播放监控点表. Lists come newest first.
 */
@Dao
public interface RecentResourceDao {

    /**
     * With REPLACE, a row whose recentResourceId already exists is deleted and written again
     * instead of failing; the returned ids follow the list's order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<RecentResource> recentResources);

    /**
     * @return the row id of the new row
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RecentResource recentResource);

    @Query("SELECT * FROM recent_resource WHERE monitorCode = :monitorCode AND resourceType = :resourceType")
    List<RecentResource> query(String monitorCode, String resourceType);

    @Delete
    int deleteAll(List<RecentResource> recentResources);

    /**
     * Counts one type only. With 23 rows, deleteByResType(type, 3) then leaves the 20 newest.
     */
    @Query("SELECT COUNT(*) FROM recent_resource WHERE resourceType = :resourceType")
    int getTotalCount(String resourceType);

    /**
     * Deletes the num oldest rows of the type.
     */
    @Query("DELETE FROM recent_resource WHERE recentResourceId IN (SELECT recentResourceId FROM recent_resource"
            + " WHERE resourceType = :resourceType ORDER BY recentResourceId ASC LIMIT :num)")
    int deleteByResType(String resourceType, int num);

    /**
     * Rows are matched by primary key; ids not in the table are skipped, and the count says how
     * many rows changed.
     */
    @Update
    int update(List<RecentResource> recentResources);

    @Update
    int update(RecentResource recentResource);

    @Query("SELECT * FROM recent_resource WHERE resourceType = :resourceType ORDER BY recentResourceId DESC")
    LiveData<List<RecentResource>> getAllLiveData(String resourceType);

    @Query("SELECT * FROM recent_resource WHERE resourceType = :resourceType ORDER BY recentResourceId DESC")
    List<RecentResource> getAll(String resourceType);
}
