/*
 * Shows one RecyclerView of messages whose content depends on the user type from MetaDataConstant:
 * type "0" gets operation messages through OperationAdapter, and type "1" gets pending items
 * through PendingMsgDynamicAdapter. initView builds the adapter and layout from the display_type
 * argument and observes the activity-scoped view model's live data. onResume asks that view model
 * to reload, using the rqId from the cached project info. A tap resolves a target URL through Rx,
 * sometimes via a router call, then opens a web page with route parameters on the main thread.
 */
package com.brivorio.message.ui.dynamicmsg;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.message.R;
import com.brivorio.message.bean.OperationInfo;
import com.brivorio.message.bean.PendingMsg;
import com.brivorio.message.data.MessageDataManager;
import com.brivorio.message.databinding.MessageDynamicMsgBinding;
import com.brivorio.message.ui.adpter.OperationAdapter;
import com.brivorio.message.ui.adpter.PendingMsgDynamicAdapter;
import com.brivorio.message.utils.ViewModelProviderFactory;
import com.brivorio.mobile.base.ui.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息动态Fragment
 */
public class PendingMsgDynamicFragment extends BaseFragment<MessageDynamicMsgBinding, PendingMsgDynamicViewModel> {
    /**
     * Read from the display_type argument in initView; it chooses a vertical layout (a list or a
     * two-column grid) or a horizontal strip.
     */
    private int mDisplayType = 0;//0：纵向排列，其他：横向排列
    /**
     * initRecycleView creates only one of the two adapters, chosen by user type.
     */
    private PendingMsgDynamicAdapter mAdapter;
    private OperationAdapter operationAdapter;//运营消息列表数据
    /**
     * Holds the pending-item tap subscriptions so they can be disposed in onDestroyView.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static PendingMsgDynamicFragment newInstance(Bundle args) {
        PendingMsgDynamicFragment fragment = new PendingMsgDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // getArguments must be non-null, which newInstance provides; a missing key yields 0, the
        // vertical layout.
        mDisplayType = getArguments().getInt("display_type");
        // The adapters must exist before the observers below deliver data to them.
        initRecycleView();

        //普通用户待办事项，surveyor接口
        getViewModel().pendingMsgLiveData.observe(this, new Observer<List<PendingMsg>>() {
            @Override
            public void onChanged(List<PendingMsg> pendingMsgs) {
                if (null != pendingMsgs && pendingMsgs.size() >= 1) {
                    mAdapter.updateData(pendingMsgs, true);
                    mBindings.rvList.setVisibility(View.VISIBLE);
                    mBindings.tvNoData.setVisibility(View.GONE);
                } else {
                    mBindings.rvList.setVisibility(View.GONE);
                    mBindings.tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        //运营消息
        getViewModel().operationInfosLiveData.observe(this, new Observer<List<OperationInfo>>() {
            @Override
            public void onChanged(List<OperationInfo> infos) {
                if (null != infos && infos.size() >= 1) {
                    operationAdapter.updateData(infos, true);
                    mBindings.rvList.setVisibility(View.VISIBLE);
                    mBindings.tvNoData.setVisibility(View.GONE);
                } else {
                    mBindings.rvList.setVisibility(View.GONE);
                    mBindings.tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        // Error text from the view model is shown as a short toast.
        getViewModel().errorLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort(s);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String spName = "SP_CORE_CACHE";
            SPUtils sp = SPUtils.getInstance(spName, Context.MODE_PRIVATE);
            // Project info is cached as JSON under the current user name followed by PROJECT_INFO;
            // if the value is not valid JSON, JSONException is printed and no reload is requested.
            String json = sp.getString(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO");
            JSONObject projectInfoObj = new JSONObject(json);
            // Running in onResume reloads the data each time the fragment returns to the
            // foreground; optString gives an empty rqId when the key is absent, and user types
            // other than "0" and "1" request nothing.
            if ("0".equals(MetaDataConstant.getUserType())) {
                //运营消息
                getViewModel().getOperationByRqId(projectInfoObj.optString("rqId"));
            } else if ("1".equals(MetaDataConstant.getUserType())) {
                //查询surveyor接口
                getViewModel().pendingMessages("", projectInfoObj.optString("rqId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initRecycleView() {
        if ("0".equals(MetaDataConstant.getUserType())) {
            //运营消息
            operationAdapter = new OperationAdapter(requireContext());
            mBindings.rvList.setAdapter(operationAdapter);
            operationAdapter.setOnItemClickListener(info -> {
                // For contentType 0 the URL comes from the router's getPortalUrl call; for any
                // other value hyperLinks is used as it is. Wrapping both cases in an Observable
                // lets one subscriber handle them.
                Observable.just(info.activeContent.contentType == 0)
                        .flatMap((Function<Boolean, ObservableSource<String>>) aBoolean -> {
                            if (aBoolean) {
                                //是网页才会用到这里
                                return (ObservableSource<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/index.html");
                            } else {
                                return Observable.just(info.activeContent.hyperLinks);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            // contentType 0 opens /webapp with route parameters, and contentType 1
                            // opens /webapp/webview on the resolved link with a title bar only
                            // when contentTitle is non-empty; other values resolve a URL but open
                            // nothing.
                            if (info.activeContent.contentType == 0) {
                                String spName = "SP_CORE_CACHE";
                                String spKey = "CORE_DEBUG_MODE";
                                SPUtils coreSP = SPUtils.getInstance(spName, Context.MODE_PRIVATE);
                                // The debug flag is stored per user, under the user name followed
                                // by CORE_DEBUG_MODE; when it is set, the configured H5 address
                                // replaces the resolved URL.
                                boolean debugMode = coreSP.getBoolean(SPUtils.getInstance().getString("user_name") + spKey);
                                String url;
                                if (debugMode) {
                                    url = MetaDataConstant.h5Address;
                                } else {
                                    url = s;
                                }
                                // Route parameters passed to the web page, including the
                                // operation's model and id fields.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("menuType", "top");
                                params.put("routeType", "0");
                                params.put("modelId", info.modelId);
                                params.put("model", info.model);
                                params.put("operationId", info.operationId);
                                new DefaultUriRequest(requireActivity(), "/webapp")
                                        .putExtra("URL", url)
                                        .putExtra("params", params)
                                        .putExtra("needLoading", false)
                                        .start();
                            } else if (info.activeContent.contentType == 1) {
                                new DefaultUriRequest(requireContext(), "/webapp/webview")
                                        .putExtra("url", s)
                                        .putExtra("title", info.activeContent.contentTitle)
                                        .putExtra("showTitle", !TextUtils.isEmpty(info.activeContent.contentTitle))
                                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
                                        .start();
                            }
                        });
            });
        } else if ("1".equals(MetaDataConstant.getUserType())) {
            //查询surveyor接口
            mAdapter = new PendingMsgDynamicAdapter(requireContext());
            mBindings.rvList.setAdapter(mAdapter);
            //条目点击事件
            mAdapter.setOnItemClickListener((position, isDetail) -> {
                PendingMsg pendingMsg = mAdapter.getDatas().get(position);
                mDisposables.add(Observable.just(Uri.parse(pendingMsg.detailUrl.url).getHost()).flatMap((Function<String, ObservableSource<String>>) host -> {
                    if (host.contains("127.0.0.1")) {
                        return (ObservableSource<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/index.html");
                    } else {
                        return Observable.just(pendingMsg.detailUrl.url);
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            String spName = "SP_CORE_CACHE";
                            String spKey = "CORE_DEBUG_MODE";
                            SPUtils coreSP = SPUtils.getInstance(spName, Context.MODE_PRIVATE);
                            boolean debugMode = coreSP.getBoolean(SPUtils.getInstance().getString("user_name") + spKey);
                            String url;
                            if (debugMode) {
                                url = MetaDataConstant.h5Address;
                            } else {
                                url = s;
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("menuType", "top");
                            if (isDetail) {
                                params.put("menuCode", "todoMsg_detail");
                            } else {
                                params.put("menuCode", "todoMsg_list");
                            }
                            params.put("routeType", "0");
                            params.put("visitorId", pendingMsg.detailUrl.visitorId);
                            params.put("state", pendingMsg.detailUrl.state);
                            params.put("id", pendingMsg.detailUrl.id);
                            params.put("modelId", pendingMsg.modelId);
                            params.put("model", pendingMsg.model);
                            new DefaultUriRequest(requireActivity(), "/webapp")
                                    .putExtra("URL", url)
                                    .putExtra("params", params)
                                    .putExtra("needLoading", false)
                                    .start();
                        }));
            });
        }

        // Screen width and a 16dp spacing in pixels, used to size the items and the gaps between
        // them.
        int screenWidth = ScreenUtils.getScreenWidth();
        int space_16 = SizeUtils.dp2px(16);

        if (mDisplayType == 0) {
            if ("0".equals(MetaDataConstant.getUserType())) {
                //运营消息，列表形式
                LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
                mBindings.rvList.setLayoutManager(manager);
            } else if ("1".equals(MetaDataConstant.getUserType())) {
                //普通用户，两列网格形式
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                // Three 16dp gaps (left edge, middle, right edge) plus two items fill the screen.
                // At 1080px wide and 16dp = 48px, the width is (1080 - 144) / 2 = 468.
                int itemWidth = (screenWidth - space_16 * 3) / 2;
                RecyclerView.ItemDecoration gridDivider = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Each item's width is forced every time offsets are computed, overriding
                        // the width set in its own layout.
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = itemWidth;
                        view.setLayoutParams(params);

                        int position = parent.getLayoutManager().getPosition(view);

                        // Even positions sit in the left column: left 16 and right 8 there,
                        // mirrored in the right column, so the middle gap adds up to 16dp.
                        if (position % 2 == 0) {
                            outRect.left = space_16;
                            outRect.right = space_16 / 2;
                        } else {
                            outRect.left = space_16 / 2;
                            outRect.right = space_16;
                        }
                        // The bottom offset is left at 0, so rows are 8dp apart and the first row
                        // is 8dp from the top.
                        outRect.top = space_16 / 2;
                    }
                };
                mBindings.rvList.setLayoutManager(gridLayoutManager);
                mBindings.rvList.addItemDecoration(gridDivider);
            }
        } else {
            //横向排列，无论是运营消息还是待办事项，都是走的这里
            LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
            mBindings.rvList.setLayoutManager(manager);
            int itemWidth = (screenWidth - space_16 * 3) / 2;
            RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = itemWidth;
                    view.setLayoutParams(params);

                    int position = parent.getLayoutManager().getPosition(view);

                    // With 3 items the offsets are (16,8), (8,8), (8,16): 16dp at both ends and
                    // 8+8 between neighbours. A single item matches position 0 first, so its right
                    // offset is 8.
                    if (position == 0) {
                        outRect.left = space_16;
                        outRect.right = space_16 / 2;
                    } else if (position == parent.getLayoutManager().getItemCount() - 1) {
                        outRect.left = space_16 / 2;
                        outRect.right = space_16;
                    } else {
                        outRect.left = space_16 / 2;
                        outRect.right = space_16 / 2;
                    }
                }
            };
            mBindings.rvList.addItemDecoration(mItemDecoration);
        }

        //暂无数据布局的上下内边距
        if (mDisplayType == 0) {
            mBindings.tvNoData.setPadding(0, SizeUtils.dp2px(50), 0, SizeUtils.dp2px(50));
        } else {
            mBindings.tvNoData.setPadding(0, SizeUtils.dp2px(50), 0, SizeUtils.dp2px(50));
        }

        // Asks for a redraw now that the layout manager and decorations are set.
        mBindings.rvList.invalidate();

    }

    @Override
    public void onDestroyView() {
        // Disposes tap subscriptions still waiting for a URL before the view is destroyed.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    protected PendingMsgDynamicViewModel getViewModel() {
        MessageDataManager messageDataManager = MessageDataManager.getInstance();
        ViewModelProviderFactory factory = new ViewModelProviderFactory(messageDataManager);
        // A new factory is built on each call, but the provider returns the instance already
        // stored for the activity, so every call here yields the same view model while the
        // activity lives.
        return new ViewModelProvider(requireActivity(), factory).get(PendingMsgDynamicViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_dynamic_msg;
    }

    @Override
    protected int getBindingVariable() {
        // Binding variable through which the layout reads the view model.
        return BR.viewModel;
    }
}
