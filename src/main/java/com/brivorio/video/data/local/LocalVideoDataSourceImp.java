/*
 * Stores and reads recent cameras and search keywords in the app's local database. Each saved
 * camera row is tagged with the server host and user name read when this object is built. Writes
 * run in RxJava Single jobs subscribed on the io scheduler, so callers return at once and the
 * success value is produced but not observed. Reads return LiveData or a list straight from the
 * DAO. The helper methods at the end convert between ResourceBean and RecentResource for the
 * saves, the batch update and the single-bean update.
 */
package com.brivorio.video.data.local;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SPUtils;
import com.mellera.http.MelleraHttp;
import com.brivorio.mobile.base.BaseApplication;
import com.brivorio.video.data.local.db.VideoDataBase;
import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.video.data.local.db.recent.RecentResource;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的本地资源实现接口
 */
public class LocalVideoDataSourceImp implements LocalVideoDataSource {

  /**
   * Cap on stored recent entries per resource type, used only by the single-item save; batch saves
   * and updates do not check it.
   */
  private int supportMaxRecentResourceNum = 16;

  /**
   * Host and user name are captured once in the constructor and written into every converted row,
   * so a later server or login change is not seen by this instance.
   */
  private final String mSerAddress;
  private final String mUserName;

  public LocalVideoDataSourceImp() {
    mSerAddress = MelleraHttp.getInstance().getBaseUrl().host();
    mUserName = SPUtils.getInstance().getString("user_name");
  }

  /**
   * No range check; the new cap applies to the next single-item save and leaves rows already
   * stored untouched.
   */
  @Override
  public void setSupportMaxRecentResourceNum(int num) {
    supportMaxRecentResourceNum = num;
  }

  @Override
  public Single<List<ResourceBean>> getMementoResources(ResourceType resourceType) {
    return null;
  }

  @Override
  public void saveMementoResources(List<ResourceBean> resourceBeans, ResourceType resourceType) {

  }

  @Override
  public void saveRecentResource(List<ResourceBean> resourceList,
      ResourceType resourceType) {
    // Empty input or a missing type does nothing; otherwise all beans are inserted in one call,
    // with no duplicate removal and no cap.
    if (resourceList == null
        || resourceList.isEmpty() || resourceType == null) {
      return;
    }
    // Subscribing on Schedulers.io moves the DAO work off the caller's thread; subscribe() with no
    // consumer means the emitted value is discarded.
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
      VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().insert(
          convertToRecentResourceList(resourceList, resourceType));
      emitter.onSuccess(true);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void saveRecentResource(ResourceBean resourceBean, ResourceType resourceType) {
    if (resourceBean == null || resourceType == null) {
      return;
    }
    // Order matters. Duplicates of this camera are removed first, so re-saving an existing entry
    // does not count against the cap. The count is then trimmed, and only then is the new row
    // inserted.
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {

      List<RecentResource> existingResources =
          VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
              query(resourceBean.getMonitorCode(), resourceType.typeDesc);
      // 如果数据库中已存在相同的ResourceBean，先删除再重新插入
      if (existingResources != null && !existingResources.isEmpty()) {
        // 删除所有相同的 ResourceBean
        VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
            deleteAll(existingResources);
      }

      // 如果ResourceType下的记录数大于等于supportMaxRecentResourceNum,需要删除多余的记录
      int totalNum = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().getTotalCount(
          resourceType.typeDesc);
      // Trims enough rows to leave one free slot. With the cap at 16 and 16 rows present, 16 - 16
      // + 1 = 1 row is removed, and after the insert the type holds 16 again. With 20 rows after
      // the cap is lowered to 16, 5 rows are removed.
      if (totalNum >= supportMaxRecentResourceNum) {
        VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().deleteByResType(resourceType.typeDesc,
            totalNum - supportMaxRecentResourceNum + 1);
      }

      // 插入数据
      long id = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().insert(
          convertToRecentResource(resourceBean, resourceType));
      boolean isSuccess = (id > 0);
      emitter.onSuccess(isSuccess);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void deleteRecentResource(ResourceBean resourceBean,
      ResourceType resourceType) {
    if (resourceBean == null || resourceType == null) {
      return;
    }
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {

      List<RecentResource> existingResources =
          VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
              query(resourceBean.getMonitorCode(), resourceType.typeDesc);
      // 如果数据库中不存在相同的ResourceBean，则不进行删除
      if (existingResources == null || existingResources.isEmpty()) {
        // An empty match still reports success, so only a delete of matching rows that removes
        // none reports false.
        emitter.onSuccess(true);
        return;
      }

      // 删除所有相同的 ResourceBean
      long rows = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
          deleteAll(existingResources);
      boolean isSuccess = (rows > 0);
      emitter.onSuccess(isSuccess);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void updateRecentResource(List<ResourceBean> resourceBeans, ResourceType resourceType) {
    if (resourceBeans == null
        || resourceBeans.isEmpty() || resourceType == null) {
      return;
    }
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
      long rows = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().update(
          convertToRecentResourceList(resourceBeans, resourceType));
      boolean isSuccess = (rows > 0);
      emitter.onSuccess(isSuccess);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void updateRecentResource(ResourceBean resourceBean, ResourceType resourceType) {
    if (resourceBean == null || resourceType == null) {
      return;
    }
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
      List<RecentResource> existingResources =
          VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
              query(resourceBean.getMonitorCode(), resourceType.typeDesc);
      // No stored match means nothing is written and no value is emitted.
      if (existingResources == null || existingResources.isEmpty()) {
        return;
      }
      // 沿用已存记录的id
      RecentResource recentResource = convertToRecentResource(resourceBean, resourceType);
      // Keeps the first match's id so the update rewrites that row, and deletes the later
      // duplicates so one row per camera and type remains.
      recentResource.setRecentResourceId(existingResources.get(0).getRecentResourceId());
      // For a single match subList(1, 1) is empty, so no row is deleted.
      VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
          deleteAll(existingResources.subList(1, existingResources.size()));
      int rows = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
          update(recentResource);
      emitter.onSuccess(rows > 0);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void updateRecentResource(String monitorCode, String streamUrl, ResourceType resourceType) {
    // Both the code and the URL must be non-empty; only the first stored match is examined.
    if (TextUtils.isEmpty(monitorCode) || TextUtils.isEmpty(streamUrl)) {
      return;
    }
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
      List<RecentResource> list = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().
          query(monitorCode, resourceType.typeDesc);
      if (list == null || list.size() <= 0) {
        return;
      }
      RecentResource oldInfo = list.get(0);
      if (TextUtils.isEmpty(oldInfo.getCaptureUrl()) ||
          !oldInfo.getCaptureUrl().startsWith("http")) {
        oldInfo.setCaptureUrl(streamUrl);
        int rows = VideoDataBase.getInstance(BaseApplication.instance).getRecentResourceDao().update(oldInfo);
        boolean isSuccess = (rows > 0);
        emitter.onSuccess(isSuccess);
      }
      emitter.onSuccess(true);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public LiveData<List<RecentResource>> getLocalRecentResourcesLiveData(ResourceType
      resourceType) {
    // A null type returns null rather than an empty LiveData, so callers must check before
    // observing.
    if (resourceType == null) {
      return null;
    }
    return VideoDataBase.getInstance(BaseApplication.instance).
        getRecentResourceDao().getAllLiveData(resourceType.typeDesc);
  }

  @Override
  public List<RecentResource> getLocalRecentResources(ResourceType resourceType) {
    if (resourceType == null) {
      return null;
    }
    // Runs the query on the caller's thread and returns the DAO result directly, unlike the writes
    // above.
    return VideoDataBase.getInstance(BaseApplication.instance).
        getRecentResourceDao().getAll(resourceType.typeDesc);
  }

  @Override
  public LiveData<List<SearchKeyword>> getHistorySearch(ResourceType resourceType) {
    if (resourceType == null) {
      return null;
    }
    return VideoDataBase.getInstance(BaseApplication.instance).getSearchKeywordDao().
        getAllByResType(resourceType.typeDesc);
  }

  @Override
  public void saveSearchKeyword(SearchKeyword searchKeyword) {
    if (searchKeyword == null) {
      return;
    }
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
      // Deleting by keyword text before inserting keeps one entry per keyword, so a repeated
      // search is stored as a fresh row rather than a duplicate. The delete takes only the text,
      // not the resource type.
      VideoDataBase.getInstance(BaseApplication.instance).getSearchKeywordDao().
          deleteBySearchKey(searchKeyword.getKeyWord());
      long id = VideoDataBase.getInstance(BaseApplication.instance).
          getSearchKeywordDao().insert(searchKeyword);
      emitter.onSuccess(id > 0);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void clearSearchKeywords(ResourceType resourceType) {
    // Deletes all keywords of this type off the caller's thread; success means at least one row
    // was removed.
    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
      int rows = VideoDataBase.getInstance(BaseApplication.instance).getSearchKeywordDao().
          deleteAllByResType(resourceType.typeDesc);
      emitter.onSuccess(rows > 0);
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public List<ResourceBean> convertToResourceBean(List<RecentResource> recentResources) {
    List<ResourceBean> resourceBeans = new ArrayList<>();
    if (recentResources == null || recentResources.isEmpty()) {
      return resourceBeans;
    }

    for (RecentResource recentResource : recentResources) {
      ResourceBean resourceBean = new ResourceBean();
      resourceBean.setRecentResourceId(recentResource.getRecentResourceId());
      resourceBean.setCaptureUrl(recentResource.getCaptureUrl());
      // Field names differ between the two types: cameraName maps to monitorName. serAddress,
      // userName and resource type are not copied back to the bean.
      resourceBean.setMonitorName(recentResource.getCameraName());
      resourceBean.setChannum(recentResource.getChannum());
      resourceBean.setCloudStoreStatus(recentResource.getCloudStoreStatus());
      resourceBean.setIsencrypt(recentResource.getIsencrypt());
      resourceBean.setOnlineStatus(recentResource.getOnlineStatus());
      resourceBean.setProjectId(recentResource.getProjectId());
      resourceBean.setSupportTalk(recentResource.getSupportTalk());
      resourceBean.setValidateCode(recentResource.getValidateCode());
      resourceBean.setSupportCloud(recentResource.getSupportCloud());
      resourceBean.setCloudStoreStatus(recentResource.getCloudStoreStatus());
      resourceBean.setMonitorCode(recentResource.getMonitorCode());
      resourceBean.setMonitorSerial(recentResource.getMonitorSerial());
      resourceBean.setResNodeId(recentResource.getResNodeId());
      resourceBeans.add(resourceBean);
    }
    return resourceBeans;
  }

  private List<RecentResource> convertToRecentResourceList(List<ResourceBean> resourceBeans,
      ResourceType resourceType) {
    List<RecentResource> recentResources = new ArrayList<>();
    for (ResourceBean resourceBean : resourceBeans) {
      recentResources.add(convertToRecentResource(resourceBean, resourceType));
    }
    return recentResources;
  }

  private RecentResource convertToRecentResource(ResourceBean resourceBean,
      ResourceType resourceType) {
    RecentResource recentResource = new RecentResource();
    recentResource.setSerAddress(mSerAddress);
    recentResource.setUserName(mUserName);
    // An id of 0 or less is left unset on the new row. A fresh bean is therefore stored with the
    // row's default id, while a bean read back from storage carries its existing id into updates.
    if (resourceBean.getRecentResourceId() > 0) {
      recentResource.setRecentResourceId(resourceBean.getRecentResourceId());
    }
    recentResource.setProjectId(resourceBean.getProjectId());
    recentResource.setOnlineStatus(resourceBean.getOnlineStatus());
    recentResource.setMonitorSerial(resourceBean.getMonitorSerial());
    recentResource.setIsencrypt(resourceBean.getIsencrypt());
    recentResource.setCloudStoreStatus(resourceBean.getCloudStoreStatus());
    recentResource.setChannum(resourceBean.getChannum());
    recentResource.setCameraName(resourceBean.getMonitorName());
    recentResource.setCaptureUrl(resourceBean.getCaptureUrl());
    recentResource.setMonitorCode(resourceBean.getMonitorCode());
    recentResource.setResNodeId(resourceBean.getResNodeId());
    recentResource.setValidateCode(resourceBean.getValidateCode());
    recentResource.setSupportTalk(resourceBean.getSupportTalk());
    recentResource.setSupportCloud(resourceBean.getSupportCloud());
    // The type is stored as its typeDesc string, the same value every DAO query here filters on.
    recentResource.setResourceType(resourceType.typeDesc);
    return recentResource;
  }
}
