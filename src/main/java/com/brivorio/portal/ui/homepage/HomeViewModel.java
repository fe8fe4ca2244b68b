/*
 * Supplies the home screen's data as LiveData, which are filled in two ways. The cached menus and
 * message settings are read straight from the SP_CORE_CACHE preferences. Banners, notices and
 * scene aggregation come from RxJava requests. The constructor posts the cached common menu and
 * message config at once. requestMenu re-reads the bottom menu from cache only when the menu
 * request succeeds. Every subscription is added to the base class's composite disposable.
 */
package com.brivorio.portal.ui.homepage;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.core.bannernotice.BannerNoticeService;
import com.brivorio.core.bannernotice.bean.BannerInfo;
import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.core.bannernotice.data.bean.BannerReq;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgConfig;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.data.DataManager;
import com.brivorio.portal.data.remote.bean.ModelTodReq;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeViewModel extends BaseViewModel {
    private DataManager mDataManager;
    /**
     * Reassigned by each request, so it holds only the latest subscription; the composite
     * disposable keeps all of them.
     */
    private Disposable mDisposable;
    public MutableLiveData<List<Menu>> mCommenlyMenuList = new MutableLiveData<>();//常用功能数据集合
    public MutableLiveData<MsgConfig> msgConfigLiveData = new MutableLiveData<>();//消息配置信息
    public MutableLiveData<List<Menu>> mBottomMenuList = new MutableLiveData<>();//底部菜单数据集合
    public MutableLiveData<Map<String, ModelTodo>> mModelTodoMap = new MutableLiveData<>();//场景聚合接口
    //广告、公告列表
    public MutableLiveData<List<BannerInfo>> mBanners = new MutableLiveData<>();
    public MutableLiveData<List<NoticeInfo>> mNotices = new MutableLiveData<>();
    /**
     * Captured once in the constructor and used by requestMenu's callback, so a later change of
     * the stored user name is not picked up here.
     */
    private String userName;

    public HomeViewModel(DataManager dataManager) {
        mDataManager = dataManager;
        userName = SPUtils.getInstance().getString("user_name");
        String user = SPUtils.getInstance().getString("user_name");
        refreshCommonlyUsedMenu(user);
        refreshMsgList(user);
    }

    /**
     * Reads the key user + "_MENU_MAP" (user "demo" gives "demo_MENU_MAP"); the "[]" default turns
     * an absent cache into an empty list; postValue lets this run off the main thread.
     */
    public void refreshCommonlyUsedMenu(String user) {
        //查询常用菜单列表
        String menuString = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(user + "_MENU_MAP", "[]");
        List<Menu> list = GsonUtils.fromJson(menuString, new TypeToken<List<Menu>>() {
        }.getType());
        mCommenlyMenuList.postValue(list);
    }

    public void refreshBottomMenu(String user) {
        // The key has no underscore before AUTH: user "demo" gives "demoAUTH_MENU_MAP".
        String menuString = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(user + "AUTH_MENU_MAP", "[]");
        List<Menu> bottomMenu = GsonUtils.fromJson(menuString, new TypeToken<List<Menu>>() {
        }.getType());
        mBottomMenuList.postValue(bottomMenu);
    }

    public void refreshMsgList(String user) {
        MsgConfig config = new MsgConfig();
        // The display type comes from a key shared by all users, default 0, while the items below
        // are stored per user.
        config.setDisplayType(SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("MSG_ITEM_TYPE", 0));
        String itemString = SPUtils.getInstance("SP_CORE_CACHE", 0).getString(user + "_MSG_ITEM_MAP", "[]");
        List<MsgItem> msgList = GsonUtils.fromJson(itemString, new TypeToken<List<MsgItem>>() {
        }.getType());
        config.setItems(msgList);
        msgConfigLiveData.postValue(config);
    }

    public void requestMenu() {
        // The response itself is ignored; success only triggers a re-read of the cached bottom
        // menu, and an error leaves mBanners and the bottom menu as they were.
        mDisposable = MenuService.getInstance().requestMenu().subscribe(rsp -> {
            refreshBottomMenu(userName);
        }, throwable -> {
            //无处理
        });
        getCompositeDisposable().add(mDisposable);
    }

    /**
     * 获取广告列表
     */
    public void getBannerList() {
        BannerReq req = new BannerReq();
        req.projectId = MetaDataConstant.getProjectId();
        // The request carries a one-element app id array taken from the cached "_APP_ID" value.
        req.appIds = new String[]{SPUtils.getInstance("SP_CORE_CACHE", 0).getString("_APP_ID")};
        // A success posts the returned list unchanged; a failure only logs, so observers keep the
        // previous banners.
        mDisposable = BannerNoticeService.getInstance().getBannerList(req).subscribe(mBanners::postValue,
                throwable -> Log.e("HomeViewModel", "获取广告列表失败"));
        getCompositeDisposable().add(mDisposable);
    }

    /**
     * 获取公告列表
     */
    public void getNoticeList() {
        BannerReq req = new BannerReq();
        req.projectId = MetaDataConstant.getProjectId();
        req.appIds = new String[]{SPUtils.getInstance("SP_CORE_CACHE", 0).getString("_APP_ID")};
        mDisposable = BannerNoticeService.getInstance()
                .getNoticeList(req).subscribe(mNotices::postValue,
                        throwable -> {
                            // A failure posts an empty list, so notice observers are told to clear
                            // rather than keep stale items.
                            mNotices.postValue(new ArrayList<NoticeInfo>());
                            Log.e("HomeViewModel", "获取广告列表失败");
                        });
        getCompositeDisposable().add(mDisposable);
    }

    /**
     * 场景聚合接口
     */
    public void getModelTodo() {
        // The project JSON is stored under user + "PROJECT_INFO"; if it is absent or cannot be
        // parsed, the exception is caught and no request is made.
        try {
            //查询当前项目id
            String projectInfoJson = SPUtils.getInstance("SP_CORE_CACHE", 0)
                    .getString(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO");
            JSONObject project = new JSONObject(projectInfoJson);
            String rqId = project.optString("rqId");

            ModelTodReq req = new ModelTodReq(rqId);
            // The map is posted as returned; errors are only logged, so mModelTodoMap keeps its
            // last value.
            mDisposable = mDataManager.getModelTodo(req).subscribe(data -> {
                mModelTodoMap.postValue(data);
            }, throwable -> Log.e("HomeViewModel", "获取场景聚合数据失败"));
            getCompositeDisposable().add(mDisposable);
        } catch (Exception ignored) {
        }
    }
}
