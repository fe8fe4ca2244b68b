/*
 * Builds the portal home screen: banner carousel, notice entry, a grid of frequently used menus,
 * message tabs and a community picker. initView reads the cached user name and project id, wires
 * observers on HomeViewModel's LiveData, starts the banner and notice fetches, and registers the
 * fragment with PortalCallbackManager. Results from child screens are posted back into the same
 * LiveData, so every refresh goes through those observers. Clicks open search, a "more" popup, the
 * message config screen or web pages. Web page URLs arrive asynchronously from an RxJava
 * Observable returned by Router.callMethod and are handled on the main thread.
 */
package com.brivorio.portal.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.common.FragmentUriRequest;
import com.brivorio.core.bannernotice.bean.BannerInfo;
import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.core.config.ConfigService;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgConfig;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.bean.CommunityBean;
import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentHomeBinding;
import com.brivorio.portal.router.callback.PortalCallback;
import com.brivorio.portal.router.callback.PortalCallbackManager;
import com.brivorio.portal.ui.adapter.BannerAdapter;
import com.brivorio.portal.ui.adapter.MenuAdapter;
import com.brivorio.portal.ui.adapter.MsgItemFragmentListAdapter;
import com.brivorio.portal.ui.adapter.MsgItemPagerAdapter;
import com.brivorio.portal.ui.msgconfig.ConfigMsgActivity;
import com.brivorio.portal.ui.search.SearchActivity;
import com.brivorio.message.utils.DateUtil;
import com.brivorio.portal.utils.ViewModelProviderFactory;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> implements View.OnClickListener, PortalCallback {

    /**
     * Created on the first "more" click and reused for later clicks; dismissPopupWindow tolerates
     * it still being null.
     */
    private PopupWindow popupWindow;

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private RecyclerView recyclerView;
    private Banner banner;

    /**
     * Stays null until the first message config arrives; that observer builds it through
     * initHorizontalMsg and then feeds it items.
     */
    private MsgItemPagerAdapter msgItemPagerAdapter;
    private MsgItemFragmentListAdapter msgItemFragmentListAdapter;
    /**
     * Grid adapter that receives the menu list (with a trailing "more" entry) and the filtered
     * red-dot map.
     */
    private MenuAdapter adapter;
    private BannerAdapter mBannerAdapter;
    /**
     * Latest notice list from the view model; null until mNotices first emits. EventClick reads
     * element 0, so it expects a non-empty list.
     */
    private List<NoticeInfo> mNoticeInfos;
    /**
     * Project id cached for the current user; compared with the newly picked community in
     * onActivityResult to decide whether menus must be requested again.
     */
    private String mProjectId;
    private String mUserName;

    /**
     * Arguments are attached with setArguments so the fragment can read them after being
     * recreated.
     */
    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }
    @Override
    protected void initView() {
        tabLayout = mBindings.tabs;
        viewPager = mBindings.viewPager;
        recyclerView = mBindings.recyclerView;
        banner = mBindings.vpBanner;

        //更多按钮
        mUserName = SPUtils.getInstance().getString("user_name");
        // Keys are prefixed with the user name so each account keeps its own project id in the
        // "SP_CORE_CACHE" store; the default is "" when nothing is saved.
        mProjectId = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(mUserName + "PROJECT_ID", "");
        mBindings.ivMore.setOnClickListener(this);

        // Must run before the red-dot observer is attached, because that observer writes into the
        // adapter created here.
        initMenuList();
        mBindings.setEventClick(new EventClick());

        // Each emission shows the message area only when there is at least one item and forces the
        // horizontal tab layout. The first emission builds the tabs and pager; later emissions
        // only replace the items.
        mViewModel.msgConfigLiveData.observe(getViewLifecycleOwner(), new Observer<MsgConfig>() {
            @Override
            public void onChanged(MsgConfig msgConfig) {
                mBindings.setHasMsg(msgConfig.getItems().size() > 0);
                mBindings.setIsVertical(false);
                if (msgItemPagerAdapter == null) {
                    initHorizontalMsg();
                }
                msgItemPagerAdapter.setMsgItems(msgConfig.getItems());
                //刷新tabLayout
                refreshTabLayout();
            }
        });

        mViewModel.mBanners.observe(getViewLifecycleOwner(), new Observer<List<BannerInfo>>() {
            @Override
            public void onChanged(List<BannerInfo> bannerInfos) {
                // Only a non-null empty list hides the banner. A null list falls into the else
                // branch and is passed to setList.
                if (bannerInfos != null && bannerInfos.size() == 0) {
                    mBindings.vpBanner.setVisibility(View.GONE);
                } else {
                    mBindings.vpBanner.setVisibility(View.VISIBLE);
                    mBannerAdapter.setList(bannerInfos);
                }
            }
        });

        mViewModel.mNotices.observe(getViewLifecycleOwner(), notices -> mNoticeInfos = notices);

        // Keeps only red dots that are newer than the last saved snapshot. Example: the cache
        // holds {repair: 10:00} and the new map is {repair: 10:00, bill: 09:00}. "repair" is
        // dropped because 10:00 <= 10:00, and "bill" stays because it has no cached entry.
        mViewModel.mModelTodoMap.observe(getViewLifecycleOwner(), new Observer<Map<String, ModelTodo>>() {
            @Override
            public void onChanged(Map<String, ModelTodo> map) {
                // 已经推送过的消息, 默认含有小红点
                Map<String, ModelTodo> cacheMap = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString(SPUtils.getInstance().getString("user_name") + "PORTAL_SP_KEY_MODEL_TODO_MAP", ""), new TypeToken<Map<String, ModelTodo>>() {
                }.getType());

                // 保存最新小红点的消息记录
                String latestModelTodoMapStr = GsonUtils.toJson(map, new TypeToken<Map<String, ModelTodo>>() {
                }.getType());
                // The full unfiltered map is saved before filtering, so the next comparison uses
                // the newest happen times of every key, including ones hidden this time.
                SPUtils.getInstance("SP_CORE_CACHE", 0).put(SPUtils.getInstance().getString("user_name") + "PORTAL_SP_KEY_MODEL_TODO_MAP", latestModelTodoMapStr);

                // 过滤已经推送过的消息
                if (cacheMap != null) {
                    // Entries are removed through the iterator; removing them from the map
                    // directly inside this loop would raise ConcurrentModificationException.
                    Iterator<Map.Entry<String, ModelTodo>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ModelTodo> entry = iterator.next();
                        for (Map.Entry<String, ModelTodo> todoEntry : cacheMap.entrySet()) {
                            // An entry counts as already shown only when the key matches and its
                            // time is not later than the cached one. The inner loop stops at the
                            // first match.
                            if (entry.getKey().equals(todoEntry.getKey()) &&
                                    DateUtil.getTimeLong(entry.getValue().getHappenTime()) <= DateUtil.getTimeLong(todoEntry.getValue().getHappenTime())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }

                adapter.setModelTodo(map);
            }
        });

        mBindings.tvSearch.setOnClickListener(this);
        mBindings.ivSearch.setOnClickListener(this);
        mBindings.tvEdit.setOnClickListener(this);
        mBindings.tvEditH.setOnClickListener(this);
        mBindings.tvLocation.setOnClickListener(this);

        mBindings.tvNoticeTitle.setOnClickListener(this);
        mBindings.ivNoticeList.setOnClickListener(this);

        // Unselected dots are white and the selected dot uses the dark primary colour.
        IndicatorView indicatorView = new IndicatorView(requireActivity()).
                setIndicatorColor(getResources().getColor(R.color.colorWhiteFFFFFF)).
                setIndicatorSelectorColor(getResources().getColor(R.color.colorPrimaryDark));
        mBannerAdapter = new BannerAdapter(requireActivity());
        mBannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the link of the page the banner currently shows, not the clicked position
                // argument.
                String bannerLink = mBannerAdapter.getData().get(banner.getCurrentPager()).getBannerLink();
                // 如果跳转地址为空
                if (TextUtils.isEmpty(bannerLink)) {
                    // do nothing
                    return;
                }
                // 跳转 WebApp
                new DefaultUriRequest(requireContext(), "/webapp").putExtra("URL", bannerLink).putExtra("needLoading", true).start();
            }
        });
        // Auto-play and startTurning make the carousel rotate without user input.
        banner.setIndicator(indicatorView).setAutoPlay(true).setAdapter(mBannerAdapter);
        banner.startTurning();

        // When the app's meta data fixes a project id, the community picker is hidden. INVISIBLE
        // keeps its layout space, so the header does not shift.
        if (!TextUtils.isEmpty(MetaDataConstant.getProjectIdOnlyMetaData())) {
            mBindings.tvLocation.setVisibility(View.INVISIBLE);
        } else {
            mBindings.tvLocation.setVisibility(View.VISIBLE);
            // 从缓存中获取小区名称渲染到页面上
            String info = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(mUserName + "PROJECT_INFO");
            // The JSON here is the one stored under userName + "PROJECT_INFO" by the
            // community-switch result in onActivityResult.
            CommunityBean communityBean = GsonUtils.fromJson(info, CommunityBean.class);
            if (communityBean != null) {
                mBindings.tvLocation.setText(communityBean.name);
            }
        }
        // 获取Banner列表
        mViewModel.getBannerList();
        // 获取公告列表
        mViewModel.getNoticeList();
        // 获取小红点
        mViewModel.getModelTodo();

        // Registering under the class name lets other modules reach showRedDotInMenu through the
        // manager.
        PortalCallbackManager.getInstance().registerCallBack(HomeFragment.class.getName(), this);
    }


    /**
     * Compares the measured widths of the tabs and the horizontal edit button, plus 32 px, against
     * the screen width. Example: tabs 600 px + edit 100 px + 32 = 732 px < 1080 px, so the first
     * branch runs. Every path leaves gravity START, and leftMargin 0 where it is set.
     */
    private void refreshTabLayout() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mBindings.layTabContainer.getLayoutParams();
        int tabLayoutWidth = SizeUtils.getMeasuredWidth(mBindings.tabs);
        int editHWidth = SizeUtils.getMeasuredWidth(mBindings.tvEditH);
        // 16 * 2
        int marginLeft = 16 * 2;

        int screenWidth = ScreenUtils.getScreenWidth();

        if (tabLayoutWidth + editHWidth + marginLeft < screenWidth) {
            layoutParams.gravity = Gravity.START;

            if (screenWidth - tabLayoutWidth - editHWidth - marginLeft > editHWidth) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
            }
        } else {
            layoutParams.gravity = Gravity.START;
        }

        mBindings.layTabContainer.setLayoutParams(layoutParams);
    }


    /**
     * Builds a vertical list of message pages backed by the child fragment manager instead of the
     * tab pager.
     */
    private void initVerticalMsg() {
        msgItemFragmentListAdapter = new MsgItemFragmentListAdapter(getChildFragmentManager());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(msgItemFragmentListAdapter);
    }

    /**
     * A selected tab gets a custom dark TextView, and that view is removed again on unselect, so
     * only the current tab shows the custom style. applyDimension with COMPLEX_UNIT_PX returns 17
     * unchanged, so the text size is 17sp.
     */
    private void initHorizontalMsg() {
        //自定义tab文本效果
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 17,
                                getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.colorBlack333333));
                textView.setText(tab.getText());
                tab.setCustomView(textView);
                scrollTabToCenter(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        msgItemPagerAdapter = new MsgItemPagerAdapter(requireActivity(), this);
        viewPager.setAdapter(msgItemPagerAdapter);
        // With autoRefresh true, the mediator rebuilds the tabs whenever the adapter data changes.
        // Each tab's title is the msgName at its position.
        new TabLayoutMediator(tabLayout, viewPager, true, //自动关联TabLayout与ViewPager
                (tab, position) -> tab.setText(msgItemPagerAdapter.getMsgItems().get(position).msgName)
        ).attach();
    }

    /**
     * Scrolls the tab strip so the selected tab sits at screen centre. Example: tab left 700 px
     * and width 200 px give centre 800; half of a 1080 px screen is 540, so the strip scrolls to x
     * = 260. User type "0" hides the strip, "1" shows it, and any other value leaves its
     * visibility as it is.
     */
    private void scrollTabToCenter(TabLayout.Tab tab) {
        View tabView = tab.view;
        int center = tabView.getMeasuredWidth() / 2 + tabView.getLeft();//计算出centerX
        int screenCenter = ScreenUtils.getScreenWidth() / 2;
        if ("0".equals(MetaDataConstant.getUserType())) {
            // pm用户
            mBindings.HorScrollView.setVisibility(View.GONE);
        } else if ("1".equals(MetaDataConstant.getUserType())) {
            // 普通用户
            mBindings.HorScrollView.setVisibility(View.VISIBLE);
        }
        mBindings.HorScrollView.smoothScrollTo(center - screenCenter, 0);//滚动使选中的tab居中

    }

    private void initMenuList() {
        // Four columns, so positions 0 to 3 form the first row.
        mBindings.rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        adapter = new MenuAdapter(this);
        mBindings.rvMenu.setAdapter(adapter);

        // Copies the emitted list before appending the synthetic "@More" entry, so the list stored
        // in the LiveData is not changed and the grid always ends with "更多".
        mViewModel.mCommenlyMenuList.observe(getViewLifecycleOwner(), menuList -> {
            Menu defaultMore = new Menu();
            defaultMore.setMenuId("@More");
            defaultMore.setMenuName("更多");
            List<Menu> displayList = new ArrayList<>(menuList);
            displayList.add(defaultMore);
            adapter.submitList(displayList);

        });
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getLayoutManager().getPosition(view);
                // Only the first row gets an 8dp gap below it.
                if (position < 4) {
                    outRect.bottom = SizeUtils.dp2px(8);
                }


            }
        };
        mBindings.rvMenu.addItemDecoration(itemDecoration);


        // 底部
        mViewModel.mBottomMenuList.observe(getViewLifecycleOwner(), new Observer<List<Menu>>() {
            @Override
            public void onChanged(List<Menu> menuList) {
                ((PortalFragment) getParentFragment()).refreshBottomMenu(menuList);
            }
        });
    }


    @NonNull
    @Override
    protected HomeViewModel getViewModel() {
        // ViewModelProvider returns the instance already held in this fragment's ViewModelStore,
        // so repeated calls here share one HomeViewModel.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, factory);
        return viewModelProvider.get(HomeViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<Menu> menuList = data.getParcelableArrayListExtra("menus");
            getViewModel().mCommenlyMenuList.postValue(menuList);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Falls back to 0 when the result carries no display type.
            int msgType = data.getIntExtra("msg_type", 0);
            ArrayList<MsgItem> msgItems = data.getParcelableArrayListExtra("msg_items");
            MsgConfig msgConfig = new MsgConfig();
            msgConfig.setDisplayType(msgType);
            msgConfig.setItems(msgItems);

            getViewModel().msgConfigLiveData.postValue(msgConfig);
        } else if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
            // 切换小区后返回的小区信息
            String back = data.getStringExtra("data");
            // The returned string is JSON whose "params" field holds the community record;
            // optString yields "" if that field is absent.
            Log.e("HomeFragment", "选择的小区: " + back);
            try {
                JSONObject jsonObject = new JSONObject(back);
                String communityInfo = jsonObject.optString("params");
                String userName = SPUtils.getInstance().getString("user_name");
                // 保存小区信息到本地缓存中
                SPUtils.getInstance("SP_CORE_CACHE", 0).put(userName + "PROJECT_INFO", communityInfo);
                CommunityBean communityBean = GsonUtils.fromJson(communityInfo, CommunityBean.class);
                if (communityBean != null) {
                    // 渲染到UI上
                    mBindings.tvLocation.setText(communityBean.name);
                    // The cached project id is overwritten on every valid pick, even when it has
                    // not changed.
                    SPUtils.getInstance("SP_CORE_CACHE", 0).put(userName + "PROJECT_ID", communityBean.projectId);

                    // Menus are re-requested only when the new project id differs from the
                    // current one.
                    if (!TextUtils.equals(mProjectId, communityBean.projectId)) {
                        mProjectId = communityBean.projectId;
                        // 切小区后刷新数据.
                        mViewModel.requestMenu();
                    }
                }
            } catch (JSONException e) {
                // If the JSON cannot be parsed, the cache and the UI are left untouched.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    /**
     * A single handler for the header views and the popup rows; each popup row closes the popup
     * after starting its action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search || id == R.id.iv_search) {
            Intent intent = new Intent(requireActivity(), SearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_more) {
            showMorePopupWindow(v);
        } else if (id == R.id.fl_scan) {
            new DefaultUriRequest(requireActivity(), "/device/scan").start();
            dismissPopupWindow();
        } else if (id == R.id.fl_add_device) {
            new DefaultUriRequest(requireActivity(), "/device/manual").start();
            dismissPopupWindow();
        } else if (id == R.id.fl_help) {

            dismissPopupWindow();
        } else if (id == R.id.tv_edit || id == R.id.tv_edit_h) {
            startActivityForResult(new Intent(getActivity(), ConfigMsgActivity.class), 2);
        } else if (id == R.id.tv_location) {
            gotoSelectCommunity();
        } else if (id == R.id.tv_notice_title || id == R.id.iv_notice_list) {
            ((Observable<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", MetaDataConstant.getUserType().equals("0") ? "/pm.html" : "/index.html"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(targetUrl -> {
                        String userName = SPUtils.getInstance().getString("user_name");
                        if (SPUtils.getInstance("SP_CORE_CACHE", 0).getBoolean(userName + "CORE_DEBUG_MODE")) {
                            targetUrl = MetaDataConstant.h5Address;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("menuType", "top");
                        params.put("menuCode", "announce");
                        params.put("routeType", "0");
                        new FragmentUriRequest(this, "/webapp")
                                .putExtra("URL", targetUrl)
                                .putExtra("params", params)
                                .putExtra("needLoading", false)
                                .start();
                    });
        }
    }
    /**
     * Bound into the layout through setEventClick. Notice type 0 opens the native detail page, 1
     * opens the notice link in the web app, and any other type does nothing.
     */
    public class EventClick {
        public void onNoticeDetailClick(View v) {
            NoticeInfo noticeInfo = mNoticeInfos.get(0);
            if (noticeInfo.getNoticeType() == 0) {
                //内容编辑
                Intent intent = new Intent(requireContext(), NoticeDetailActivity.class);
                intent.putExtra("intent_key_notice_info", noticeInfo);
                startActivity(intent);
            } else if (noticeInfo.getNoticeType() == 1) {
                //链接跳转
                Map<String, String> params = new HashMap<>();
                params.put("menuType", "top");
                params.put("routeType", "0");
                new DefaultUriRequest(requireContext(), "/webapp")
                        .putExtra("URL", noticeInfo.getNoticeLink())
                        .putExtra("params", params)
                        .putExtra("needLoading", true)
                        .start();
            }
        }

        /**
         * Passes the whole cached notice list, cast to a raw ArrayList, to the notice list page.
         */
        public void onNoticeListClick(View v) {
            new FragmentUriRequest(HomeFragment.this, "/portal/notice")
                    .putIntentParcelableArrayListExtra("INTENT_KEY_NOTICE_LIST", (ArrayList) mNoticeInfos)
                    .start();
        }
    }
    /**
     * Invoked through PortalCallbackManager; the argument is cast to String and used as the model
     * name to mark.
     */
    @Override
    public void showRedDotInMenu(Object o) {
        String modelName = (String) o;
        adapter.addModelTodo(modelName);
    }

    private void gotoSelectCommunity() {
        Observable<String> switchProjectUrlObservable = (Observable<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/index.html");
        if ("0".equals(MetaDataConstant.getUserType())) {
            // PM用户
            String switchProjectUrl = ConfigService.getInstance().getSwitchProjectUrl(MetaDataConstant.getAppCode(), MetaDataConstant.getProductCode());
            // When no URL is configured, a toast is shown, but the default "/index.html"
            // observable is still subscribed below.
            if (TextUtils.isEmpty(switchProjectUrl)) {
                // todo: 从服务端中获取PM切小区的地址失败, 请重试. -- 是否提示一下?
                ToastUtils.showShort(R.string.no_switch_project_url);
            } else {
                Uri uri = Uri.parse(switchProjectUrl);
                switchProjectUrlObservable = Observable.just(uri.getHost())
                        .flatMap(host -> {
                            if (host.contains("127.0.0.1")) {
                                String path = uri.getPath();
                                return (ObservableSource<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", path);
                            } else {
                                return Observable.just(switchProjectUrl.split("\\?")[0]);
                            }
                        });
            }
        } else if ("1".equals(MetaDataConstant.getUserType())) {
            switchProjectUrlObservable = (Observable<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/index.html");
        }
        // Request code 999 sends the picked community back to onActivityResult.
        switchProjectUrlObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(targetUrl -> {
                    String userName = SPUtils.getInstance().getString("user_name");
                    if (SPUtils.getInstance("SP_CORE_CACHE", 0).getBoolean(userName + "CORE_DEBUG_MODE")) {
                        targetUrl = MetaDataConstant.h5Address;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("menuType", "top");
                    params.put("menuCode", "switchProject");
                    params.put("routeType", "0");
                    new FragmentUriRequest(this, "/webapp")
                            .activityRequestCode(999)
                            .putExtra("URL", targetUrl)
                            .putExtra("params", params)
                            .putExtra("needLoading", false)
                            .start();
                });
    }

    /**
     * The popup is 120×92 dp and opens 104 dp left of the anchor. A transparent background,
     * outside-touch and focusable settings make a tap outside dismiss it.
     */
    private void showMorePopupWindow(View v) {
        if (popupWindow == null) {


            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ConvertUtils.dp2px(120));
            popupWindow.setHeight(ConvertUtils.dp2px(92));
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popup_more, null);
            popupWindow.setContentView(inflate);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            inflate.findViewById(R.id.fl_scan).setOnClickListener(this);
            inflate.findViewById(R.id.fl_add_device).setOnClickListener(this);
            inflate.findViewById(R.id.fl_help).setOnClickListener(this);
        }
        popupWindow.showAsDropDown(v, -SizeUtils.dp2px(104), 0);

    }

    /**
     * Null check covers clicks arriving before the popup was ever shown.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
