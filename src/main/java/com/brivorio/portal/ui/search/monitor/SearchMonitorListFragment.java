/*
 * Lists cameras matching a keyword search, paged with pull-to-refresh and load-more, and opens
 * either playback or live preview of a tapped camera. Which screen opens depends on the video type
 * the fragment was created with. That type arrives through the arguments and is read once in
 * onCreate, before any view exists for a row to be tapped. onSearch stores keywords on the shared
 * ViewModel and calls autoRefresh, whose refresh listener reloads page 1.
 * SearchMonitorListViewModel then posts results or errors, and the observers use its pageNo to
 * choose between replacing and appending rows and to pick which animation to end.
 */
package com.brivorio.portal.ui.search.monitor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentSearchMonitorListBinding;
import com.brivorio.portal.ui.adapter.SearchMonitorListAdapter;
import com.brivorio.portal.utils.ViewModelProviderFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SearchMonitorListFragment extends BaseFragment<FragmentSearchMonitorListBinding, SearchMonitorListViewModel>
        implements IFragmentOnSearch {

    private static final String TAG = "SearchMonitorList";

    private SearchMonitorListAdapter adapter;

    /**
     * This is set in onCreate from the arguments. It is 0 if the argument is absent, and the click
     * handler treats 0 like any other non-playback type.
     */
    private int videoType;

    /**
     * videoType must not be null, because putInt takes an int and a null Integer throws
     * NullPointerException when unboxed.
     */
    public static SearchMonitorListFragment newInstance(Integer videoType) {
        Bundle args = new Bundle();
        args.putInt("intent_key_video_type", videoType);
        SearchMonitorListFragment fragment = new SearchMonitorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null for a fragment built by newInstance, and a fragment recreated
        // by the system gets the same arguments Bundle back.
        videoType = getArguments().getInt("intent_key_video_type");
        Log.e(TAG, "videoType:" + videoType);
    }

    @Override
    protected void initView() {
        View emptyView = View.inflate(requireContext(), R.layout.view_list_empty, null);
        adapter = new SearchMonitorListAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Both routes get only the monitor code of the tapped camera, not the whole list.
                MonitorBean item = (MonitorBean) adapter.getData().get(position);

                // Video type 1020 opens playback, any other type opens live preview
                if (videoType == 1020) {
                    new DefaultUriRequest(requireContext(), "/video/singlePlayback")
                            .putExtra("monitorCode", item.getMonitorCode())
                            .start();
                } else {
                    new DefaultUriRequest(requireContext(), "/video/singlePreview")
                            .putExtra("monitorCode", item.getMonitorCode())
                            .start();
                }
            }
        });
        mBindings.rvAlarmList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBindings.rvAlarmList.addItemDecoration(
                new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        mBindings.rvAlarmList.setAdapter(adapter);
        mBindings.layRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getViewModel().searchMonitorList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getViewModel().searchMonitorList(true);
            }
        });
        getViewModel().monitorLiveData.observe(this, new Observer<List<MonitorBean>>() {
            @Override
            public void onChanged(List<MonitorBean> monitorRspList) {
                // The ViewModel sets pageNo to 1 on refresh and advances it on load-more before
                // the request. So page 1 here means a fresh result that replaces the list, for
                // example after a search or a pull, and any higher number means a page to append.
                if (getViewModel().pageNo == 1) {
                    adapter.setList(monitorRspList);
                    mBindings.layRefresh.finishRefresh();
                } else {
                    adapter.addData(monitorRspList);
                    mBindings.layRefresh.finishLoadMore();
                }
            }
        });
        // Errors and empty later pages only end the running animation and show a toast. Already
        // loaded cameras remain listed.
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
    protected SearchMonitorListViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        // The ViewModel is scoped to the activity, so the same instance comes back on every call
        // and keeps pageNo and the keywords between calls. The factory only supplies the
        // DataManager on first creation.
        return new ViewModelProvider(requireActivity(), factory).get(SearchMonitorListViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_monitor_list;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void onSearch(String keywords) {
        getViewModel().searchKeywords = keywords;
        // autoRefresh runs the refresh animation and fires onRefresh, which calls
        // searchMonitorList(true) with the keywords just stored.
        mBindings.layRefresh.autoRefresh();
    }
}
