/*
 * Holds the keyword and page state for the camera search and loads one page at a time from the
 * DataManager, then publishes either that page's cameras or an error message for the fragment to
 * observe.
 */
package com.brivorio.portal.ui.search.monitor;

import androidx.lifecycle.MutableLiveData;

import com.mellera.http.HttpError;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.core.source.data.remote.bean.MonitorSearchRsp;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.data.DataManager;
import com.brivorio.videologic.data.bean.ResourceBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchMonitorListViewModel extends BaseViewModel {

    /**
     * The field starts empty, so a load before any onSearch queries with an empty keyword.
     */
    public String searchKeywords = "";

    public int pageNo = 1;

    public MutableLiveData<List<MonitorBean>> monitorLiveData = new MutableLiveData<>();

    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    private DataManager mDataManager;

    public SearchMonitorListViewModel(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * pageNo is changed before the request is sent, so the observers and the failure handler see
     * the page being requested. For example, loading more from page 2 asks for page 3.
     */
    public void searchMonitorList(boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        Disposable disposable = mDataManager.searchMonitorByName(searchKeywords, pageNo)
                .subscribe(new Consumer<MonitorSearchRsp>() {
                    @Override
                    public void accept(MonitorSearchRsp rsp) throws Exception {
                        // An empty page 1 is posted as a list, so a search with no hits shows the
                        // empty state; a null list or an empty later page goes to errorLiveData.
                        if (rsp != null && rsp.list != null && (pageNo == 1 || rsp.list.size() > 0)) {
                            monitorLiveData.postValue(rsp.list);
                        } else {
                            errorLiveData.postValue("暂无更多数据");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This undoes the advance of a failed load-more: after page 3 fails,
                        // pageNo is 2 again and the next load-more asks for page 3 once more.
                        if (!refresh && pageNo > 1) {
                            pageNo--;
                        }
                        HttpError error = (HttpError) throwable;
                        errorLiveData.postValue(error.msg);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Delegates to the DataManager, so callers can turn a listed camera into a ResourceBean
     * without holding the DataManager themselves.
     */
    public ResourceBean convert2ResourceBean(MonitorBean monitorBean) {
        return mDataManager.convert2ResourceBean(monitorBean);
    }
}
