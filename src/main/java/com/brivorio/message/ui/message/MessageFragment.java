package com.brivorio.message.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.mellera.frame.router.method.Func1;
import com.brivorio.message.BR;
import com.brivorio.message.R;
import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.message.data.MessageDataManager;
import com.brivorio.message.databinding.FragmentMessageBinding;
import com.brivorio.message.ui.adpter.MessageListAdapter;
import com.brivorio.message.utils.ViewModelProviderFactory;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人消息列表 of the current community: pages of history messages, pull to refresh, load more;
 * a tap marks an unread message read. It is also "/message/insertData": the router hands a pushed
 * message to the list on screen, which puts it on top.
 */
public class MessageFragment extends BaseFragment<FragmentMessageBinding, MessageViewModel>
        implements OnRefreshLoadMoreListener, Func1<HistoryMsgInfo, Void> {
    static final int PAGE_SIZE = 10;

    /**
     * The list on screen, or null: what the router's "/message/insertData" reaches.
     */
    private static MessageFragment sShowing;

    private MessageListAdapter mAdapter;
    private String mRqId = "";
    private int mPageNo = 1;

    public static MessageFragment newInstance(Bundle args) {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The router's instance of "/message/insertData"; none while no list is shown, so a push then
     * changes nothing.
     */
    @RouterProvider
    public static MessageFragment provideInstance() {
        return sShowing;
    }

    @Override
    protected void initView() {
        sShowing = this;
        // The community is the one cached for the user, like the message card's.
        try {
            String json = SPUtils.getInstance("SP_CORE_CACHE", Context.MODE_PRIVATE)
                    .getString(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO");
            mRqId = new JSONObject(json).optString("rqId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mAdapter = new MessageListAdapter(requireContext());
        mBindings.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBindings.rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(position -> {
            HistoryMsgInfo info = mAdapter.getDatas().get(position);
            if (info.status == 0) {
                mViewModel.setMsgRead(info);
            }
        });
        mBindings.smartRefresh.setOnRefreshLoadMoreListener(this);

        mViewModel.historyLiveData.observe(getViewLifecycleOwner(), list -> {
            // A page shorter than PAGE_SIZE is the last one.
            boolean noMoreData = list.size() < PAGE_SIZE;
            if (mPageNo == 1) {
                mBindings.smartRefresh.finishRefresh(0, true, noMoreData);
            } else {
                mBindings.smartRefresh.finishLoadMore(0, true, noMoreData);
            }
            mAdapter.updateData(list, mPageNo == 1);
            showNoData(mAdapter.getDatas().isEmpty());
        });
        mViewModel.readLiveData.observe(getViewLifecycleOwner(), info -> {
            int position = mAdapter.getDatas().indexOf(info);
            if (position >= 0) {
                mAdapter.notifyItemChanged(position);
            }
        });
        mViewModel.errorLiveData.observe(getViewLifecycleOwner(), msg -> {
            mBindings.smartRefresh.finishRefresh(false);
            mBindings.smartRefresh.finishLoadMore(false);
            // The failed page is asked again by the next load more.
            if (mPageNo > 1) {
                mPageNo -= 1;
            }
            ToastUtils.showShort(msg);
        });

        onRefresh(mBindings.smartRefresh);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPageNo = 1;
        mViewModel.getHistoryMessages(mRqId, mPageNo, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPageNo += 1;
        mViewModel.getHistoryMessages(mRqId, mPageNo, PAGE_SIZE);
    }

    /**
     * 插入推送的新消息 on top.
     */
    @Override
    public Void call(HistoryMsgInfo info) {
        mAdapter.insertData(info);
        mBindings.rvList.scrollToPosition(0);
        showNoData(false);
        return null;
    }

    private void showNoData(boolean noData) {
        mBindings.tvNoData.setVisibility(noData ? View.VISIBLE : View.GONE);
        mBindings.rvList.setVisibility(noData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A list shown again, e.g. once another list on top is closed, takes the pushes back.
        sShowing = this;
    }

    @Override
    public void onDestroyView() {
        if (sShowing == this) {
            sShowing = null;
        }
        super.onDestroyView();
    }

    @Override
    protected MessageViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(MessageDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(MessageViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
