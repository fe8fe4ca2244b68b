package com.brivorio.video.ui.resource.search;

import androidx.lifecycle.LiveData;

import com.brivorio.video.data.RegionType;
import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;

import java.util.List;

/**
 * Pairs the search panel's view with its presenter; the presenter registers itself through
 * View.setPresenter.
 */
public class SearchContract {
    /**
     * Presenter callbacks reach these methods only while isActive() returns true.
     */
    interface View {
        /**
         * 设置Presenter
         *
         * @param presenter Presenter
         */
        void setPresenter(Presenter presenter);

        /**
         * 显示设备
         *
         * @param resourceList 数据
         */
        void showResourceList(ResourceList resourceList);


        /**
         * 数据加载失败
         *
         * @param status 结果
         */
        void loadDataFailed(int status);


        /**
         * 视图是否还存活
         *
         * @return 布尔值
         */
        boolean isActive();
    }

    /**
     * Search and the history calls all act on the resource type last passed to setResourceType.
     * Paging starts at 1.
     */
    interface Presenter {

        /**
         * 资源筛选
         *
         * @param pagingIndex 页数之码
         * @param keyWord     关键字
         */
        void searchResources(RegionType regionType, String resRegionId, int pagingIndex, String keyWord);

        /**
         * 设置资源类型
         *
         * @param resourceType 资源类型
         */
        void setResourceType(ResourceType resourceType);

        /**
         * 获取资源类型
         */
        ResourceType getResourceType();

        /**
         * 获取搜索历史
         */
        LiveData<List<SearchKeyword>> getHistorySearch();

        /**
         * 保存搜索历史
         */
        void saveHistorySearch(String keyWord);

        /**
         * 清除搜索历史
         */
        void clearHistorySearch();
    }
}
