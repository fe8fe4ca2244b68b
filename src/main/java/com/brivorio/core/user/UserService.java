/*
 * Wraps the account backend. Each method builds a request from configuration values and stored
 * preferences, calls ApiService, and returns an Observable that is subscribed on a new thread and
 * observed on the Android main thread. Login chains the challenge code, credential login, token
 * and user-info calls, then the app configuration request, and writes the authorization value,
 * token, URLs and user identity into default SharedPreferences along the way. getUserName,
 * getUserId and getUserInfo read those stored keys back, and logout clears part of them. The
 * password-change and registration-check flows also fetch a challenge code first and combine its
 * salt and code with the password.
 */
package com.brivorio.core.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mellera.frame.router.Router;
import com.mellera.http.MelleraHttp;
import com.brivorio.core.config.ConfigService;
import com.brivorio.core.user.bean.LoginInfo;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.user.data.remote.ApiService;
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
import com.brivorio.core.user.intr.IUserService;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.core.utils.PwdEncryptUtil;
import com.brivorio.core.utils.Utils;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UserService implements IUserService {
    private static final String TAG = UserService.class.getSimpleName();

    /**
     * Created on first use by whichever network method runs first and reused afterwards; every
     * network method repeats the same null check before calling it.
     */
    private ApiService apiService;

    /**
     * Read once from MetaDataConstant when the singleton is built. The registration-code and
     * registerPersonalAccount methods call MetaDataConstant.getProductCode() again instead of
     * using this copy.
     */
    private String productCode;

    private static volatile UserService instance;

    private UserService() {
        productCode = MetaDataConstant.getProductCode();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance
     * once it is assigned, and the second null check inside the lock stops two threads from both
     * constructing one.
     */
    public static UserService getInstance() {
        if (instance == null) {
            synchronized (UserService.class) {
                if (instance == null) {
                    instance = new UserService();
                }
            }
        }

        return instance;
    }

    @Override
    public String getUserName() {
        // Written by login and reset to an empty string by logout; it also prefixes the project-id
        // cache key in getProjectId.
        return SPUtils.getInstance().getString("user_name", "");
    }

    @Override
    public String getUserId() {
        // Written by login from the user info response; logout does not clear this key.
        return SPUtils.getInstance().getString("user_id");
    }

    @Override
    public Observable<ProjectIdRsp> getProjectId() {
        // The first use creates the ApiService from the MelleraHttp client; later calls in any
        // method reuse that same object.
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        com.brivorio.core.user.data.remote.bean.ProjectIdReq projectIdReq = new ProjectIdReq();
        projectIdReq.productCode = productCode;
        projectIdReq.appCode = MetaDataConstant.getAppCode();
        projectIdReq.userId = getUserId();
        // The projectId from the response is cached under the user name followed by PROJECT_ID, so
        // user "alice" gives the key "alicePROJECT_ID" and each account keeps its own entry. The
        // write happens in map, before results switch to the main thread.
        return apiService.getProjectId(projectIdReq)
                .map(new Function<ProjectIdRsp, ProjectIdRsp>() {
                    @Override
                    public ProjectIdRsp apply(ProjectIdRsp projectIdRsp) throws Exception {
                        SPUtils.getInstance("SP_CORE_CACHE").put(getUserName() + "PROJECT_ID", projectIdRsp.projectId);
                        return projectIdRsp;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public UserInfo getUserInfo() {
        // The default "{}" makes Gson build an empty UserInfo when nothing is stored, so the field
        // assignments below have an object to write to.
        String userInfo = SPUtils.getInstance().getString("user_info", "{}");
        UserInfo userInfo1 = GsonUtils.fromJson(userInfo, UserInfo.class);
        // These fields come from the separate keys written at login and override whatever the
        // stored JSON held for them. apiUrl is taken from the HTTP client's current base URL, not
        // from storage.
        userInfo1.userName = SPUtils.getInstance().getString("user_name", "");
        userInfo1.authorization = SPUtils.getInstance().getString("Authorization", "");
        userInfo1.accessToken = SPUtils.getInstance().getString("access_token", "");
        userInfo1.artemisUrl = SPUtils.getInstance().getString("base_url", "");
        userInfo1.apiUrl = MelleraHttp.getInstance().getBaseUrl().toString();
        return userInfo1;
    }

    @Override
    public Observable<UserInfo> requestUserInfo() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        // Issues the same call with the same threading as getUserInfoFromNet. Neither method
        // stores the result, unlike the login chain.
        return apiService.getUserInfo().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UserInfo> getUserInfoFromNet() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        return apiService.getUserInfo().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<InfoShowRsp> infoShow(InfoShowReq req) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // The backend address comes from MetaDataConstant and is passed to ApiService with each
        // call, rather than relying on the HTTP client's base URL.
        String baseUrl = MetaDataConstant.getUpperApplicationBaseUrl();
        return apiService.infoShow(baseUrl, req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LoginInfo> login(String name, String pwd, String captcha) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        // A challenge request carries the name, product code and user type. The project id is
        // added only when the metadata value is non-empty, and the later challenge-based methods
        // follow the same pattern.
        ChallengeCodeReq challengeCodeReq = new ChallengeCodeReq();
        challengeCodeReq.setName(name);
        challengeCodeReq.setProductCode(productCode);
        challengeCodeReq.setType(MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            challengeCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }


        // Created once per login() call and filled in by the later steps through their closures.
        // It is also the value finally emitted, so subscribing to the same Observable again reuses
        // and overwrites this object.
        LoginInfo loginInfo = new LoginInfo();

        return apiService.getChallengeCode(challengeCodeReq)
                .flatMap((Function<ChallengeCodeRsp, ObservableSource<LoginRsp>>) rsp -> {
                    // The password is hashed twice. First it takes SHA-256 of the password plus
                    // the server salt as lowercase hex, then SHA-256 of that plus the challenge
                    // vCode, lowercased again. With password p, salt s and code v, the server
                    // receives lower(sha256(lower(sha256(p+s)) + v)), so the plain password is not
                    // sent.
                    String ePwd = EncryptUtils.encryptSHA256ToString(
                            EncryptUtils.encryptSHA256ToString(pwd + rsp.getSalt()).toLowerCase() +
                                    rsp.getVCode()).toLowerCase();
                    LoginReq loginReq = new LoginReq();
                    loginReq.setCodeId(rsp.getCodeId());
                    loginReq.setName(name);
                    loginReq.setPassword(ePwd);
                    loginReq.setProductCode(productCode);
                    loginReq.setType(MetaDataConstant.getUserType());
                    // The expiry value is passed as given. Here the project id is set
                    // unconditionally, unlike in the challenge request.
                    loginReq.setExpired(10080);
                    loginReq.setVerifyCodeId(captcha);
                    loginReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
                    return apiService.login(loginReq);
                })
                .flatMap((Function<LoginRsp, ObservableSource<ArtemisTokenRsp>>) rsp -> {
                    // The authorization value and user name are stored before the token call, so
                    // if a later step fails they remain stored.
                    SPUtils.getInstance().put("Authorization", rsp.getAuthorization());
                    SPUtils.getInstance().put("user_name", name);
                    return apiService.getArtemisToken();
                })
                .flatMap((Function<ArtemisTokenRsp, ObservableSource<UserInfo>>) rsp -> {
                    loginInfo.setArtemisTokenRsp(rsp);
                    // A slash is appended to the token service URL, so "x" becomes "x/", and it is
                    // saved as base_url. The access token is saved too, and the current time in
                    // milliseconds goes under refresh_access_token_time.
                    String baseUrl = loginInfo.getArtemisTokenRsp().getArtemis_url() + "/";
                    SPUtils.getInstance().put("refresh_access_token_time", System.currentTimeMillis());
                    SPUtils.getInstance().put("access_token", loginInfo.getArtemisTokenRsp().getAccess_token());
                    SPUtils.getInstance().put("base_url", baseUrl);
                    return apiService.getUserInfo();
                })
                .flatMap(rsp -> {
                    // The user id and the full response as JSON are stored, which feeds getUserId
                    // and getUserInfo. The app configuration list is then requested as the final
                    // network step.
                    SPUtils.getInstance().put("user_id", rsp.getId());
                    SPUtils.getInstance().put("user_info", GsonUtils.toJson(rsp));
                    loginInfo.setUserInfo(rsp);
                    return ConfigService.getInstance().requestAppConfigList();
                })
                .map(appConfigs -> loginInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> logout() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Local credentials are cleared only after the server call emits a response; if it errors,
        // the stored values stay. user_id and user_info are not cleared here.
        return apiService.logout()
                .map(new Function<EmptyRsp, EmptyRsp>() {
                    @Override
                    public EmptyRsp apply(EmptyRsp emptyRsp) throws Exception {
                        SPUtils.getInstance().put("Authorization", "");
                        SPUtils.getInstance().put("access_token", "");
                        SPUtils.getInstance().put("base_url", "");
                        SPUtils.getInstance().put("user_name", "");
                        // After the keys are cleared, the /video/logout route is invoked through
                        // the router with an empty Bundle.
                        Router.callMethod("/video/logout", new Bundle());
                        return emptyRsp;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<VerifyCodeRsp> verifyCode(String name) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Builds the same challenge-shaped request as login but sends it to the verifyCode
        // endpoint and returns that response unchanged.
        ChallengeCodeReq challengeCodeReq = new ChallengeCodeReq();
        challengeCodeReq.setName(name);
        challengeCodeReq.setProductCode(productCode);
        challengeCodeReq.setType(MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            challengeCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.verifyCode(challengeCodeReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> modifyPwd(String name, String newPwd) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        ChallengeCodeReq challengeCodeReq = new ChallengeCodeReq();
        challengeCodeReq.setName(name);
        challengeCodeReq.setProductCode(productCode);
        challengeCodeReq.setType(MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            challengeCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        // Fetches a challenge first; its salt, vCode and codeId feed the cipher and request in the
        // next step.
        return apiService.getChallengeCode(challengeCodeReq)
                .flatMap(new Function<ChallengeCodeRsp, ObservableSource<EmptyRsp>>() {
                    @Override
                    public ObservableSource<EmptyRsp> apply(ChallengeCodeRsp challengeCodeRsp) throws Exception {
                        // A fresh salt from Utils.get16Slat is made on each call. PwdEncryptUtil
                        // combines the new password with it and with the server's salt and vCode,
                        // and the local salt is sent in the request next to the cipher.
                        String s = Utils.get16Slat();
                        String cipher = PwdEncryptUtil.getNewPwdCipher(newPwd, s, challengeCodeRsp.getSalt(), challengeCodeRsp.getVCode());
                        ModifyPwdReq modifyPwdReq = new ModifyPwdReq();
                        modifyPwdReq.setCodeId(challengeCodeRsp.getCodeId());
                        modifyPwdReq.setNewPwd(cipher);
                        modifyPwdReq.setSalt(s);
                        return apiService.modifyPwd(modifyPwdReq);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> modifyPwdForForget(String name, String newPwd, String verifyCode) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        ChallengeCodeReq challengeCodeReq = new ChallengeCodeReq();
        challengeCodeReq.setName(name);
        challengeCodeReq.setProductCode(productCode);
        challengeCodeReq.setType(MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            challengeCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.getChallengeCode(challengeCodeReq)
                .flatMap(new Function<ChallengeCodeRsp, ObservableSource<EmptyRsp>>() {
                    @Override
                    public ObservableSource<EmptyRsp> apply(ChallengeCodeRsp challengeCodeRsp) throws Exception {
                        String s = Utils.get16Slat();
                        // Builds the cipher the same way as modifyPwd, and also sends the code the
                        // user received, the product code and the user type.
                        String cipher = PwdEncryptUtil.getNewPwdCipher(newPwd, s, challengeCodeRsp.getSalt(), challengeCodeRsp.getVCode());
                        ModifyPwdForForgetReq modifyPwdForForgetReq = new ModifyPwdForForgetReq();
                        modifyPwdForForgetReq.setCodeId(challengeCodeRsp.getCodeId());
                        modifyPwdForForgetReq.setSalt(s);
                        modifyPwdForForgetReq.setPassword(cipher);
                        modifyPwdForForgetReq.setProductCode(productCode);
                        modifyPwdForForgetReq.setSalt(s);
                        modifyPwdForForgetReq.setVerifyCode(verifyCode);
                        modifyPwdForForgetReq.setType(MetaDataConstant.getUserType());
                        return apiService.modifyPwdForForget(modifyPwdForForgetReq);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> sendPhoneCodeWhenLogin(String phone) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        // Product code and user type go in through the constructor; the project id is optional, as
        // in the challenge requests.
        PhoneVerifyCodeReq phoneCodeReq = new PhoneVerifyCodeReq(phone, productCode, MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            phoneCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.sendVerifyCodeWhenLogin(phoneCodeReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> getPhoneCodeForForgetPwd(String phone) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }

        // Sends the same request shape as sendPhoneCodeWhenLogin, but to the forgot-password
        // endpoint.
        PhoneVerifyCodeReq phoneCodeReq = new PhoneVerifyCodeReq(phone, productCode, MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            phoneCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.getPhoneCodeForForgetPwd(phoneCodeReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ModifyPwdVerifyCodeRsp> checkPhoneCodeForForgetPwd(String phone, String verifyCode) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Checks the received code for the forgot-password flow and returns a
        // ModifyPwdVerifyCodeRsp rather than an EmptyRsp.
        CheckPhoneCodeReq checkPhoneCodeReq = new CheckPhoneCodeReq();
        checkPhoneCodeReq.setPhone(phone);
        checkPhoneCodeReq.setType(MetaDataConstant.getUserType());
        checkPhoneCodeReq.setProductCode(productCode);
        checkPhoneCodeReq.setCode(verifyCode);
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            checkPhoneCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.checkPhoneCodeForForgetPwd(checkPhoneCodeReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> sendPhoneCodeWhenRegister(String phone) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Only the phone number and product code are set; no user type or project id goes into
        // registration-code requests.
        PhoneCodeForRegister phoneCodeForRegister = new PhoneCodeForRegister();
        phoneCodeForRegister.setPhoneNo(phone);
        phoneCodeForRegister.setProductCode(MetaDataConstant.getProductCode());
        return apiService.sendVerifyCodeWhenRegister(phoneCodeForRegister)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> sendPhoneCodeWhenPersonalRegister(String phone) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Same request as sendPhoneCodeWhenRegister, sent to the personal-registration endpoint.
        PhoneCodeForRegister phoneCodeForRegister = new PhoneCodeForRegister();
        phoneCodeForRegister.setPhoneNo(phone);
        phoneCodeForRegister.setProductCode(MetaDataConstant.getProductCode());
        return apiService.sendVerifyCodeWhenPersonalRegister(phoneCodeForRegister)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> checkPhoneCodeWhenLogin(String phone, String verifyCode) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Login counterpart of checkPhoneCodeForForgetPwd: same fields and the same optional
        // project id, answered by an EmptyRsp.
        CheckPhoneCodeReq checkPhoneCodeReq = new CheckPhoneCodeReq();
        checkPhoneCodeReq.setPhone(phone);
        checkPhoneCodeReq.setCode(verifyCode);
        checkPhoneCodeReq.setProductCode(productCode);
        checkPhoneCodeReq.setType(MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            checkPhoneCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.checkPhoneCodeWhenLogin(checkPhoneCodeReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> checkPhoneCodeWhenRegister(String userName, String pwd, String phone, String verifyCode) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        ChallengeCodeReq challengeCodeReq = new ChallengeCodeReq();
        challengeCodeReq.setName(userName);
        challengeCodeReq.setProductCode(productCode);
        challengeCodeReq.setType(MetaDataConstant.getUserType());
        if (!MetaDataConstant.getProjectIdOnlyMetaData().isEmpty()) {
            challengeCodeReq.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        return apiService.getChallengeCode(challengeCodeReq)
                .flatMap(new Function<ChallengeCodeRsp, ObservableSource<EmptyRsp>>() {
                    @Override
                    public ObservableSource<EmptyRsp> apply(ChallengeCodeRsp challengeCodeRsp) throws Exception {
                        CheckPhoneCodeForRegisterReq req = new CheckPhoneCodeForRegisterReq();
                        // The password is hashed exactly as in login against this challenge and
                        // sent as oldPwd, together with the phone number, code id and verification
                        // code.
                        String ePwd = EncryptUtils.encryptSHA256ToString(
                                EncryptUtils.encryptSHA256ToString(pwd + challengeCodeRsp.getSalt()).toLowerCase() +
                                        challengeCodeRsp.getVCode()).toLowerCase();
                        req.setPhoneNo(phone);
                        req.setOldPwd(ePwd);
                        req.setCodeId(challengeCodeRsp.getCodeId());
                        req.setVerifyCode(verifyCode);
                        return apiService.checkPhoneCodeWhenRegister(req);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> registerPersonalAccount(String userName, String pwd, String phone, String verifyCode) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        RegisterReq req = new RegisterReq();
        req.setUserName(userName);
        // There is no challenge round trip here. A locally generated salt builds the cipher
        // through PwdEncryptUtil.getRegisterPwdCipher and is sent in the same request.
        String slat = Utils.get16Slat();
        req.setPassword(PwdEncryptUtil.getRegisterPwdCipher(pwd, slat));
        req.setPhoneNo(phone);
        // TextUtils.isEmpty also treats null as empty, unlike the String.isEmpty checks in the
        // other methods.
        if (!TextUtils.isEmpty(MetaDataConstant.getProjectIdOnlyMetaData())) {
            req.setProjectId(MetaDataConstant.getProjectIdOnlyMetaData());
        }
        req.setProductCode(MetaDataConstant.getProductCode());
        req.setVerifyCode(verifyCode);
        req.setSalt(slat);
        // Both expiry values are passed to the server as given.
        req.setExpired(30);
        req.setRefreshExpired(1440);
        return apiService.registerPersonalAccount(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> checkToken() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Returns the server's answer for the current token; nothing is stored or cleared locally.
        return apiService.checkToken()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EmptyRsp> unregisterAccount() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // As in infoShow, the backend address is passed with the call. Unlike logout, no stored
        // credentials are touched here.
        return apiService.unregisterAccount(MetaDataConstant.getUpperApplicationBaseUrl()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
