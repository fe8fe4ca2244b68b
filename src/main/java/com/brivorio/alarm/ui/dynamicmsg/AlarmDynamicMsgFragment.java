package com.brivorio.alarm.ui.dynamicmsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.alarm.R;
import com.brivorio.alarm.data.AlarmDataManager;
import com.brivorio.alarm.ui.AlarmViewModelProviderFactory;
import com.brivorio.alarm.ui.adapter.AlarmListAdapter;
import com.brivorio.alarm.ui.alarm.AlarmListNavigator;
import com.brivorio.alarm.ui.alarm.AlarmListViewModel;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;

import java.util.ArrayList;

/**
 * The alarm card of the home page ("/alarm/msgConfig/pending"): the newest page of the project's
 * alarms, reloaded on every resume; a vertical list when display_type is 0, else a horizontal
 * strip. A tap opens that alarm on the detail pages.
 */
public class AlarmDynamicMsgFragment extends Fragment implements AlarmListNavigator {

    private AlarmListAdapter adapter;
    private RecyclerView rvList;
    private View tvNoData;
    private int totalPage = 0;

    public static AlarmDynamicMsgFragment newInstance(Bundle bundle) {
        AlarmDynamicMsgFragment fragment = new AlarmDynamicMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm_dynamic_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvList = view.findViewById(R.id.rv_list);
        tvNoData = view.findViewById(R.id.tv_no_data);
        // getInt returns 0 for a missing key, so an absent display_type gives the vertical list.
        int displayType = getArguments().getInt("display_type");
        rvList.setLayoutManager(new LinearLayoutManager(requireContext(),
                displayType == 0 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        adapter = new AlarmListAdapter(requireContext());
        adapter.setOnItemClickListener(this::openDetail);
        rvList.setAdapter(adapter);
        getViewModel().setNavigator(this);
        getViewModel().alarmsLiveData.observe(getViewLifecycleOwner(), msgSearchRsp -> {
            adapter.setDatas(msgSearchRsp.getRows());
            totalPage = msgSearchRsp.getTotalPage();
            showData(!msgSearchRsp.getRows().isEmpty());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().searchMsg(null, null, null, null, 0);
    }

    private void showData(boolean hasData) {
        rvList.setVisibility(hasData ? View.VISIBLE : View.GONE);
        tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    /**
     * As the alarm list does: the card's page with no filter, so paging on goes through every
     * alarm; an unread alarm is marked read as it opens.
     */
    private void openDetail(int position) {
        MsgBean item = adapter.getDatas().get(position);
        if (item.getStatus() == 0) {
            getViewModel().setMsgRead(item.getId());
        }
        new DefaultUriRequest(requireContext(), "/alarm/detail")
                .putExtra("position", position)
                .putIntentParcelableArrayListExtra("list", new ArrayList<>(adapter.getDatas()))
                .putExtra("total_page", totalPage)
                .putExtra("current_page", 0)
                .start();
    }

    private AlarmListViewModel getViewModel() {
        AlarmViewModelProviderFactory factory = new AlarmViewModelProviderFactory(AlarmDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(AlarmListViewModel.class);
    }

    @Override
    public void showToast(String info) {
        ToastUtils.showShort(info);
    }

    @Override
    public void setReadedSuccess(String id) {
        adapter.setRead(id);
    }

    /**
     * Nothing loaded shows the no-data text; alarms already shown stay.
     */
    @Override
    public void getPageDataFailed() {
        showData(adapter.getItemCount() > 0);
    }
}
