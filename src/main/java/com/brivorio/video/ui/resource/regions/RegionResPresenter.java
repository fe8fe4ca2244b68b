/*
 * Fetches catalogs, region levels and monitoring-point resources from a VideoDataSource and hands
 * each result to the contract View. The View's region type and the stored resource type go with
 * the root, child-region and resource queries, but not with the edge ones. The constructor
 * registers the presenter with the view, so the view must exist first, and the two then hold each
 * other. Each callback first checks isActive() and drops the result if the view is no longer
 * active. Otherwise null or empty data becomes the view's empty or no-resource call, and failures
 * become showError with the request's card index, 0 for root regions, or showCatalogError for
 * catalogs.
 */
package com.brivorio.video.ui.resource.regions;

import android.text.TextUtils;

import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.video.data.VideoDataSource;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class RegionResPresenter implements RegionResourceContract.Presenter {
    private final VideoDataSource mDataSource;
    private final RegionResourceContract.View mView;
    /**
     * Defaults to PREVIEW and is read when each root, child-region or resource request is made, so
     * a change affects only requests issued after it.
     */
    private ResourceType mResourceType = ResourceType.PREVIEW;

    public RegionResPresenter(RegionResourceContract.View regionResView, VideoDataSource dataSource) {
        mView = regionResView;
        mDataSource = dataSource;
        // Registration comes last, after both fields are assigned, so anything the view does
        // inside setPresenter sees a complete presenter.
        mView.setPresenter(this);
    }

    @Override
    public ResourceType getResourceType() {
        return mResourceType;
    }

    @Override
    public void setResourceType(ResourceType resourceType) {
        this.mResourceType = resourceType;
    }

    @Override
    public void requestCatlogs() {
        mDataSource.getCatalogList(new InfoCallback<List<CatalogBean>>() {
            @Override
            public void onSuccess(List<CatalogBean> catalogList) {
                if (!mView.isActive()) {
                    return;
                }
                // The list is passed on as received, even when null or empty; showCatalogEmpty is
                // not called here.
                mView.showCatalogList(catalogList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!mView.isActive()) {
                    return;
                }
                mView.showCatalogError(errorCode);
            }
        });
    }

    @Override
    public void requestRootRegions(String catalogId, final boolean isRefresh) {
        // A catalog id of "-2" lists edge servers for the configured project id instead of root
        // regions, with the same success and error handling as the other branch.
        if (!TextUtils.isEmpty(catalogId) && "-2".equals(catalogId)) { // catalogId为-2时按项目编号获取边缘站列表
            mDataSource.getEdgeServerList(MetaDataConstant.getProjectId(), new InfoCallback<List<RegionBean>>() {
                @Override
                public void onSuccess(List<RegionBean> regionBeans) {
                    if (!mView.isActive()) {
                        return;
                    }
                    // Null or empty results go to showEmpty, so showRootRegions always receives at
                    // least one region from this presenter.
                    if (regionBeans == null || regionBeans.isEmpty()) {
                        mView.showEmpty();
                        return;
                    }
                    mView.showRootRegions(regionBeans, isRefresh);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (!mView.isActive()) {
                        return;
                    }
                    // Root requests belong to no card, so the card index is reported as 0.
                    mView.showError(isRefresh, 0, errorCode);
                }
            });
        } else {
            mDataSource.getRootRegions(mView.getRegionType(), catalogId,
                    mResourceType, new InfoCallback<List<RegionBean>>() {

                        @Override
                        public void onSuccess(List<RegionBean> regionBeans) {
                            if (!mView.isActive()) {
                                return;
                            }

                            if (regionBeans == null || regionBeans.isEmpty()) {
                                mView.showEmpty();
                                return;
                            }
                            mView.showRootRegions(regionBeans, isRefresh);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (!mView.isActive()) {
                                return;
                            }
                            mView.showError(isRefresh, 0, errorCode);
                        }
                    });
        }
    }

    @Override
    public void requestRegionsByParent(String catalogId, final String orgIndexCode, int pageIndex,
                                       final boolean isRefresh, final int fragmentCardIndex) {
        mDataSource.getRegionsByParent(mView.getRegionType(), catalogId, orgIndexCode, pageIndex, mResourceType,
                new InfoCallback<List<RegionBean>>() {

                    @Override
                    public void onSuccess(List<RegionBean> regionBeans) {
                        if (!mView.isActive()) {
                            return;
                        }
                        // An empty page is reported as an empty list with total 0 rather than as
                        // an empty state, leaving the view to decide what a zero total means.
                        if (regionBeans == null || regionBeans.isEmpty()) {
                            mView.showRegionList(new ArrayList<RegionBean>(), 0, isRefresh, fragmentCardIndex, orgIndexCode);
                            return;
                        }
                        // The total passed is the size of this page, not a server-side count: a
                        // page of 15 regions is reported with totalNum 15.
                        mView.showRegionList(regionBeans, regionBeans.size(), isRefresh, fragmentCardIndex, orgIndexCode);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.showError(isRefresh, fragmentCardIndex, errorCode);
                    }
                });
    }

    @Override
    public void requestResByRegion(String catalogId, final String orgIndexCode, int pageIndex,
                                   final boolean isRefresh, final int fragmentCardIndex) {
        mDataSource.getResourceList(mView.getRegionType(), catalogId, orgIndexCode, pageIndex, mResourceType,
                new InfoCallback<ResourceList>() {

                    @Override
                    public void onSuccess(ResourceList resourceList) {
                        if (!mView.isActive()) {
                            return;
                        }
                        // A null result, a null bean list and an empty bean list all lead to
                        // setResourceIsNull.
                        if (resourceList == null || resourceList.getResourceBeans() == null || resourceList.getResourceBeans().isEmpty()) {
                            mView.setResourceIsNull(isRefresh, fragmentCardIndex);
                            return;
                        }
                        // Unlike the edge path, the total comes from the server's getTotal(), so
                        // it can exceed the size of this page.
                        mView.showResourceList(resourceList.getResourceBeans(), resourceList.getTotal(),
                                isRefresh, fragmentCardIndex, orgIndexCode);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.showError(isRefresh, fragmentCardIndex, errorCode);
                    }
                });
    }

    @Override
    public void requestEdgeRes(final String projectId, final boolean isRefresh, final int fragmentCardIndex) {
        mDataSource.getEdgeResourceList(projectId, new InfoCallback<ResourceList>() {
            @Override
            public void onSuccess(ResourceList resourceList) {
                if (!mView.isActive()) {
                    return;
                }
                if (null == resourceList || null == resourceList.getResourceBeans() || resourceList.getResourceBeans().isEmpty()) {
                    mView.setResourceIsNull(isRefresh, fragmentCardIndex);
                    return;
                }
                // The edge list is reported with its own size as the total, and the project id is
                // passed in the orgIndexCode slot of showResourceList.
                mView.showResourceList(resourceList.getResourceBeans(), resourceList.getResourceBeans().size(),
                        isRefresh, fragmentCardIndex, projectId);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!mView.isActive()) {
                    return;
                }
                mView.showError(isRefresh, fragmentCardIndex, errorCode);
            }
        });
    }
}
