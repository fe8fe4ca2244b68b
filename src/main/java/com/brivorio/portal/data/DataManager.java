package com.brivorio.portal.data;

import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.organization.data.remote.bean.Organize;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.core.source.data.remote.bean.MonitorSearchRsp;
import com.brivorio.core.user.bean.LoginInfo;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.user.data.remote.bean.InfoShowReq;
import com.brivorio.core.user.data.remote.bean.InfoShowRsp;
import com.brivorio.core.user.data.remote.bean.ModifyPwdVerifyCodeRsp;
import com.brivorio.core.user.data.remote.bean.ProjectIdRsp;
import com.brivorio.core.user.data.remote.bean.VerifyCodeRsp;
import com.brivorio.mobile.base.http.EmptyRsp;
import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.data.remote.bean.ModelTodReq;
import com.brivorio.videologic.data.bean.ResourceBean;

import hik.common.hui.list.base.HUIBaseItemData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Description: 数据管理模块提供的数据管理接口
 */
public interface DataManager {
    /**
     * 提交登录请求
     * @param userName 用户名
     * @param password 密码
     * @param pushId
     * @return 登录信息
     */
    Observable<LoginInfo> login(String userName, String password, String pushId);

    /**
     * 从网络获取用户信息
     * @return 用户信息
     */
    Observable<UserInfo> getUserInfo();

    /**
     * 修改用户信息
     * @param req
     * @return
     */
    Observable<InfoShowRsp> infoShow(final InfoShowReq req);

    /**
     * 退出登录
     * @return
     */
    Observable<EmptyRsp> logout();

    /**
     * @param userName
     * @return
     */
    Observable<VerifyCodeRsp> verifyCode(String userName);

    /**
     * 校验旧密码，设置新密码
     * @param rawPwd
     * @param newPwd
     * @return
     */
    Observable<EmptyRsp> modifyPwd(String rawPwd, String newPwd);

    /**
     * 忘记密码时，设置新密码
     * @param userName
     * @param verifyCode
     * @param resetPwd
     * @return
     */
    Observable<EmptyRsp> modifyPwdForget(String userName, String verifyCode, String resetPwd);

    /**
     * 请求菜单列表
     * @return 所有首页显示的功能菜单列表
     */
    Observable<MenuRsp> requestMenuList();

    /**
     * 获取已登录用户常用功能模块列表
     * @return 菜单列表
     */
    Observable<List<Menu>> getMenuList();

    /**
     * 获取已开通常用功能
     * @return 菜单配置列表
     */
    Observable<MenuRsp> getFavMenuList();

    /**
     * 得到消息展示方式，0，返回单个消息类型（一行展示一条底层消息），1，返回聚合消息
     * @return int
     */
    int getMsgDisplayType();

    /**
     * 获取已开通消息列表
     * @return
     */
    List<MsgItem> getMsgItemList();

    /**
     * 获取已开通常用消息列表
     * @return
     */
    List<MsgItem> getFavMsgItemList();

    /**
     * 发送验证码，重置密码专用
     * @param userName
     * @return
     */
    Observable<EmptyRsp> getPhoneCodeForForgetPwd(String userName);

    /**
     * 校验验证码
     * @param userName
     * @param verifyCode
     * @return
     */
    Observable<ModifyPwdVerifyCodeRsp> checkPhoneCodeForForgetPwd(String userName, String verifyCode);

    /**
     * 登录时发送验证码
     * @param userName
     * @return
     */
    Observable<EmptyRsp> sendPhoneCodeWhenLogin(String userName);

    /**
     * 注册时发送验证码
     * @param userName
     * @return
     */
    Observable<EmptyRsp> sendPhoneCodeWhenRegister(String userName);

    /**
     * 个人注册时发送验证码
     * @param userName
     * @return
     */
    Observable<EmptyRsp> sendPhoneCodeWhenPersonalRegister(String userName);

    /**
     * 获取功能配置列表
     * @param menuList
     * @return
     */
    Observable<List<MenuConfig>> getMenuConfigList(List<Menu> menuList);

    /**
     * 获取项目id
     * @return
     */
    Observable<ProjectIdRsp> getProjectId();

    /**
     * 获取模块待办
     *
     * @param modelTodReq
     * @return
     */
    Observable<Map<String, ModelTodo>> getModelTodo(ModelTodReq modelTodReq);


    /**
     * 登录时校验验证码
     * @param userName
     * @param verifyCode
     * @return
     */
    Observable<EmptyRsp> checkPhoneCodeWhenLogin(String userName, String verifyCode);


    /**
     * 注册时校验验证码
     * @param userName
     * @param verifyCode
     * @return
     */
    Observable<EmptyRsp> checkPhoneCodeWhenRegister(String userName, String verifyCode,String nickname,String orgId );

    /**
     * 获取搜索历史
     *
     * @return
     */
    List<String> getSearchHistory();

    /**
     * 添加搜索历史。
     *
     * @param keyword
     * @return
     */
    List<String> addSearchHistory(String keyword);

    /**
     * 清理搜索历史列表
     */
    void clearHistory();

    /**
     * 获取全部搜索功能模块
     * @return
     */
    List<SearchResultItem> getSearchResultItemList();

    /**
     * 获取对应app的名称
     * @return
     */
    String getAppName();

    /**
     * 获取对应app的版本名称
     * @return
     */
    String getVersionName();

    /**
     * 设置常用功能
     *
     * @param userName
     * @param menuRscs
     * @param favoriteIds
     * @return
     */
    Observable<EmptyRsp> saveUserMenu(String userName, String menuRscs, String favoriteIds);

    /**
     * 以设备名称为参数， 搜索已开通设备资源树的资源列表
     *
     * @param condition
     * @param pageNo
     * @return
     */
    Observable<List<DeviceSearchRsp>> searchDeviceByName(String condition, int pageNo);

    /**
     * 以监控名称为参数， 搜索已开通设备资源树的资源列表
     *
     * @param condition
     * @param pageNo
     * @return
     */
    Observable<MonitorSearchRsp> searchMonitorByName(String condition, int pageNo);

    /**
     * 以设备名称为参数，搜索所有消息
     *
     * @param condition 实时告警 布防、撤防、情景模式，设备告警的设备类型ID形式：alarm:3   城市运 行，事件消息类型为eventType 关键字:eventGlobal:0，eventGlobal:1
     * @param pageNo
     * @return
     */
    Observable<MsgSearchRsp> searchMsgByDeviceName(String condition, int pageNo);

    /**
     * 根据获取出来的资源信息 来组装监控资源信息
     *
     * @param monitorBean
     * @return
     */
    ResourceBean convert2ResourceBean(MonitorBean monitorBean);

    /**
     * 获取机构树。
     *
     * @return
     */
    Observable<List<Organize>> getOrganize();

    /**
     * 将组织转换成huilistview的数据
     *
     * @param organize
     * @return
     */
    HUIBaseItemData convert2HUIBaseItemData(Organize organize);

    /**
     * Registers a personal account from a phone number, verification code, password and nickname.
     * The portal implementation passes the four values to the user service unchanged and in this
     * order, so callers must keep the argument order.
     */
    Observable<EmptyRsp> registerPersonalAccount(String regPhone, String verifyCode, String regUserPwd, String regPhoneNickName);
}
