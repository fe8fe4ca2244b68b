/*
 * Gives Room access to recent_add_device: look up rows by serial, insert, update, delete, and list
 * every row newest first.
 */
package com.brivorio.device.data.local.db.add;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 最近添加设备表
 */
@Dao
public interface RecentAddDeviceDao {

    /**
     * Returns a list because the table has no unique constraint on deviceSerial, so one serial may
     * be stored more than once.
     */
    @Query("SELECT * FROM recent_add_device WHERE deviceSerial = :deviceSerial")
    List<RecentAddDevice> queryByDeviceSerial(String deviceSerial);

    /**
     * Returns the row id of the new row.
     */
    @Insert
    long insert(RecentAddDevice recentAddDevice);

    /**
     * Matches the row by its key id and returns how many rows changed, 0 if none matched.
     */
    @Update
    int update(RecentAddDevice recentAddDevice);

    /**
     * Newest added first, so the last row is the one added longest ago.
     */
    @Query("SELECT * FROM recent_add_device ORDER BY addTime DESC, id DESC")
    List<RecentAddDevice> getAll();

    /**
     * Matches by key id and returns the number of rows removed.
     */
    @Delete
    int delete(RecentAddDevice recentAddDevice);
}
