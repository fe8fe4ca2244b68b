/*
 * Declares the full video data contract: network lookups for edge servers, region trees, catalogs,
 * camera lists and search, each delivering results through an InfoCallback. It builds these on top
 * of the local recent-resource and search-history operations it inherits.
 */
package com.brivorio.video.data;

import androidx.annotation.NonNull;

import com.brivorio.video.data.local.LocalVideoDataSource;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;

import java.util.List;

/**
 * 视频域数据源接口
 */
public interface VideoDataSource extends LocalVideoDataSource {
  /**
   * Edge calls take a business id or server id directly, without a region type.
   */
  void getEdgeServerList(String businessId,
      @NonNull InfoCallback<List<RegionBean>> callback);

  void getEdgeResourceList(String serId, InfoCallback<ResourceList> callback);

  void getRootRegions(RegionType regionType, String businessId,
      ResourceType resourceType, @NonNull InfoCallback<List<RegionBean>> rootCallback);

  /**
   * pageNo is part of the contract, yet VideoDataRepository does not forward it for this call.
   */
  void getRegionsByParent(RegionType regionType, String businessId,
      String regionId, int pageNo, ResourceType resourceType,
      InfoCallback<List<RegionBean>> callback);

  void getCatalogList(InfoCallback<List<CatalogBean>> callback);

  void getResourceList(RegionType regionType, String businessId,
      String regionId, int pageNo, ResourceType resourceType,
      InfoCallback<ResourceList> callback);

  void searchResources(RegionType regionType, String businessId,
      int pageNo, String key, ResourceType resourceType,
      InfoCallback<ResourceList> callback);

  void refreshRecentResourceWithNet(ResourceType resourceType);

}
