package com.brivorio.videologic;

import com.brivorio.videologic.data.RemoteDataSource;
import com.brivorio.videologic.data.RemoteVideoDataSourceDelegate;

/**
 * 视频逻辑层依赖注入
 */
public final class VideoLogicInjection {
    private VideoLogicInjection() {
    }

    /**
     * A new remote data source, reading the stored tokens and user id as it is built.
     */
    public static RemoteDataSource provideRemoteDataSource() {
        return new RemoteVideoDataSourceDelegate();
    }
}
