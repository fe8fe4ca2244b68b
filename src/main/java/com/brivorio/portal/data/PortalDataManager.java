/*
 * Implements DataManager as a lazily created, process-wide singleton that forwards nearly every
 * call to service objects from InjectorUtils, an ApiHelper and a PreferenceHelper, all created
 * once in the private constructor. Network-backed calls return the service's Observable unchanged,
 * so scheduling and error handling are left to the caller. Only a few methods do work here:
 * getMenuList parses a cached JSON menu list from SharedPreferences, addSearchHistory keeps a
 * most-recent-first history capped at 20, and two converters map monitor and organization beans
 * into view-layer types. Callers reach it only through getInstance.
 */
package com.brivorio.portal.data;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.core.alarm.intr.IAlarmService;
import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.config.intr.IConfigService;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.menu.intr.IMenuService;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.msg.intr.IMsgService;
import com.brivorio.core.organization.data.remote.bean.Organize;
import com.brivorio.core.organization.intr.IOrganizeService;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.search.intr.ISearchService;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.core.source.data.remote.bean.MonitorSearchRsp;
import com.brivorio.core.source.intr.ISourceService;
import com.brivorio.core.user.bean.LoginInfo;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.user.data.remote.bean.InfoShowReq;
import com.brivorio.core.user.data.remote.bean.InfoShowRsp;
import com.brivorio.core.user.data.remote.bean.ModifyPwdVerifyCodeRsp;
import com.brivorio.core.user.data.remote.bean.ProjectIdRsp;
import com.brivorio.core.user.data.remote.bean.VerifyCodeRsp;
import com.brivorio.core.user.intr.IUserService;
import com.brivorio.core.utils.InjectorUtils;
import com.brivorio.mobile.base.http.EmptyRsp;
import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.data.local.prefs.PreferenceHelper;
import com.brivorio.portal.data.remote.ApiHelper;
import com.brivorio.portal.data.remote.bean.ModelTodReq;
import com.brivorio.videologic.data.bean.ResourceBean;

import hik.common.hui.list.base.HUIBaseItemData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:  DataManager实现，委托各服务与Helper
 */
public class PortalDataManager implements DataManager {
    /**
     * Volatile so that a thread which sees a non-null value in the unlocked first check of
     * getInstance also sees the fully constructed object.
     */
    private static volatile PortalDataManager instance;

    private IUserService userService;
    private IMenuService menuService;
    private IMsgService msgService;
    private ISearchService searchService;
    private ISourceService sourceService;
    private IAlarmService alarmService;
    private IOrganizeService mOrganizeService;
    private IConfigService mConfigService;
    private ApiHelper apiHelper;
    private PreferenceHelper preferenceHelper;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check, made while holding the lock, stops a thread that waited on the lock from
     * building a second instance.
     */
    public static PortalDataManager getInstance() {
        if (instance == null) {
            synchronized (MenuService.class) {
                if (instance == null) {
                    instance = new PortalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain one; each collaborator is resolved once
     * here and then shared by every call on the singleton.
     */
    private PortalDataManager() {
        userService = InjectorUtils.provideUserService();
        menuService = InjectorUtils.provideMenuService();
        msgService = InjectorUtils.provideMsgService();
        searchService = InjectorUtils.provideSearchService();
        sourceService = InjectorUtils.provideSourceService();
        alarmService = InjectorUtils.provideAlarmService();
        mOrganizeService = InjectorUtils.provideOrganizeService();
        mConfigService = InjectorUtils.provideConfigService();
        apiHelper = new ApiHelper();
        preferenceHelper = new PreferenceHelper();
    }

    @Override
    public Observable<LoginInfo> login(final String userName, final String password, final String pushId) {
        // Account calls hand back userService's Observable as is, with no operators added, so
        // threading and error handling belong to the subscriber.
        return userService.login(userName, password, pushId);
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        return userService.getUserInfoFromNet();
    }

    @Override
    public Observable<InfoShowRsp> infoShow(final InfoShowReq req) {
        return userService.infoShow(req);
    }

    @Override
    public Observable<EmptyRsp> logout() {
        return userService.logout();
    }

    @Override
    public Observable<VerifyCodeRsp> verifyCode(String userName) {
        return userService.verifyCode(userName);
    }

    @Override
    public Observable<EmptyRsp> modifyPwd(String rawPwd, String newPwd) {
        return userService.modifyPwd(rawPwd, newPwd);
    }

    @Override
    public Observable<EmptyRsp> modifyPwdForget(String userName, String verifyCode, String resetPwd) {
        return userService.modifyPwdForForget(userName, verifyCode, resetPwd);
    }

    @Override
    public Observable<MenuRsp> requestMenuList() {
        return menuService.requestMenu();
    }


    @Override
    public Observable<List<Menu>> getMenuList() {
        // Observable.create defers the preference reads to subscription time, so each subscriber
        // sees the cache as it is then, not as it was when getMenuList was called.
        return Observable.create(new ObservableOnSubscribe<List<Menu>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Menu>> emitter) throws Exception {
                // The cached menu list is kept per user: the key is the stored user name followed
                // by AUTH_MENU_MAP, looked up in the SP_CORE_CACHE preferences file.
                String userName = SPUtils.getInstance().getString("user_name");
                SPUtils spUtils = SPUtils.getInstance("SP_CORE_CACHE", 0);
                // The "[]" default makes a missing entry parse to an empty list rather than fail.
                String menuList = spUtils.getString(userName + "AUTH_MENU_MAP", "[]");

                // The anonymous TypeToken keeps the generic element type, so Gson builds Menu
                // objects instead of generic maps.
                List<Menu> list = GsonUtils.fromJson(menuList, new TypeToken<List<Menu>>() {
                }.getType());
                // Emits exactly one list and then completes; an exception thrown while parsing
                // inside subscribe reaches the subscriber through onError.
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<MenuRsp> getFavMenuList() {
        // Unlike getMenuList, Observable.just calls menuService.getMenu() at once when this method
        // runs, and every subscriber receives that same result.
        return Observable.just(menuService.getMenu());
    }

    @Override
    public int getMsgDisplayType() {
        // The message display type and both message lists come straight from msgService as plain
        // values, so they run on the caller's thread.
        return msgService.getDisplayType();
    }

    @Override
    public List<MsgItem> getMsgItemList() {
        return msgService.getMsgItems();
    }

    @Override
    public List<MsgItem> getFavMsgItemList() {
        return msgService.getFavMsgItems();
    }

    @Override
    public Observable<EmptyRsp> sendPhoneCodeWhenLogin(String userName) {
        return userService.sendPhoneCodeWhenLogin(userName);
    }

    @Override
    public Observable<EmptyRsp> sendPhoneCodeWhenRegister(String userName) {
        return userService.sendPhoneCodeWhenRegister(userName);
    }

    @Override
    public Observable<EmptyRsp> sendPhoneCodeWhenPersonalRegister(String userName) {
        return userService.sendPhoneCodeWhenPersonalRegister(userName);
    }

    @Override
    public Observable<List<MenuConfig>> getMenuConfigList(List<Menu> menuList) {
        return mConfigService.getMenuConfigList(menuList);
    }

    @Override
    public Observable<ProjectIdRsp> getProjectId() {
        return userService.getProjectId();
    }

    @Override
    public Observable<Map<String, ModelTodo>> getModelTodo(ModelTodReq modelTodReq) {
        return apiHelper.getModelTodo(modelTodReq);
    }

    @Override
    public Observable<EmptyRsp> getPhoneCodeForForgetPwd(String userName) {
        return userService.getPhoneCodeForForgetPwd(userName);
    }

    @Override
    public Observable<ModifyPwdVerifyCodeRsp> checkPhoneCodeForForgetPwd(String userName, String verifyCode) {
        return userService.checkPhoneCodeForForgetPwd(userName, verifyCode);
    }

    @Override
    public Observable<EmptyRsp> checkPhoneCodeWhenLogin(String userName, String verifyCode) {
        return userService.checkPhoneCodeWhenLogin(userName, verifyCode);
    }

    @Override
    public Observable<EmptyRsp> checkPhoneCodeWhenRegister(String userName, String verifyCode,String nickname, String orgId) {
        return userService.checkPhoneCodeWhenRegister(userName, verifyCode,nickname,orgId);
    }

    @Override
    public List<String> getSearchHistory() {
        // History is read, written and cleared through preferenceHelper with the same argument, so
        // all three methods act on one stored list.
        return preferenceHelper.getSearchHistory("");
    }

    @Override
    public List<String> addSearchHistory(String condition) {
        // Removing before inserting makes a repeated keyword move to the front instead of
        // appearing twice: with history [a, b, c], adding b gives [b, a, c]. The list from
        // getSearchHistory is edited in place, so it must be mutable.
        List<String> list = preferenceHelper.getSearchHistory("");
        list.remove(condition);
        list.add(0, condition);
        // 最多保留20条历史
        if (list.size() > 20) {
            // The oldest entries sit at the end, so keeping indices 0 to 19 drops them; for
            // example, 21 entries after an insert lose the last one.
            list = list.subList(0, 20);
        }
        // Saving after trimming keeps the stored list and the returned list the same.
        preferenceHelper.setSearchHistory("", list);
        return list;
    }

    /**
     * 清理搜索历史列表
     *
     */
    @Override
    public void clearHistory() {
        // Clears through the same preferenceHelper store that getSearchHistory reads.
        preferenceHelper.clearHistory("");
    }

    @Override
    public List<SearchResultItem> getSearchResultItemList() {
        return searchService.getSearchResultItems();
    }

    @Override
    public String getAppName() {
        return AppUtils.getAppName();
    }

    @Override
    public String getVersionName() {
        // Joins version name and version code; for example, name 1.2.0 with code 15 gives
        // v1.2.0_15.
        return new StringBuffer().append("v")
                .append(AppUtils.getAppVersionName())
                .append("_")
                .append(AppUtils.getAppVersionCode()).toString();
    }

    @Override
    public Observable<EmptyRsp> saveUserMenu(String userName, String menuRscs, String favoriteIds) {
        return menuService.saveUserMenu(userName, menuRscs, favoriteIds);
    }

    @Override
    public Observable<List<DeviceSearchRsp>> searchDeviceByName(String condition, int pageNo) {
        return sourceService.searchDeviceByName(condition, pageNo);
    }

    @Override
    public Observable<MonitorSearchRsp> searchMonitorByName(String condition, int pageNo) {
        return sourceService.searchMonitorByName(condition, pageNo);
    }

    @Override
    public Observable<MsgSearchRsp> searchMsgByDeviceName(String condition, int pageNo) {
        return alarmService.searchMsgByDeviceName(condition, pageNo);
    }

    @Override
    public ResourceBean convert2ResourceBean(MonitorBean monitorBean) {
        // Copies each field one to one, with two renamings: the monitor's id becomes resId and its
        // deviceOrgId becomes resNodeId. A null monitorBean throws NullPointerException.
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setMonitorCode(monitorBean.getMonitorCode());
        resourceBean.setMonitorName(monitorBean.getMonitorName());
        resourceBean.setOrgId(monitorBean.getOrgId());
        resourceBean.setResId(monitorBean.getId());
        resourceBean.setProjectId(monitorBean.getProjectId());
        resourceBean.setResNodeId(monitorBean.getDeviceOrgId());
        resourceBean.setOnlineStatus(monitorBean.getOnlineStatus());
        resourceBean.setIsencrypt(monitorBean.getIsencrypt());
        resourceBean.setValidateCode(monitorBean.getValidateCode());
        resourceBean.setMonitorSerial(monitorBean.getMonitorSerial());
        resourceBean.setCloudStoreStatus(monitorBean.getCloudStoreStatus());
        resourceBean.setSupportCloud(monitorBean.getSupportCloud());
        resourceBean.setChannum(monitorBean.getChannum());
        resourceBean.setSupportTalk(monitorBean.getSupportTalk());
        resourceBean.setLabelTree(monitorBean.getLabelTree());
        return resourceBean;
    }

    @Override
    public Observable<List<Organize>> getOrganize() {
        return mOrganizeService.getTree();
    }

    @Override
    public HUIBaseItemData convert2HUIBaseItemData(Organize organize) {
        // Builds a single-level list item: the title comes from the organization's label and ext
        // holds its id.
        HUIBaseItemData itemData = new HUIBaseItemData();
        itemData.setTitle(organize.getLabel());
        List<Organize> organizeList = new ArrayList<>();
        // Each child is copied into a new Organize that carries only a title, taken from the
        // child's label, so deeper levels and other child fields are not carried over. getChildren
        // must not return null, or the loop throws.
        for (Organize organize1 : organize.getChildren()) {
            Organize organizeTmp = new Organize();
            organizeTmp.setTitle(organize1.getLabel());
            organizeList.add(organizeTmp);
        }
        itemData.setChildList(organizeList);
        itemData.setExt(organize.getId());
        return itemData;
    }

    @Override
    public Observable<EmptyRsp> registerPersonalAccount(String regPhone, String verifyCode, String regUserPwd, String regPhoneNickName) {
        // Personal registration passes the phone, the code, the password and the nickname to
        // userService in the same order.
        return userService.registerPersonalAccount(regPhone,verifyCode,regUserPwd,regPhoneNickName);
    }


}
