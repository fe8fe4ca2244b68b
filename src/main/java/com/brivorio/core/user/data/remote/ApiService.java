/*
 * Declares the user module's remote calls for Retrofit: token check, challenge-code steps,
 * password and code login, logout, phone codes for login, registration and forgotten passwords,
 * password changes, user and project lookups, cancellation info, account removal and personal
 * registration. Each method is a POST that yields an RxJava Observable of one response bean, and
 * calls that only report success use EmptyRsp. Most send a request bean as a JSON body, while
 * checkToken, getUserInfo, logout, getArtemisToken and unregisterAccount send no body.
 * AuthInterceptor builds the getArtemisToken path by hand for its token refresh, so a change to
 * that path has to be made in both places.
 */
package com.brivorio.core.user.data.remote;

import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.user.data.remote.bean.ArtemisTokenRsp;
import com.brivorio.core.user.data.remote.bean.ChallengeCodeReq;
import com.brivorio.core.user.data.remote.bean.ChallengeCodeRsp;
import com.brivorio.core.user.data.remote.bean.CheckPhoneCodeForRegisterReq;
import com.brivorio.core.user.data.remote.bean.CheckPhoneCodeReq;
import com.brivorio.core.user.data.remote.bean.InfoShowReq;
import com.brivorio.core.user.data.remote.bean.InfoShowRsp;
import com.brivorio.core.user.data.remote.bean.LoginReq;
import com.brivorio.core.user.data.remote.bean.LoginRsp;
import com.brivorio.core.user.data.remote.bean.ModifyPwdForForgetReq;
import com.brivorio.core.user.data.remote.bean.ModifyPwdReq;
import com.brivorio.core.user.data.remote.bean.ModifyPwdVerifyCodeRsp;
import com.brivorio.core.user.data.remote.bean.PhoneCodeForRegister;
import com.brivorio.core.user.data.remote.bean.PhoneVerifyCodeReq;
import com.brivorio.core.user.data.remote.bean.ProjectIdReq;
import com.brivorio.core.user.data.remote.bean.ProjectIdRsp;
import com.brivorio.core.user.data.remote.bean.RegisterReq;
import com.brivorio.core.user.data.remote.bean.VerifyCodeRsp;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the user module. Each path starts with "/", so it replaces the path of
 * the base URL. AuthInterceptor sends paths containing "/api/eits/" to the stored BASE_URL host;
 * the other paths stay on the MelleraHttp base URL.
 */
public interface ApiService {

    //--------------------------------------------------核心模块---------------------------------------------------
    /**
     * 验证Token
     */
    @POST("/api/eits/v1/check")
    Observable<EmptyRsp> checkToken();

    //-------------------------------------------------用户模块开始--------------------------------------------------
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/login/web/challengeCode")
    Observable<ChallengeCodeRsp> getChallengeCode(@Body ChallengeCodeReq challengeCodeReq);

    /**
     * Reuses the ChallengeCodeReq body type of getChallengeCode but answers with a VerifyCodeRsp;
     * both sit under /webapi/login/web/, so they reach the same host.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/login/web/verifyCode")
    Observable<VerifyCodeRsp> verifyCode(@Body ChallengeCodeReq challengeCodeReq);

    /**
     * The baseUrl argument becomes a request header of that name, which is the same header
     * AuthInterceptor sets and then reads to pick the host; unlike the calls around it, no
     * explicit Content-Type header is declared.
     */
    @POST("/rqm/api/mine/infoShow")
    Observable<InfoShowRsp> infoShow(@Header("baseUrl") String baseUrl, @Body InfoShowReq infoShowReq);

    /**
     * Sends no body, so apart from the baseUrl header the request carries only the Authorization
     * and access_token headers that AuthInterceptor sets from stored values.
     */
    @POST("/rqm/api/account/personal/delete")
    Observable<EmptyRsp> unregisterAccount(@Header("baseUrl") String baseUrl);

    /**
     * Under /webapi/, so the request always goes to the MelleraHttp base URL, never to the stored
     * BASE_URL.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/yuser/web/user/pwd/update")
    Observable<EmptyRsp> modifyPwd(@Body ModifyPwdReq modifyPwdReq);

    /**
     * 获取artemis_token
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/artemisService/getArtemisToken")
    Observable<ArtemisTokenRsp> getArtemisToken();

    //--------------------------------------------------登录---------------------------------------------------
    /**
     * 登录接口
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/login/web/login")
    Observable<LoginRsp> login(@Body LoginReq userName);

    /**
     * 退出登录
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/logout")
    Observable<EmptyRsp> logout();

    //--------------------------------------------------忘记密码---------------------------------------------------
    /**
     * 验证手机验证码
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/login/web/phone/checkCode")
    Observable<ModifyPwdVerifyCodeRsp> checkPhoneCodeForForgetPwd(@Body CheckPhoneCodeReq checkPhoneCodeReq);

    /**
     * Under /api/eits/, so this code check goes to the stored BASE_URL host, while
     * checkPhoneCodeForForgetPwd takes the same CheckPhoneCodeReq body type, stays on the default
     * host and returns a ModifyPwdVerifyCodeRsp instead of an EmptyRsp.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/phone/verify/code/login") //根据验证码登录时校验验证码是否正确
    Observable<EmptyRsp> checkPhoneCodeWhenLogin(@Body CheckPhoneCodeReq checkPhoneCodeReq);

    /**
     * Asks the server to send a code, and the reply is only an EmptyRsp; sendVerifyCodeWhenLogin
     * takes the same PhoneVerifyCodeReq type but, being under /api/eits/, goes to the stored host.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/login/web/phone/verifyCode")
    Observable<EmptyRsp> getPhoneCodeForForgetPwd(@Body PhoneVerifyCodeReq phoneVerifyCodeReq);

    /**
     * 修改密码，忘记密码
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/login/web/changePwd")
    Observable<EmptyRsp> modifyPwdForForget(@Body ModifyPwdForForgetReq modifyPwdForForgetReq);

    /**
     * 获取手机验证码
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/phone/verifyCode")
    Observable<EmptyRsp> sendVerifyCodeWhenLogin(@Body PhoneVerifyCodeReq phoneVerifyCodeReq);

    //-------------------------------------------------用户注册模块开始--------------------------------------------------
    /**
     * 获取手机验证码
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/user/phone/verifyCode")
    Observable<EmptyRsp> sendVerifyCodeWhenRegister(@Body PhoneCodeForRegister phoneCode);

    /**
     * 验证获取手机验证码
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/user/phone/checkCode")
    Observable<EmptyRsp> checkPhoneCodeWhenRegister(@Body CheckPhoneCodeForRegisterReq checkPhoneCodeForRegisterReq);

    //-------------------------------------------------用户模块开始--------------------------------------------------
    /**
     * 获取用户信息
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/user/basic/get")
    Observable<UserInfo> getUserInfo();

    /**
     * 获取项目id
     */
    @POST("/api/eits/v1/user/detail/get")
    Observable<ProjectIdRsp> getProjectId(@Body ProjectIdReq projectIdReq);

    //-------------------------------------------------个人注册开始-------------------------------------------------
    /**
     * 获取手机验证码-个人
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/yuser/openapi/v1/personal/user/phone/getPhoneVerifyCode")
    Observable<EmptyRsp> sendVerifyCodeWhenPersonalRegister(@Body PhoneCodeForRegister phoneCode);

    /**
     * 注册个人账号-个人
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/yuser/openapi/v1/personal/save")
    Observable<EmptyRsp> registerPersonalAccount(@Body RegisterReq registerReq);
}
