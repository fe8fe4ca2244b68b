/*
 * Static providers for the video data sources; the private constructor keeps the class from being
 * instantiated.
 */
package com.brivorio.video.data;

import com.brivorio.video.data.local.LocalVideoDataSource;
import com.brivorio.video.data.local.LocalVideoDataSourceImp;

/**
 * 视频域数据依赖注入
 */
public final class VideoDataInjection {
    private VideoDataInjection() {
    }

    /**
     * The repository of the current server and user.
     */
    public static VideoDataSource provideVideoDataRepository() {
        return VideoDataRepository.getVideoDataRepository();
    }

    public static LocalVideoDataSource provideLocalVideoDataRepository() {
        // A new local source on every call, unlike the repository, which comes from its own static
        // getter.
        return new LocalVideoDataSourceImp();
    }
}
