/*
 * Shows device search results as a paged, refreshable list and opens a device page in the web
 * container when a row is tapped. onSearch stores the keywords and calls searchDeviceList(true)
 * directly, so unlike a pull it starts no refresh animation. The result observer still calls
 * finishRefresh for page 1. Pull and load-more gestures ask the ViewModel for the first page or
 * the next page. Results and errors come back through deviceLiveData and errorLiveData, and the
 * observers use the ViewModel's pageNo to choose between replacing and appending rows.
 */
package com.brivorio.portal.ui.search.device;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.core.search.intr.IFragmentOnSearch;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentSearchDeviceListBindingImpl;
import com.brivorio.portal.ui.adapter.SearchDeviceListAdapter;
import com.brivorio.portal.utils.ViewModelProviderFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class SearchDeviceListFragment extends BaseFragment<FragmentSearchDeviceListBindingImpl, SearchDeviceListViewModel>
        implements IFragmentOnSearch {

    private SearchDeviceListAdapter adapter;

    public static SearchDeviceListFragment newInstance() {
        Bundle args = new Bundle();
        SearchDeviceListFragment fragment = new SearchDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        View emptyView = View.inflate(requireContext(), R.layout.view_list_empty, null);
        adapter = new SearchDeviceListAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // These values are collected into a single map that travels as the params extra of
                // the request below.
                HashMap<String, Object> params = new HashMap<>();
                params.put("routeType", 999);

                DeviceSearchRsp deviceSearchRsp = (DeviceSearchRsp) adapter.getData().get(position);
                // This writes the marker onto the adapter's own item, so it stays set on that row
                // after the page returns. It is also sent along inside the data entry.
                deviceSearchRsp.deviceinfo.lastPage = "globalSearch";
                params.put("data", deviceSearchRsp);

                String baseUrl = MetaDataConstant.getH5BaseUrl();
                DefaultUriRequest request = new DefaultUriRequest(requireContext(), "/webapp");
                // The screen is started for a result, and its result is delivered with request
                // code 100.
                request.activityRequestCode(100);
                // The page address is the configured H5 base URL with device.html appended
                // directly, so the base must end with a path separator.
                request.putExtra("URL", baseUrl + "device.html")
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                request.putExtra("params", params);
                request.putExtra("needLoading", false);
                request.start();
            }
        });
        mBindings.rvAlarmList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBindings.rvAlarmList.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        mBindings.rvAlarmList.setAdapter(adapter);
        mBindings.layRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getViewModel().searchDeviceList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getViewModel().searchDeviceList(true);
            }
        });
        // Page 1 replaces the rows, so a new search drops the previous keywords' results, and
        // later pages are appended below them.
        getViewModel().deviceLiveData.observe(this, new Observer<List<DeviceSearchRsp>>() {
            @Override
            public void onChanged(List<DeviceSearchRsp> deviceRspList) {
                if (getViewModel().pageNo == 1) {
                    adapter.setList(deviceRspList);
                    mBindings.layRefresh.finishRefresh();
                } else {
                    adapter.addData(deviceRspList);
                    mBindings.layRefresh.finishLoadMore();
                }
            }
        });
        // Failures and empty later pages only stop the pending animation and show a toast. Rows
        // already shown stay.
        getViewModel().errorLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort(s);
                if (getViewModel().pageNo == 1) {
                    mBindings.layRefresh.finishRefresh();
                } else {
                    mBindings.layRefresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected SearchDeviceListViewModel getViewModel() {
        // The ViewModel is scoped to the activity, so every call returns the one instance held by
        // the activity's store and shared with its other fragments. The factory is used only when
        // that instance is first made.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(requireActivity(), factory).get(SearchDeviceListViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_device_list;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void onSearch(String keywords) {
        getViewModel().searchKeywords = keywords;
        // This resets to page 1 and sends the request at once, and the results replace the list
        // through the observer above.
        getViewModel().searchDeviceList(true);
    }
}
