/*
 * Contract the user module offers to other modules: plain getters for the cached user id, name and
 * info, and Observable calls for login, logout, phone codes, registration, password changes,
 * account cancellation, project id and token checks. Most methods take plain strings where the
 * ApiService calls of similar name take request beans, and yield the same response types; login
 * instead yields LoginInfo rather than LoginRsp, and unregisterAccount takes no baseUrl argument.
 */
package com.brivorio.core.user.intr;

import com.brivorio.core.user.bean.LoginInfo;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.user.data.remote.bean.InfoShowReq;
import com.brivorio.core.user.data.remote.bean.InfoShowRsp;
import com.brivorio.core.user.data.remote.bean.ModifyPwdVerifyCodeRsp;
import com.brivorio.core.user.data.remote.bean.ProjectIdRsp;
import com.brivorio.core.user.data.remote.bean.VerifyCodeRsp;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;

/**
 * <pre>
 *     desc   : 用户模块提供的服务
 * </pre>
 */
public interface IUserService {

    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 获取用户名
     */
    String getUserName();

    /**
     * 获取用户信息
     */
    UserInfo getUserInfo();

    /**
     * 获取用户信息
     */
    Observable<UserInfo> requestUserInfo();

    /**
     * 注册个人账号
     */
    Observable<EmptyRsp> registerPersonalAccount(String phoneNumber, String userName, String passWord, String QRCode);

    /**
     * 注册个人获取验证码
     */
    Observable<EmptyRsp> sendPhoneCodeWhenPersonalRegister(String phoneNumber);

    /**
     * 校验验证码
     */
    Observable<EmptyRsp> checkPhoneCodeWhenRegister(String phoneNumber, String verifyCode, String qrCode, String userName);

    /**
     * Takes only the phone number and yields an EmptyRsp, so the caller learns success or failure
     * and nothing else; sendPhoneCodeWhenPersonalRegister has the same shape for personal
     * registration.
     */
    Observable<EmptyRsp> sendPhoneCodeWhenRegister(String phone);

    /**
     * 登录
     */
    Observable<LoginInfo> login(String userName, String loginType, String passOrCode);

    /**
     * 登出
     */
    Observable<EmptyRsp> logout();

    /**
     * 忘记密码时发送手机验证码
     */
    Observable<EmptyRsp> getPhoneCodeForForgetPwd(String phoneNum);

    /**
     * 忘记密码-绑定好新密码后确定修改
     */
    Observable<EmptyRsp> modifyPwdForForget(String code, String pwd, String cid);

    /**
     * 修改密码
     */
    Observable<EmptyRsp> modifyPwd(String newPwd, String oldPwd);

    /**
     * 注销前发起二维码获取
     */
    Observable<InfoShowRsp> infoShow(InfoShowReq infoShowReq);

    /**
     * 注销登录前获取验证码
     */
    Observable<VerifyCodeRsp> verifyCode(String loginName);

    /**
     * 注销
     */
    Observable<EmptyRsp> unregisterAccount();

    /**
     * Takes no arguments, while ApiService.getProjectId needs a ProjectIdReq body; callers supply
     * nothing for that body.
     */
    Observable<ProjectIdRsp> getProjectId();

    /**
     * 从网络获取用户信息
     */
    Observable<UserInfo> getUserInfoFromNet();

    /**
     * 检查token
     */
    Observable<EmptyRsp> checkToken();

    /**
     * 忘记密码时验证手机验证码
     */
    Observable<ModifyPwdVerifyCodeRsp> checkPhoneCodeForForgetPwd(String phoneNum, String code);

    /**
     * 登录时验证手机验证码
     */
    Observable<EmptyRsp> checkPhoneCodeWhenLogin(String phoneNum, String code);

    /**
     * 登录时发送手机验证码
     */
    Observable<EmptyRsp> sendPhoneCodeWhenLogin(String phoneNum);
}
