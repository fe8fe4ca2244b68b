/*
 * Keeps one Room database per process, in the file device.db, holding the recent_add_device table.
 * Callers reach its rows only through getRecentAddDeviceDao, called on the instance that
 * getInstance returns.
 */
package com.brivorio.device.data.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.device.data.local.db.add.RecentAddDeviceDao;

/**
 * 设备模块数据库: the recently added devices.
 */
@Database(entities = {RecentAddDevice.class}, version = 1, exportSchema = false)
public abstract class DeviceDatabase extends RoomDatabase {
    private static final String DB_NAME = "device.db";
    private static volatile DeviceDatabase sInstance;

    // Double-checked locking: the volatile field allows a fast read without the lock, and the
    // second null check inside the lock stops two threads that both saw null from building two
    // databases. The application context is used so the singleton holds no activity.
    public static DeviceDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), DeviceDatabase.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract RecentAddDeviceDao getRecentAddDeviceDao();
}
