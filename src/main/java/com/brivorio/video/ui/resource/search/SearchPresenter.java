/*
 * Sits between the search panel view and the video data source. Search requests go to the data
 * source with the current resource type, and the results come back through a callback to the view.
 * Search history is read, saved and cleared through the same source. The resource type field is
 * shared state that scopes both searches and history, and each saved keyword is also tagged with
 * the server host and user name captured at construction.
 */
package com.brivorio.video.ui.resource.search;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SPUtils;
import com.mellera.http.MelleraHttp;
import com.brivorio.video.data.RegionType;
import com.brivorio.video.data.VideoDataSource;
import com.brivorio.video.data.local.db.keyword.SearchKeyword;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private VideoDataSource mDataSource;
    private SearchContract.View mView;
    private final String mSerAddress;
    private final String mUserName;

    private ResourceType mResourceType = ResourceType.PREVIEW;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as the
     * constructor returns. The server host and stored user name are read only here, and every
     * keyword saved later carries these values.
     */
    SearchPresenter(SearchContract.View view, VideoDataSource dataSource) {
        mView = view;
        mView.setPresenter(this);
        mDataSource = dataSource;
        mSerAddress = MelleraHttp.getInstance().getBaseUrl().host();
        mUserName = SPUtils.getInstance().getString("user_name");
    }

    @Override
    public ResourceType getResourceType() {
        return mResourceType;
    }

    @Override
    public void setResourceType(ResourceType resourceType) {
        mResourceType = resourceType;
    }

    /**
     * 根据关键字搜索资源
     *
     * @param regionType   区域类型
     * @param resRegionId  区域ID
     * @param pagingIndex  页码
     * @param keyWord      关键字
     */
    @Override
    public void searchResources(RegionType regionType, String resRegionId, int pagingIndex, String keyWord) {
        // Both callback branches check isActive first, so a view that has been detached from its
        // window receives neither results nor errors.
        mDataSource.searchResources(regionType, resRegionId, pagingIndex, keyWord, mResourceType, new InfoCallback<ResourceList>() {
            @Override
            public void onSuccess(ResourceList resInfoList) {
                if (mView.isActive()) {
                    mView.showResourceList(resInfoList);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (mView.isActive()) {
                    mView.loadDataFailed(errorCode);
                }
            }
        });
    }

    /**
     * 获取历史搜索
     *
     * @return 历史搜索数据
     */
    @Override
    public LiveData<List<SearchKeyword>> getHistorySearch() {
        return mDataSource.getHistorySearch(mResourceType);
    }

    /**
     * 保存搜索历史
     *
     * @param keyWord 关键字
     */
    @Override
    public void saveHistorySearch(String keyWord) {
        // Null or empty keywords return early and nothing is written to storage.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        SearchKeyword searchKeyword = new SearchKeyword();
        searchKeyword.setSerAddress(mSerAddress);
        searchKeyword.setUserName(mUserName);
        searchKeyword.setKeyWord(keyWord);
        // History is stored per resource type description, matching how getHistorySearch and
        // clearHistorySearch filter by mResourceType.
        searchKeyword.setResourceType(mResourceType.typeDesc);
        mDataSource.saveSearchKeyword(searchKeyword);
    }

    /**
     * 清除搜索历史
     */
    @Override
    public void clearHistorySearch() {
        mDataSource.clearSearchKeywords(mResourceType);
    }
}
