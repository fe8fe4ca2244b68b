package com.brivorio.alarm.ui.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.alarm.BR;
import com.brivorio.alarm.R;
import com.brivorio.alarm.data.AlarmDataManager;
import com.brivorio.alarm.databinding.FragmentAlarmListBinding;
import com.brivorio.alarm.ui.AlarmViewModelProviderFactory;
import com.brivorio.alarm.ui.adapter.AlarmListAdapter;
import com.brivorio.alarm.ui.eventbus.SetItemReadEvent;
import com.brivorio.alarm.utils.DateUtils;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 告警中心: the alarms of the chosen cameras on the chosen day (today at first), newest first, all or
 * unread only, page by page. Edit mode marks every alarm of the filter read or deletes the chosen
 * ones. Shown by AlarmListActivity ("/alarm/list") and as the bottom menu "/alarm/list/fragment".
 */
public class AlarmListFragment extends BaseFragment<FragmentAlarmListBinding, AlarmListViewModel>
        implements AlarmListNavigator, OnRefreshLoadMoreListener {

    private static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private AlarmListAdapter adapter;
    /**
     * Serials of the chosen cameras joined by ","; null for every camera.
     */
    private String deviceSerials;
    private String startTime = DateUtils.getTodayStartTime(TIME_PATTERN);
    private String endTime = DateUtils.getTodayEndTime(TIME_PATTERN);
    /**
     * "0" when only unread alarms are shown, else null.
     */
    private String msgStatus;
    /**
     * Zero-based page last requested; loading more stops at totalPage - 1.
     */
    private int pageNo = 0;
    private int totalPage = 0;
    private List<MonitorBean> monitors;
    /**
     * Which of monitors are chosen, as the device dialog last left it.
     */
    private boolean[] chosenMonitors;

    public static AlarmListFragment newInstance(Bundle bundle) {
        AlarmListFragment fragment = new AlarmListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        getViewModel().setNavigator(this);
        EventClick eventClick = new EventClick();
        mBindings.setEventClick(eventClick);
        mBindings.setIsEdit(false);
        // Back only leaves the alarm screen of its own; as a bottom menu there is nothing to leave.
        mBindings.ivExit.setVisibility(requireActivity() instanceof AlarmListActivity ? View.VISIBLE : View.GONE);
        mBindings.layDate.calendarView.setMaxDate(System.currentTimeMillis());
        mBindings.layDate.calendarView.setOnDateChangeListener(eventClick);

        adapter = new AlarmListAdapter(requireContext());
        adapter.setOnItemClickListener(this::openDetail);
        mBindings.rvAlarmList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBindings.rvAlarmList.setAdapter(adapter);
        mBindings.layRefresh.setOnRefreshLoadMoreListener(this);

        // Page 0 replaces the list, later pages are appended. A page other than the one last
        // asked for belongs to an earlier filter and is dropped.
        getViewModel().alarmsLiveData.observe(getViewLifecycleOwner(), msgSearchRsp -> {
            if (msgSearchRsp.getPageNo() != pageNo) {
                return;
            }
            stopLoadData();
            if (msgSearchRsp.getPageNo() == 0) {
                adapter.setDatas(msgSearchRsp.getRows());
            } else {
                adapter.addData(msgSearchRsp.getRows());
            }
            totalPage = msgSearchRsp.getTotalPage();
            mBindings.setIsEmpty(adapter.getItemCount() == 0);
        });
        // The cameras come when asked for, with the list on screen. A recreated view gets the
        // kept ones back before it resumes: no dialog then.
        getViewModel().monitorsLiveData.observe(getViewLifecycleOwner(), monitorBeans -> {
            monitors = monitorBeans;
            chosenMonitors = new boolean[monitorBeans.size()];
            if (isResumed()) {
                showDeviceDialog();
            }
        });
        // After all read or a delete the list starts over from page 0.
        getViewModel().editDoneLiveData.observe(getViewLifecycleOwner(), done -> {
            setEdit(false);
            reload();
        });
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void reload() {
        pageNo = 0;
        getViewModel().searchMsg(deviceSerials, startTime, endTime, msgStatus, pageNo);
    }

    /**
     * Opens the alarm on the detail pages, with the loaded alarms and the filter so that paging
     * there goes on where the list stopped. An unread alarm is marked read as it opens.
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
                .putExtra("current_page", pageNo)
                .putExtra("device_ids", deviceSerials)
                .putExtra("start_time", startTime)
                .putExtra("end_time", endTime)
                .putExtra("msg_status", msgStatus)
                .start();
    }

    private void setEdit(boolean edit) {
        mBindings.setIsEdit(edit);
        adapter.setEdit(edit);
    }

    /**
     * Multiple choice over the project's cameras; choosing none shows every camera's alarms.
     */
    private void showDeviceDialog() {
        String[] names = new String[monitors.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = monitors.get(i).getMonitorName();
        }
        boolean[] checked = chosenMonitors.clone();
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.b_alarm_select_device)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.b_alarm_ok, (dialog, which) -> {
                    chosenMonitors = checked;
                    List<String> serials = new ArrayList<>();
                    String name = null;
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            serials.add(monitors.get(i).getMonitorSerial());
                            name = names[i];
                        }
                    }
                    deviceSerials = serials.isEmpty() ? null : TextUtils.join(",", serials);
                    if (serials.isEmpty()) {
                        mBindings.tvDevice.setText(R.string.b_alarm_all_device);
                    } else if (serials.size() == 1) {
                        mBindings.tvDevice.setText(name);
                    } else {
                        mBindings.tvDevice.setText(getString(R.string.b_alarm_device_count, serials.size()));
                    }
                    reload();
                })
                .setNegativeButton(R.string.b_alarm_cancel, null)
                .show();
    }

    @Subscribe
    public void onSetItemRead(SetItemReadEvent event) {
        adapter.setRead(event.getId());
    }

    @Override
    protected AlarmListViewModel getViewModel() {
        AlarmViewModelProviderFactory factory = new AlarmViewModelProviderFactory(AlarmDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(AlarmListViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm_list;
    }

    /**
     * The layout has no view model variable.
     */
    @Override
    protected int getBindingVariable() {
        return BR._all;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageNo >= (totalPage - 1)) {
            mBindings.layRefresh.finishLoadMore(500);
        } else {
            // getPageDataFailed steps back, so a retry asks for the same page.
            pageNo += 1;
            getViewModel().searchMsg(deviceSerials, startTime, endTime, msgStatus, pageNo);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void showToast(String info) {
        ToastUtils.showShort(info);
    }

    @Override
    public void setReadedSuccess(String id) {
        adapter.setRead(id);
    }

    @Override
    public void getPageDataFailed() {
        stopLoadData();
        if (pageNo > 0) {
            pageNo -= 1;
        }
    }

    private void stopLoadData() {
        mBindings.layRefresh.finishLoadMore(200);
        mBindings.layRefresh.finishRefresh(200);
    }

    /**
     * Clicks of the list's toolbar, filter bar and edit bar, and the day picked in the date panel.
     */
    public class EventClick implements CalendarView.OnDateChangeListener {

        public void onExit(View view) {
            requireActivity().finish();
        }

        public void onEdit(View view) {
            setEdit(true);
        }

        public void onCancelEdit(View view) {
            setEdit(false);
        }

        /**
         * The cameras are asked for once; later the dialog opens with the last choice.
         */
        public void onSelectDevice(View view) {
            if (monitors == null) {
                getViewModel().getMonitors();
            } else {
                showDeviceDialog();
            }
        }

        /**
         * Opens or closes the date panel.
         */
        public void onSelectDate(View view) {
            mBindings.ckDate.toggle();
            mBindings.layDate.getRoot().setVisibility(mBindings.ckDate.isChecked() ? View.VISIBLE : View.GONE);
        }

        public void onOnlyUnread(View view) {
            mBindings.tvOnly.toggle();
            msgStatus = mBindings.tvOnly.isChecked() ? "0" : null;
            reload();
        }

        public void onAllRead(View view) {
            getViewModel().setAllRead(deviceSerials, startTime, endTime);
        }

        public void onDelete(View view) {
            List<String> ids = adapter.getChosenIds();
            if (ids.isEmpty()) {
                ToastUtils.showShort(R.string.b_alarm_choose_delete);
            } else {
                getViewModel().deleteMsg(ids);
            }
        }

        /**
         * The list shows the alarms of the picked day; month is zero-based as in Calendar.
         */
        @Override
        public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
            Calendar day = Calendar.getInstance();
            day.set(year, month, dayOfMonth);
            startTime = DateUtils.getDayStartTime(day.getTimeInMillis(), TIME_PATTERN);
            endTime = DateUtils.getDayEndTime(day.getTimeInMillis(), TIME_PATTERN);
            if (startTime.equals(DateUtils.getTodayStartTime(TIME_PATTERN))) {
                mBindings.ckDate.setText(R.string.b_alarm_today);
            } else {
                mBindings.ckDate.setText(DateUtils.formatLongToDate(day.getTimeInMillis(), "yyyy-MM-dd"));
            }
            onSelectDate(view);
            reload();
        }
    }
}
