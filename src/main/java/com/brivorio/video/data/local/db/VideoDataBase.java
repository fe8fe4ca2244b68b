/*
 * Room database in the file video.db, holding recent resources and search keywords. It is opened
 * once per process through getInstance and read through its two DAOs.
 */
package com.brivorio.video.data.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.video.data.local.db.keyword.SearchKeywordDao;
import com.brivorio.video.data.local.db.recent.RecentResource;
import com.brivorio.video.data.local.db.recent.RecentResourceDao;

/**
 * 视频模块数据库: recent resources and search keywords.
 */
@Database(entities = {RecentResource.class, SearchKeyword.class}, version = 1, exportSchema = false)
public abstract class VideoDataBase extends RoomDatabase {
    private static final String DB_NAME = "video.db";
    // Volatile, so a thread that sees it non-null also sees the built database, as the double
    // check in getInstance needs.
    private static volatile VideoDataBase sInstance;

    public static VideoDataBase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VideoDataBase.class) {
                if (sInstance == null) {
                    // The application context keeps the shared instance from holding on to an
                    // activity.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), VideoDataBase.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract RecentResourceDao getRecentResourceDao();

    public abstract SearchKeywordDao getSearchKeywordDao();
}
