/*
 * Shows alarm search results as a paged list with pull-to-refresh and load-more, and opens an
 * alarm's detail screen when a row is tapped. onSearch stores the keywords on the ViewModel and
 * starts a refresh. The refresh layout's listener then asks the ViewModel for page 1 or for the
 * next page, and the ViewModel answers through alarmLiveData or errorLiveData. The observers read
 * the ViewModel's pageNo to choose what to do with a result. Page 1 replaces the list and ends the
 * refresh animation, any later page is appended and ends the load-more animation, so pageNo must
 * still name the delivered page when a value arrives.
 */
package com.brivorio.portal.ui.search.alarm;

import android.os.Bundle;
import android.os.Parcelable;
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
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.core.search.intr.IFragmentOnSearch;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentSearchAlarmListBinding;
import com.brivorio.portal.ui.adapter.SearchAlarmListAdapter;
import com.brivorio.portal.utils.ViewModelProviderFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAlarmListFragment extends BaseFragment<FragmentSearchAlarmListBinding, SearchAlarmListViewModel> implements IFragmentOnSearch {

    private SearchAlarmListAdapter adapter;

    /**
     * The arguments are an empty Bundle, because the fragment needs no launch parameters.
     */
    public static SearchAlarmListFragment newInstance() {
        Bundle args = new Bundle();
        SearchAlarmListFragment fragment = new SearchAlarmListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The view is inflated with a null parent so the adapter can host it, and the adapter
        // shows it while its data is empty.
        View emptyView = View.inflate(requireContext(), R.layout.view_list_empty, null);
        adapter = new SearchAlarmListAdapter(requireContext());
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The detail screen receives the whole current list plus the tapped index, so it
                // can show items other than the tapped one. The cast requires the adapter's data
                // to be an ArrayList.
                new DefaultUriRequest(requireContext(), "/alarm/detail")
                        .putExtra("position", position)
                        .putIntentParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) adapter.getData())
                        .start();
            }
        });
        mBindings.rvAlarmList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBindings.rvAlarmList.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        mBindings.rvAlarmList.setAdapter(adapter);
        mBindings.layRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getViewModel().searchAlarmList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getViewModel().searchAlarmList(true);
            }
        });
        // The fragment is the lifecycle owner, so updates arrive only while it is started and stop
        // when it is destroyed.
        getViewModel().alarmLiveData.observe(this, new Observer<List<MsgBean>>() {
            @Override
            public void onChanged(List<MsgBean> msgBeans) {
                if (getViewModel().pageNo == 1) {
                    adapter.setList(msgBeans);
                    mBindings.layRefresh.finishRefresh();
                } else {
                    adapter.addData(msgBeans);
                    mBindings.layRefresh.finishLoadMore();
                }
            }
        });
        // Errors, including an empty later page, only stop the pending animation and show a toast.
        // The current list is left as it is.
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
    protected SearchAlarmListViewModel getViewModel() {
        // The ViewModelProvider is scoped to the activity, so every call returns the same
        // instance, shared by the activity and its other fragments. The factory matters only the
        // first time that instance is created.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(requireActivity(), factory).get(SearchAlarmListViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_alarm_list;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void onSearch(String keywords) {
        getViewModel().searchKeywords = keywords;
        // autoRefresh shows the refresh animation and triggers onRefresh above, which reloads from
        // page 1 with the new keywords.
        mBindings.layRefresh.autoRefresh();
    }
}
