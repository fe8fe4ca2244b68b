/*
 * Defines the two sides of the region and resource tree screen. A Presenter issues catalog,
 * root-region, child-region, resource and edge-resource requests, and a View receives their
 * results. Paged requests carry a fragmentCardIndex, which RegionResPresenter hands back unchanged
 * on the matching View call so that a view with several cards can route each result; root requests
 * report 0.
 */
package com.brivorio.video.ui.resource.regions;

import com.brivorio.video.data.RegionType;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;

import java.util.List;

public interface RegionResourceContract {

    /**
     * Implemented by RegionResPresenter, which sends the int after orgIndexCode in
     * requestResByRegion to the data source as the page index.
     */
    interface Presenter {
        /**
         * 获取当前展示树的资源类型
         *
         * @return resource tree type
         */
        ResourceType getResourceType();

        /**
         * 设置当前展示树的资源类型
         *
         * @param resourceType resource tree type
         */
        void setResourceType(ResourceType resourceType);

        /**
         * 请求接口： 获取目录列表，供用户选择
         */
        void requestCatlogs();

        /**
         * 请求接口： 根据选择的目录，获取根区域列表
         */
        void requestRootRegions(String catalogId, boolean isRefresh);

        /**
         * 请求接口： 根据父区域获取其下子区域列表
         */
        void requestRegionsByParent(String catalogId, String orgIndexCode, int pageIndex, boolean isRefresh, int fragmentCardIndex);

        /**
         * 请求接口： 获取区域下监控点列表
         */
        void requestResByRegion(String catalogId, String orgIndexCode, int orgId, boolean isRefresh, int fragmentCardIndex);

        /**
         * 请求边缘站资源列表数据
         *
         * @param serverId          边缘站编号
         * @param isRefresh         是否刷新列表
         * @param fragmentCardIndex 列表卡片索引
         */
        void requestEdgeRes(String serverId, boolean isRefresh, int fragmentCardIndex);


    }

    /**
     * RegionResPresenter checks isActive() before each result callback and calls setPresenter from
     * its constructor.
     */
    interface View {
        /**
         * 展示目录列表
         */
        void showCatalogList(List<CatalogBean> catalogBeans);

        void showCatalogEmpty();

        /**
         * Receives only the error code; the data source's message is not passed on.
         */
        void showCatalogError(int errorCode);

        /**
         * 展示根区域列表
         */
        void showRootRegions(List<RegionBean> regionList, boolean isRefresh);

        /**
         * 展示区域列表
         */
        void showRegionList(List<RegionBean> regionList, int totalNum, boolean isRefresh, int fragmentCardIndex,
                            String orgIndexCode);

        /**
         * 展示监控点资源列表
         */
        void showResourceList(List<ResourceBean> resourceList, int totalNum, boolean isRefresh, int fragmentCardIndex,
                              String orgIndexCode);

        /**
         * 展示空状态界面
         */
        void showEmpty();

        /**
         * 请求失败
         *
         * @param errorCode 错误码
         */
        void showError(boolean isRefresh, int fragmentCardIndex, int errorCode);

        void notifyChangeView();

        /**
         * 获取当前view的区域类型
         *
         * @return 区域类型
         */
        RegionType getRegionType();

        /**
         * 判断当前view是否处于活跃状态
         */
        boolean isActive();

        /**
         * 设置presenter
         */
        void setPresenter(Presenter presenter);

        /**
         * 该区域无监控点资源
         */
        void setResourceIsNull(boolean isRefresh, int fragmentCardIndex);
    }
}
