/*
 * Implements the video data source by forwarding network queries for edge servers, catalogs,
 * regions and cameras to a remote source, and recent-resource, memento and search-history storage
 * to a local source. Instances come from a static cache keyed by the current server host plus the
 * saved user name. Callers reaching the same host and user share one repository, while a change of
 * either builds a fresh one. Region-tree and search calls choose between business-scoped and plain
 * remote overloads by the RegionType passed in.
 */
package com.brivorio.video.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SPUtils;
import com.mellera.http.MelleraHttp;
import com.brivorio.video.data.local.LocalVideoDataSource;
import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.video.data.local.db.recent.RecentResource;
import com.brivorio.videologic.VideoLogicInjection;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.RemoteDataSource;
import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

/**
 * 视频域数据仓库
 */
public class VideoDataRepository implements VideoDataSource {
  private static final String TAG = "VideoDataRepository";

  /**
   * Both sources are set once in the constructor and shared by all calls on this instance.
   */
  private final RemoteDataSource mRemoteDataResource;
  private final LocalVideoDataSource mLocalDataResource;

  /**
   * Holds at most one entry: a miss clears the map before storing the new instance, so the
   * repository for an earlier host or user is dropped rather than kept alongside.
   */
  private static final HashMap<String, VideoDataRepository> videoDataRepositoryHashMap =
      new HashMap<>();

  private VideoDataRepository(RemoteDataSource remoteDataSource,
                              LocalVideoDataSource localDataSource) {
    mRemoteDataResource = remoteDataSource;
    mLocalDataResource = localDataSource;
  }

  /**
   * Recomputes the key on each call, so the result follows whatever host and user name are current
   * at that moment. A hit returns the cached object; a miss builds one from the injected remote
   * and local sources. Either way it logs which path was taken.
   */
  static VideoDataSource getVideoDataRepository() {

    String videoDataRepositoryKey = getVideoDataRepositoryKey();

    VideoDataRepository videoDataRepositoryCache =
        videoDataRepositoryHashMap.get(videoDataRepositoryKey);

    if (videoDataRepositoryCache == null) {
      videoDataRepositoryHashMap.clear();
      videoDataRepositoryCache = new VideoDataRepository(
          VideoLogicInjection.provideRemoteDataSource(),
          VideoDataInjection.provideLocalVideoDataRepository());
      videoDataRepositoryHashMap.put(videoDataRepositoryKey,
          videoDataRepositoryCache);
      VLogger.d(TAG,
          "videoDataRepository get is from new VideoDataRepository ");
    } else {
      VLogger.d(TAG, "videoDataRepository get is from hashMap ");
    }
    return videoDataRepositoryCache;
  }

  // region 获取边缘服务器列表
  @Override
  public void getEdgeServerList(String businessId,
                                @NonNull InfoCallback<List<RegionBean>> callback) {
    mRemoteDataResource.getEdgeServerList(businessId, callback);
  }
  // endregion

  // region 获取边缘节点下的摄像头资源
  @Override
  public void getEdgeResourceList(String serId, InfoCallback<ResourceList> callback) {
    mRemoteDataResource.getEdgeResourceList(serId, callback);
  }
  // endregion

  @Override
  public void getCatalogList(InfoCallback<List<CatalogBean>> callback) {
    mRemoteDataResource.getCatalogList(callback);
  }

  // region 获取根目录
  @Override
  public void getRootRegions(RegionType regionType, String businessId,
      ResourceType resourceType, @NonNull InfoCallback<List<RegionBean>> callback) {
    // Only RegionType.BUSSINESS sends businessId to the remote side; any other type uses the
    // overload without it, and resourceType is not used on either branch.
    if (regionType == RegionType.BUSSINESS) {
      mRemoteDataResource.getRootRegionList(businessId, callback);
    } else {
      mRemoteDataResource.getRootRegionList(callback);
    }
  }
  // endregion

  // region 获取子目录
  @Override
  public void getRegionsByParent(RegionType regionType, String businessId, String regionId,
      int page, ResourceType resourceType, @NonNull InfoCallback<List<RegionBean>> callback) {
    // Same routing as the root call, but page is not forwarded to either remote overload.
    if (regionType == RegionType.BUSSINESS) {
      mRemoteDataResource.getRegionResourceList(businessId, regionId, callback);
    } else {
      mRemoteDataResource.getRegionResourceList(regionId, callback);
    }
  }
  // endregion

  // region 获取资源列表
  @Override
  public void getResourceList(RegionType regionType, String businessId,
      String regionId, int page, ResourceType resourceType,
      InfoCallback<ResourceList> callback) {
    // Unlike the region calls, the page number is passed through, for example page 2 of regionId
    // under businessId when the type is BUSSINESS.
    if (regionType == RegionType.BUSSINESS) {
      mRemoteDataResource.getCameraResourceList(businessId, regionId, page,
          callback);
    } else {
      mRemoteDataResource.getCameraResourceList(regionId, page, callback);
    }
  }
  // endregion

  // region 查询
  @Override
  public void searchResources(RegionType regionType, String businessId, int page,
      String key, ResourceType resourceType, InfoCallback<ResourceList> callback) {
    // Search keeps the same split: business types add businessId ahead of the key and page, and
    // others send only the key and page.
    if (regionType == RegionType.BUSSINESS) {
      mRemoteDataResource.searchCameraResourceList(businessId, key, page,
          callback);
    } else {
      mRemoteDataResource.searchCameraResourceList(key, page, callback);
    }
  }

  @Override
  public void refreshRecentResourceWithNet(ResourceType resType) {

  }
  // endregion

  private static String getVideoDataRepositoryKey() {
    return MelleraHttp.getInstance().getBaseUrl().host() + SPUtils.getInstance().getString("user_name");
  }


  /**
   * set MaxRecentResourceNum 方法
   * @param maxRecentResourceNum maxRecentResourceNum
   */
  @Override
  public void setSupportMaxRecentResourceNum(int maxRecentResourceNum) {
    // Stored by the local source; the repository keeps no copy.
    mLocalDataResource.setSupportMaxRecentResourceNum(maxRecentResourceNum);
  }

  @Override
  public Single<List<ResourceBean>> getMementoResources(ResourceType resourceType) {
    return null;
  }

  @Override
  public void saveMementoResources(List<ResourceBean> resourceBeans, ResourceType resourceType) {
    // From here down, storage calls go straight to the local source with no extra checks, so its
    // null handling and threading apply as they stand.
    mLocalDataResource.saveMementoResources(resourceBeans, resourceType);
  }

  @Override
  public void saveRecentResource(List<ResourceBean> resourceList,
      ResourceType resourceType) {
    mLocalDataResource.saveRecentResource(resourceList, resourceType);
  }

  @Override
  public void saveRecentResource(ResourceBean resourceBean, ResourceType resourceType) {
    mLocalDataResource.saveRecentResource(resourceBean, resourceType);
  }

  @Override
  public void deleteRecentResource(ResourceBean resourceBean, ResourceType resourceType) {
    mLocalDataResource.deleteRecentResource(resourceBean, resourceType);
  }

  @Override
  public void updateRecentResource(ResourceBean resourceBean, ResourceType resourceType) {

  }

  @Override
  public void updateRecentResource(List<ResourceBean> resourceBeans, ResourceType resourceType) {
    mLocalDataResource.updateRecentResource(resourceBeans, resourceType);
  }

  @Override
  public void updateRecentResource(String monitorCode, String captureUrl, ResourceType resourceType) {
    mLocalDataResource.updateRecentResource(monitorCode, captureUrl, resourceType);
  }

  @Override
  public LiveData<List<RecentResource>> getLocalRecentResourcesLiveData(
      ResourceType resourceType) {
    return mLocalDataResource.getLocalRecentResourcesLiveData(resourceType);
  }

  @Override
  public List<RecentResource> getLocalRecentResources(ResourceType resourceType) {
    return mLocalDataResource.getLocalRecentResources(resourceType);
  }

  @Override
  public LiveData<List<SearchKeyword>> getHistorySearch(ResourceType resourceType) {
    return mLocalDataResource.getHistorySearch(resourceType);
  }

  @Override
  public void saveSearchKeyword(SearchKeyword searchKeyword) {
    // Search history also lives in the local source; nothing here reaches the network.
    mLocalDataResource.saveSearchKeyword(searchKeyword);
  }

  @Override
  public void clearSearchKeywords(ResourceType resourceType) {
    mLocalDataResource.clearSearchKeywords(resourceType);
  }

  @Override
  public List<ResourceBean> convertToResourceBean(List<RecentResource> recentResources) {
    // Maps stored recent rows back into ResourceBean objects through the local source.
    return mLocalDataResource.convertToResourceBean(recentResources);
  }
}
