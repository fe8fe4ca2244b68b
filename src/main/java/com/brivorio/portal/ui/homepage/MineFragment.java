/*
 * Shows the "mine" page. It binds MineViewModel's user, house count, real-name and error LiveData
 * to the header views and toasts. It wires the fixed entry rows to web pages or activities. It
 * fills a two-column grid with the per-user menus cached as JSON. A menu click is routed by its
 * type: type 1 opens the in-app web container, first resolving locally packaged H5 hosts through a
 * router method; type 0 routes the menu URL directly. onResume refreshes the user info and status
 * data each time the page returns.
 */
package com.brivorio.portal.ui.homepage;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentMineBinding;
import com.brivorio.portal.ui.adapter.MyMenuAdapter;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> implements View.OnClickListener {

    /**
     * Created in initRecyclerView; the item click handler reads menus back from its data by
     * position.
     */
    private MyMenuAdapter mAdapter;

    public static MineFragment newInstance(Bundle args) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The nickname is preferred and the user name is the fallback when the nickname is empty;
        // the avatar loads only for a non-empty icon URL, otherwise the current image stays.
        getViewModel().userLiveData.observe(this, (userInfo) -> {
            mBindings.tvUserName.setText(TextUtils.isEmpty(userInfo.getNickName()) ?
                    userInfo.getUserName() : userInfo.getNickName());
            if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
                MelleraImageLoader.with(getActivity()).placeHolder(R.mipmap.b_portal_bg_my_avatar)//占位图
                        .error(R.mipmap.b_portal_bg_my_avatar)//加载失败时显示的图片
                        .asCircle()//设置圆形
                        .load(userInfo.getUserIcon())//图片网址
                        .into(mBindings.ivHeader);
            }
        });

        //房屋数量观察者
        getViewModel().mHouseCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The label stays hidden until the first count arrives; a count of 3 renders as
                // "共3室".
                mBindings.tvHouseCount.setVisibility(View.VISIBLE);
                mBindings.tvHouseCount.setText(String.format("共%d室", count));
            }
        });

        //实名认证状态观察者
        getViewModel().mRealName.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean realName) {
                mBindings.tvRealName.setVisibility(View.VISIBLE);
                // Either string is shown once a value arrives; only true selects the verified
                // text.
                if (realName == true) {
                    mBindings.tvRealName.setText(requireContext().getResources().getString(R.string.b_portal_real_name));
                } else {
                    mBindings.tvRealName.setText(requireContext().getResources().getString(R.string.b_portal_no_real_name));
                }
            }
        });

        //错误消息观察者
        getViewModel().mErrorMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Each posted error string becomes one short toast.
                ToastUtils.showShort(msg);
            }
        });

        // Every entry row shares this fragment as its listener; onClick tells them apart by view
        // id.
        mBindings.llAccount.setOnClickListener(this);
        mBindings.layAlbum.setOnClickListener(this);
        mBindings.layVideo.setOnClickListener(this);
        mBindings.laySafe.setOnClickListener(this);
        mBindings.laySetting.setOnClickListener(this);
        mBindings.layAbout.setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Widths are set here, not in the layout, so two columns plus their margins fill
                // the screen exactly.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // 布局分2列，按屏幕宽度减去两侧间距计算每项宽度
                lp.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(5) * 2 - SizeUtils.dp2px(14) * 2) / 2;
                view.setLayoutParams(lp);

                // 5dp above and below each item gives 10dp between rows.
                outRect.top = SizeUtils.dp2px(5);
                outRect.bottom = SizeUtils.dp2px(5);
                // 0 2 4 6 8 ...
                if (parent.getLayoutManager().getPosition(view) % 2 == 0) {
                    outRect.left = SizeUtils.dp2px(14);
                    outRect.right = SizeUtils.dp2px(5);
                } else {
                    // 1 3 5 7 9 ...
                    outRect.left = SizeUtils.dp2px(5);
                    outRect.right = SizeUtils.dp2px(14);
                }
            }
        };

        mAdapter = new MyMenuAdapter(requireContext());
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2,
                RecyclerView.VERTICAL, false);
        mBindings.recyclerView.setLayoutManager(layoutManager);
        mBindings.recyclerView.setAdapter(mAdapter);
        mBindings.recyclerView.addItemDecoration(itemDecoration);

        // Menus are cached per user under user name + "MY_MENU_MAP"; the "[]" default yields an
        // empty list.
        String myMenuString = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(
                SPUtils.getInstance().getString("user_name") + "MY_MENU_MAP", "[]");
        List<Menu> myMenus = GsonUtils.fromJson(myMenuString, new TypeToken<List<Menu>>() {
        }.getType());
        // Both casts require these views to sit in a RelativeLayout, or a ClassCastException is
        // thrown.
        RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams) mBindings.recyclerView.getLayoutParams();
        RelativeLayout.LayoutParams btnLlAccountLayoutParams = (RelativeLayout.LayoutParams) mBindings.llAccount.getLayoutParams();
        // With no menus the grid gets no top margin and the account block is fixed at 130dp;
        // otherwise the grid starts 140dp down and the account block wraps its content.
        if (myMenus.size() == 0) {
            recyclerViewLayoutParams.topMargin = 0;
            btnLlAccountLayoutParams.height = SizeUtils.dp2px(130);
        } else {
            recyclerViewLayoutParams.topMargin = SizeUtils.dp2px(140);
            btnLlAccountLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        mBindings.recyclerView.setLayoutParams(recyclerViewLayoutParams);
        mBindings.llAccount.setLayoutParams(btnLlAccountLayoutParams);
        mAdapter.setList(myMenus);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @androidx.annotation.NonNull View view, int i) {
                Menu menu = mAdapter.getData().get(i);
                // Type 1 goes to the web container and type 0 is routed by its own URL; any other
                // type does nothing.
                if (menu.getMenuType() == 1) {
                    Uri uri = Uri.parse(menu.getMenuUrl());
                    // A URL without a host, such as a relative path, is ignored.
                    if (uri.getHost() != null) {
                        Observable.just(uri.getHost())
                                .flatMap(host -> {
                                    if (host.contains("127.0.0.1")) {//目标url中包含unzipH5的domain，说明这个H5是我们资源包
                                        // The router method returns an Observable that resolves
                                        // the URI path to a packaged portal URL; the cast assumes
                                        // it emits Strings.
                                        return (ObservableSource<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", uri.getPath());
                                    }
                                    // Other hosts drop the query: a URL ending in
                                    // "page?menuCode=m1" becomes the part before "?".
                                    return Observable.just(menu.getMenuUrl().split("\\?")[0]);
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(url -> {
                                    // In the per-user debug mode the resolved URL is replaced by
                                    // MetaDataConstant.h5Address.
                                    if (SPUtils.getInstance("SP_CORE_CACHE", 0)
                                            .getBoolean(SPUtils.getInstance().getString("user_name") + "CORE_DEBUG_MODE")
                                    ) {
                                        url = MetaDataConstant.h5Address;
                                    }
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("menuType", "top");
                                    // menuCode is read from the original URI, because the query
                                    // was removed from the URL passed on; it is null if the query
                                    // lacks it.
                                    params.put("menuCode", uri.getQueryParameter("menuCode"));
                                    params.put("routeType", "0");
                                    new DefaultUriRequest(requireActivity(), "/webapp")
                                            .putExtra("URL", url)
                                            .putExtra("params", params)
                                            .putExtra("needLoading", false)
                                            .putExtra("menuIcon", menu.getMenuIcon())
                                            .putExtra("menuName", menu.getMenuName())
                                            .start();
                                });
                    }
                } else if (menu.getMenuType() == 0) {
                    // Routing failure shows an invalid-URL toast; success needs no action.
                    new DefaultUriRequest(requireActivity(), menu.getMenuUrl()).onComplete(new OnCompleteListener() {

                        @Override
                        public void onError(UriRequest request, int code) {
                            ToastUtils.showShort(R.string.b_portal_invalid_menu_url);
                        }

                        @Override
                        public void onSuccess(UriRequest request) {
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched only while the fragment is visible, but infoShow runs on every
        // resume; each call adds new subscriptions.
        if (isVisible()) {
            getViewModel().getUserInfo();
        }
        getViewModel().infoShow();
    }

    @Override
    protected MineViewModel getViewModel() {
        PortalDataManager dataManager = PortalDataManager.getInstance();
        ViewModelProviderFactory factory = new ViewModelProviderFactory(dataManager);
        return new ViewModelProvider(this, factory).get(MineViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The account and safety pages are built as this base plus a page name, for example base +
        // "info.html".
        String baseUrl = MetaDataConstant.getH5BaseUrl();
        // The account and safety rows open static pages with a slide animation; the album and
        // video rows resolve "/index.html" through the router and differ only in menuCode.
        if (id == R.id.ll_account) {
            DefaultUriRequest request = new DefaultUriRequest(requireActivity(), "/webapp");
            request.putExtra("URL", baseUrl + "info.html")
                    .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            request.putExtra("needLoading", false);
            request.start();

        } else if (id == R.id.lay_album) {
            ((Observable<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/index.html"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        // As with menu clicks, debug mode overrides the resolved portal URL.
                        if (SPUtils.getInstance("SP_CORE_CACHE", 0)
                                .getBoolean(SPUtils.getInstance().getString("user_name") + "CORE_DEBUG_MODE")
                        ) {
                            url = MetaDataConstant.h5Address;
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("menuType", "top");
                        // "myHouse" selects the page inside the shared index.html.
                        params.put("menuCode", "myHouse");
                        params.put("routeType", "0");
                        new DefaultUriRequest(requireActivity(), "/webapp")
                                .putExtra("URL", url)
                                .putExtra("params", params)
                                .putExtra("needLoading", false)
                                .start();
                    });

        } else if (id == R.id.lay_video) {
            ((Observable<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/index.html"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        if (SPUtils.getInstance("SP_CORE_CACHE", 0)
                                .getBoolean(SPUtils.getInstance().getString("user_name") + "CORE_DEBUG_MODE")
                        ) {
                            url = MetaDataConstant.h5Address;
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("menuType", "top");
                        // Same flow as the album row, but with "identify" as the menuCode.
                        params.put("menuCode", "identify");
                        params.put("routeType", "0");
                        new DefaultUriRequest(requireActivity(), "/webapp")
                                .putExtra("URL", url)
                                .putExtra("params", params)
                                .putExtra("needLoading", false)
                                .start();
                    });

        } else if (id == R.id.lay_safe) {
            DefaultUriRequest request = new DefaultUriRequest(requireActivity(), "/webapp");
            request.putExtra("URL", baseUrl + "account.html")
                    .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            request.putExtra("needLoading", false);
            request.start();

        } else if (id == R.id.lay_setting) {
            // Settings and About are plain activities, not web pages.
            startActivity(new Intent(requireActivity(), SettingActivity.class));

        } else if (id == R.id.lay_about) {
            startActivity(new Intent(requireContext(), AboutActivity.class));
        }
    }
}
