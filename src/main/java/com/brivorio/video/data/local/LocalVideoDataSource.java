package com.brivorio.video.data.local;

import androidx.lifecycle.LiveData;

import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.video.data.local.db.recent.RecentResource;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;

import io.reactivex.Single;

import java.util.List;

/**
 * 视频本地数据源: recently played cameras per resource type and the search keyword history.
 */
public interface LocalVideoDataSource {

    /**
     * How many recent resources are kept per resource type.
     */
    void setSupportMaxRecentResourceNum(int maxRecentResourceNum);

    Single<List<ResourceBean>> getMementoResources(ResourceType resourceType);

    void saveMementoResources(List<ResourceBean> resourceBeans, ResourceType resourceType);

    void saveRecentResource(List<ResourceBean> resourceList, ResourceType resourceType);

    void saveRecentResource(ResourceBean resourceBean, ResourceType resourceType);

    void deleteRecentResource(ResourceBean resourceBean, ResourceType resourceType);

    void updateRecentResource(List<ResourceBean> resourceBeans, ResourceType resourceType);

    void updateRecentResource(ResourceBean resourceBean, ResourceType resourceType);

    /**
     * Sets the stored capture url of the camera monitorCode.
     */
    void updateRecentResource(String monitorCode, String captureUrl, ResourceType resourceType);

    LiveData<List<RecentResource>> getLocalRecentResourcesLiveData(ResourceType resourceType);

    /**
     * Reads the database on the calling thread, so not on the main thread.
     */
    List<RecentResource> getLocalRecentResources(ResourceType resourceType);

    LiveData<List<SearchKeyword>> getHistorySearch(ResourceType resourceType);

    void saveSearchKeyword(SearchKeyword searchKeyword);

    void clearSearchKeywords(ResourceType resourceType);

    List<ResourceBean> convertToResourceBean(List<RecentResource> recentResources);
}
