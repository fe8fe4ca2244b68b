/*
 * Shows alarm details as a vertical list where each item fills the view and snaps like a page. It
 * opens either with a single "item" or with a list, a start position and paging state passed in
 * the intent. Pull-to-refresh reloads page 0 and load-more asks AlarmListViewModel for the next
 * page. The view model's alarmsLiveData then replaces or appends rows. Scrolling to another item
 * asks the view model to mark that alarm read, and on success a SetItemReadEvent is posted. On the
 * first window focus each item is sized to the refresh layout's height and the list scrolls to the
 * start position; until then the scroll listener ignores changes.
 */
package com.brivorio.alarm.ui.alarm;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.alarm.BR;
import com.brivorio.alarm.R;
import com.brivorio.alarm.data.AlarmDataManager;
import com.brivorio.alarm.databinding.ActivityAlarmInfoBinding;
import com.brivorio.alarm.ui.AlarmViewModelProviderFactory;
import com.brivorio.alarm.ui.adapter.AlarmInfoItemAdapter;
import com.brivorio.alarm.ui.eventbus.SetItemReadEvent;
import com.brivorio.alarm.utils.DateUtils;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  智能告警详情
 */
public class AlarmInfoActivity extends BaseActivity<ActivityAlarmInfoBinding, AlarmListViewModel>
        implements OnRefreshLoadMoreListener, AlarmListNavigator {

    private AlarmInfoItemAdapter itemAdapter;
    /**
     * Index of the alarm currently on screen. -1 means the activity was opened with a single alarm
     * rather than a list.
     */
    private int position = -1;
    /**
     * Page count from the intent, later replaced by each search response. onLoadMore compares
     * pageNo against it.
     */
    private int totalPage = 0;
    private ArrayList<MsgBean> list;
    private MsgBean msgBean;
    private String deviceSerialList;
    /**
     * Default query range is today. initView replaces both values with the launching intent's
     * extras.
     */
    private String startTime = DateUtils.getTodayStartTime("yyyy-MM-dd'T'HH:mm:ss");
    private String endTime = DateUtils.getTodayEndTime("yyyy-MM-dd'T'HH:mm:ss");
    private String msgStatus;
    /**
     * Zero-based index of the last loaded page. onLoadMore increments it, onRefresh resets it to
     * 0, and a failed load rolls it back.
     */
    private int pageNo = 0;
    /**
     * True until the first window focus. It blocks the scroll listener and triggers the one-time
     * item sizing and scroll.
     */
    private boolean flag = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mBinding.setClickEvent(new AlarmInfoClickEvent());
        itemAdapter = new AlarmInfoItemAdapter(this);
        mBinding.rvAlarm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.rvAlarm.setAdapter(itemAdapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mBinding.rvAlarm);
        position = getIntent().getIntExtra("position", -1);
        totalPage = getIntent().getIntExtra("total_page", 0);
        pageNo = getIntent().getIntExtra("current_page", 0);
        deviceSerialList = getIntent().getStringExtra("device_ids");
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");
        msgStatus = getIntent().getStringExtra("msg_status");
        mBinding.smartRefresh.setOnRefreshLoadMoreListener(this);

        getViewModel().setNavigator(this);

        // Single-item mode: the one alarm from "item" is wrapped in a list for the adapter.
        if (position == -1) {
            msgBean = getIntent().getParcelableExtra("item");
            List<MsgBean> list = new ArrayList<>();
            list.add(msgBean);
            itemAdapter.setDatas(list);
        } else {
            list = getIntent().getParcelableArrayListExtra("list");
            // The list is shown only if the start position falls inside it; otherwise the adapter
            // stays empty until a refresh returns rows.
            if (list != null && position < list.size()) {
                itemAdapter.setDatas(list);
            }
        }

        // Page 0 replaces the adapter data and later pages append to it. totalPage always follows
        // the latest response.
        getViewModel().alarmsLiveData.observe(this, msgSearchRsp -> {
            stopLoadData();
            if (pageNo == 0) {
                itemAdapter.setDatas(msgSearchRsp.getRows());
            } else {
                itemAdapter.addData(msgSearchRsp.getRows());
            }
            totalPage = msgSearchRsp.getTotalPage();
        });
        // PagerSnapHelper keeps one full-height item in view, so the first visible position is the
        // alarm on screen.
        mBinding.rvAlarm.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) v).getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                // Before the first window focus, a later requested alarm has not been scrolled to
                // yet, so the layout's first item is not the one on screen.
                if (first == RecyclerView.NO_POSITION || (flag && position > 0)) {
                    return;
                }
                // Reports only a change of item. Example: opened at position 3 and scrolled there,
                // first is 3, so nothing is sent. Swiping to 4 sets position to 4 and marks item 4
                // read.
                if (first != position) {
                    position = first;
                    getViewModel().setMsgRead(itemAdapter.getDatas().get(position).getId());
                }
            }
        });
    }

    /**
     * A new factory is built on each call, but ViewModelProvider returns the ViewModel already
     * stored for this activity. The navigator and live data set in initView are therefore shared
     * across calls.
     */
    @Override
    protected AlarmListViewModel getViewModel() {
        AlarmViewModelProviderFactory factory = new AlarmViewModelProviderFactory(AlarmDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(AlarmListViewModel.class);
    }

    @Override
    protected int getBindingVariable() {
        return BR._all;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_info;
    }

    /**
     * Example: with totalPage 5 and pageNo 4, 4 >= 4, so loading just stops. With pageNo 2, page 3
     * is requested. A totalPage of 0 never loads more.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageNo >= (totalPage - 1)) {
            mBinding.smartRefresh.finishLoadMore(500);
        } else {
            pageNo += 1;
            getViewModel().searchMsg(deviceSerialList,startTime,endTime, msgStatus,pageNo);
        }
    }

    /**
     * Resetting to page 0 makes the observer replace the list rather than append.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 0;
        getViewModel().searchMsg(deviceSerialList,startTime, endTime, msgStatus,pageNo);
    }

    @Override
    public void showToast(String info) {
        ToastUtils.showShort(info);
    }

    /**
     * Ends both indicators, because the same response path serves refresh and load-more.
     */
    private void stopLoadData() {
        mBinding.smartRefresh.finishLoadMore(200);
        mBinding.smartRefresh.finishRefresh(200);
    }

    /**
     * Broadcasts the read alarm's id so EventBus subscribers can update their copy.
     */
    @Override
    public void setReadedSuccess(String id) {
        EventBus.getDefault().post(new SetItemReadEvent(id));
    }

    /**
     * Undoes onLoadMore's increment so the next load retries the same page. Page 0 stays at 0.
     */
    @Override
    public void getPageDataFailed() {
        stopLoadData();
        if (pageNo == 0) {
            pageNo = 0;
        } else {
            pageNo -= 1;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //第一次进入告警详情界面显示切换告警的手势
        if (hasFocus) {
            // The gesture hint shows while the preference is unset or true; showGestureDialog then
            // stores false so it appears once.
            if (SPUtils.getInstance().getBoolean("first_enter_alarm_info",true)) {
                showGestureDialog();
            }
        }
        // The refresh layout's measured height is only reliable once the window has focus. Each
        // item is sized to it so one alarm fills the page.
        if (hasFocus && flag) {
            flag = false;
            int height = mBinding.smartRefresh.getMeasuredHeight();
            itemAdapter.setItemHeight(height);
            // Positions 0 and -1 are already at the top, so only a later position needs a scroll.
            if (position>0) {
                mBinding.rvAlarm.scrollToPosition(position);
            }
        }
    }

    private void showGestureDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setContentView(R.layout.lay_alarm_info_show_gesture);
        dialog.show();
        SPUtils.getInstance().put("first_enter_alarm_info",false);
    }

    /**
     * Click handlers bound to the layout through setClickEvent in initView.
     */
    public class AlarmInfoClickEvent {
        public void onBack(View view) {
            finish();
        }

        /**
         * Takes the first visible item, which the snap helper makes the alarm on screen, and opens
         * its live preview by monitor code.
         */
        public void goToPreview(View view) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.rvAlarm.getLayoutManager();
            int visiblePosition = layoutManager.findFirstVisibleItemPosition();
            String monitorCode = itemAdapter.getDatas().get(visiblePosition).getMonitorCode();
            new DefaultUriRequest(AlarmInfoActivity.this, "/video/singlePreview")
                    .putExtra("monitorCode", monitorCode).start();
        }

        public void goToPlayback(View view) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.rvAlarm.getLayoutManager();
            int visiblePosition = layoutManager.findFirstVisibleItemPosition();
            String monitorCode = itemAdapter.getDatas().get(visiblePosition).getMonitorCode();
            // Parses the alarm time with the same pattern into a long, which becomes the playback
            // start time.
            long startTime = DateUtils.formatDateToLong(itemAdapter.getDatas().get(visiblePosition).getAlarmTime(), "yyyy-MM-dd'T'HH:mm:ss");
            new DefaultUriRequest(AlarmInfoActivity.this, "/video/singlePlayback")
                    .putExtra("monitorCode", monitorCode).putExtra("startTime", startTime).start();
        }


    }
}
