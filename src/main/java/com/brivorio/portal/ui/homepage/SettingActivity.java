/*
 * Shows the settings entries for the current user's menus. It merges three cached menu lists from
 * shared preferences, asks SettingViewModel to turn them into MenuConfig entries, and lists only
 * those that carry a setting URL. Tapping an entry opens either a web page through the /webapp
 * route or a routed URI, depending on its setting type. A loading dialog stays up while the list
 * is fetched and is dismissed when either the list or an error arrives. The setting text opens
 * setting.html under the H5 base URL.
 */
package com.brivorio.portal.ui.homepage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivitySettingBinding;
import com.brivorio.portal.ui.adapter.MenuConfigAdapter;
import com.brivorio.portal.ui.variable.OnBackClick;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> implements View.OnClickListener {

    /**
     * Created in initView. The observers registered earlier in onCreate can still use it, because
     * LiveData only delivers once the activity is started, after initView has run.
     */
    private MenuConfigAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding.setOnBack(new OnBackClick());

        getViewModel().menuConfigListLiveData.observe(this, new Observer<List<MenuConfig>>() {
            @Override
            public void onChanged(List<MenuConfig> menuConfigs) {
                LoadingUI.dismiss();
                // Walks backwards so that removing an entry does not shift the ones still to
                // visit; e.g. [A with URL, B with empty URL, C with URL] ends as [A, C].
                for (int i = menuConfigs.size()-1; i>=0; i--) {
                    MenuConfig menuConfig = menuConfigs.get(i);
                    if (TextUtils.isEmpty(menuConfig.getSettingUrl())) {
                        menuConfigs.remove(menuConfig);
                    }
                }
                mAdapter.setList(menuConfigs);
            }
        });
        getViewModel().errorLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The error text is shown as a toast, and the list already displayed is left as it
                // was.
                LoadingUI.dismiss();
                ToastUtils.showShort(s);
            }
        });
        initView();
    }

    @Override
    protected SettingViewModel getViewModel() {
        // A new provider is built on each call, but ViewModelProvider returns the same
        // SettingViewModel for this activity. The observers and the request therefore share one
        // instance.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(SettingViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    private void initView() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layout);
        mAdapter = new MenuConfigAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        LoadingUI.showLoading(this, "加载中");

        String user_name = SPUtils.getInstance().getString("user_name");

        // The merged order is the shared USER_AUTH_MAP entries, then the trimmed per-user
        // AUTH_MENU_MAP entries, then the per-user MY_MENU_MAP entries. Any missing key defaults
        // to an empty JSON array.
        List<Menu> mDatas = new ArrayList<>();

        SPUtils sharePreference = SPUtils.getInstance("SP_CORE_CACHE", Context.MODE_PRIVATE);

        String authMap =  sharePreference.getString("USER_AUTH_MAP", "[]");

        List<Menu> authMapList =  GsonUtils.fromJson(authMap, new TypeToken<List<Menu>>(){}.getType());

        mDatas.addAll(authMapList);

        String mAuthMenuListStr = sharePreference.getString(user_name + "AUTH_MENU_MAP", "[]");

        List<Menu> authMenuList = GsonUtils.fromJson(mAuthMenuListStr, new TypeToken<List<Menu>>(){}.getType());

        // When the stored list is not empty, its last entry is dropped before merging.
        if (!authMenuList.isEmpty()) {
            authMenuList.remove(authMenuList.size() - 1);
        }
        // A missing SHOW_HOME key reads as a value other than 1, so only an explicit 1 drops the
        // first entry. Example: stored [H, A, B, M] with SHOW_HOME 1 becomes [H, A, B] and then
        // [A, B].
        int showHome = sharePreference.getInt("SHOW_HOME");
        if (showHome == 1 && !authMenuList.isEmpty()) {
            // 显示首页时去掉第一个菜单
            authMenuList.remove(0);
        }
        mDatas.addAll(authMenuList);

        String mMyMenuListStr =  sharePreference.getString(user_name + "MY_MENU_MAP", "[]");

        List<Menu> mMyMenuList = GsonUtils.fromJson(mMyMenuListStr, new TypeToken<List<Menu>>(){}.getType());
        mDatas.addAll(mMyMenuList);
        // The result comes back through menuConfigListLiveData or errorLiveData, both observed in
        // onCreate.
        getViewModel().getMenuConfigList(mDatas);
        mBinding.tvSetting.setOnClickListener(this::onClick);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MenuConfig menuConfig = mAdapter.getData().get(position);
                // Type 1 is a web page opened in the /webapp container. A URL without a host does
                // nothing.
                if (menuConfig.getSettingType() == 1) {
                    Uri uri = Uri.parse(menuConfig.getSettingUrl());
                    if (uri.getHost() != null) {
                        Observable.just(uri.getHost()).flatMap((Function<String, ObservableSource<String>>) host ->{
                            // For this local host, the page path is resolved through the webapp
                            // module's getPortalUrl method. Otherwise the query string is cut off,
                            // e.g. a.html?menuCode=7 becomes a.html.
                            if (host.contains("127.0.0.1")) {
                                return (Observable<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", uri.getPath());
                            } else {
                                return Observable.just(menuConfig.getSettingUrl().split("\\?")[0]);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(url -> {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("menuType", "top");
                            // menuCode is read from the original URL's query, which the URL being
                            // opened may no longer carry.
                            params.put("menuCode", uri.getQueryParameter("menuCode"));
                            params.put("routeType", "0");
                            new DefaultUriRequest(SettingActivity.this, "/webapp")
                                    .putExtra("URL", url)
                                    .putExtra("params", params)
                                    .putExtra("needLoading", false)
                                    .start();
                        }, throwable -> ToastUtils.showShort(R.string.b_portal_invalid_menu_url));
                    }
                } else if (menuConfig.getSettingType() == 0) {
                    new DefaultUriRequest(SettingActivity.this, menuConfig.getSettingUrl())
                            .onComplete(new OnCompleteListener() {
                                @Override
                                public void onSuccess(UriRequest request) {

                                }

                                @Override
                                public void onError(UriRequest request, int code) {
                                    ToastUtils.showShort(R.string.b_portal_invalid_menu_url);
                                }
                            }).start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the tv_setting view is handled. It opens the setting page with a right-slide
        // transition and without the loading overlay.
        String mBaseH5Url = MetaDataConstant.getH5BaseUrl();
        if (R.id.tv_setting == v.getId()) {
            DefaultUriRequest mUriRequest = new DefaultUriRequest(this, "/webapp");
            mUriRequest.putExtra("URL",  mBaseH5Url + "setting.html").overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            mUriRequest.putExtra("needLoading", false);
            mUriRequest.start();
        }
    }
}
