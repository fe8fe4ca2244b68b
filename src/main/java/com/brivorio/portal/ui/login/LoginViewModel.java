/*
 * Drives the login screen: it checks the typed username and password, signs in through
 * DataManager, then either fetches a project id or the menu list, and finally sends the navigator
 * to phone verification or the portal. The view gets results in two ways: through the navigator's
 * loading and navigation calls, and through LiveData for messages, error codes and the debug
 * toggle. A verify-code call stores an id in a public field. A five-tap gesture toggles a debug
 * mode. If an H5 address is entered before login, the mode is saved per user and the address is
 * copied into MetaDataConstant. Every subscription is added to the inherited composite disposable.
 */
package com.brivorio.portal.ui.login;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.http.HttpError;
import com.mellera.http.Msg;
import com.brivorio.core.user.data.remote.bean.LoginRsp;
import com.brivorio.core.user.data.remote.bean.ProjectIdRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginViewModel extends BaseViewModel<LoginNavigator> {
    /**
     * Messages and codes are set with postValue, so the Rx callbacks below may update them from
     * any thread; observers see only the latest value if several are posted before delivery.
     */
    public MutableLiveData<String> msgLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorCodeLiveData = new MutableLiveData<>();
    /**
     * Emits the new debug state each time openDebug completes a five-tap sequence.
     */
    public MutableLiveData<Boolean> debug = new MutableLiveData<>();

    /**
     * Registration is shown only when the configured user type is exactly "0".
     */
    public boolean showRegister = MetaDataConstant.getUserType().equals("0");
    /**
     * 输入的用户名
     */
    public String username;
    /**
     * 输入的密码
     */
    public String password;
    /**
     * H5地址
     */
    public String h5Address;
    /**
     * 校验码ID
     */
    public String verifyCode;
    /**
     * 开关
     */
    private boolean needAuth;

    private DataManager mDataManager;
    /**
     * Current debug state; openDebug flips it and mirrors it into debug.
     */
    private boolean mDebug = false;
    /**
     * Uptime timestamps of the last five openDebug taps, oldest first; it starts as zeros, so the
     * first four taps cannot trigger unless device uptime is under two seconds.
     */
    private long[] mHits = new long[5];

    public LoginViewModel(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * 登录
     *
     * @param v
     * @param username
     * @param password
     * @param verifyCodeId
     */
    public void login(final View v, String username, String password, String verifyCodeId) {
        // The trimmed values are used for both validation and the request, so input made only of
        // spaces is rejected as empty.
        username = username.trim();
        password = password.trim();

        // When validation fails, nothing is sent and no loading dialog appears; checkFormData
        // posts the prompt itself.
        if (checkFormData(username, password)) {
            KeyboardUtils.hideSoftInput(v);
            getNavigator().showLoading(Utils.getApp().getString(R.string.b_portal_login_loading));

            // The parameter was reassigned above, so the lambdas need this effectively final copy;
            // it keys the per-user debug flag.
            final String finalUsername = username;
            Disposable subscribe = mDataManager.login(username, password, verifyCodeId)
                    .subscribe(
                            loginInfo -> {
                                // With no project id configured, the flow finishes right after
                                // login (for user type "1" the project id is also fetched);
                                // otherwise the menu list must load before navigation.
                                if (TextUtils.isEmpty(MetaDataConstant.getProjectId())) {
                                    // 如果===1的情况调用获取项目Id接口
                                    if ("1".equals(MetaDataConstant.getUserType())) {
                                        // The project id request is fired without waiting;
                                        // navigation below goes ahead whatever its outcome, and
                                        // its errors are only printed.
                                        Disposable projectId = mDataManager.getProjectId().subscribe(
                                                new Consumer<ProjectIdRsp>() {
                                                    @Override
                                                    public void accept(ProjectIdRsp projectIdRsp) throws Exception {

                                                    }
                                                }, throwable -> throwable.printStackTrace()
                                        );
                                        getCompositeDisposable().add(projectId);
                                    }

                                    ((LoginNavigator) getNavigator()).dismissLoading();
                                    // The flag is keyed by username plus "CORE_DEBUG_MODE" in the
                                    // "SP_CORE_CACHE" store, e.g. user admin gets key
                                    // adminCORE_DEBUG_MODE: false when no H5 address was entered,
                                    // true otherwise.
                                    if (TextUtils.isEmpty(h5Address)) {
                                        SPUtils.getInstance("SP_CORE_CACHE", 0)
                                                .put(finalUsername + "CORE_DEBUG_MODE", false);
                                    } else {
                                        SPUtils.getInstance("SP_CORE_CACHE", 0)
                                                .put(finalUsername + "CORE_DEBUG_MODE", true);
                                        // Only a non-empty address replaces the global one; an
                                        // empty field leaves any existing
                                        // MetaDataConstant.h5Address as it was.
                                        MetaDataConstant.h5Address = h5Address;
                                    }

                                    // Users whose phone check reads as unverified go to phone
                                    // verification instead of the portal.
                                    if ("未认证".equals(loginInfo.getUserInfo().getPhoneCheck())) {
                                        ((LoginNavigator) getNavigator()).goToPhoneCheck();
                                    } else {
                                        ((LoginNavigator) getNavigator()).goToPortalActivity();
                                    }

                                } else {
                                    // 获取菜单接口
                                    Disposable subscribe1 = mDataManager.requestMenuList()
                                            .subscribe(menuRsp -> {
                                                        ((LoginNavigator) getNavigator()).dismissLoading();
                                                        // These are the same debug-flag and navigation steps
                                                        // as in the no-project-id branch, but they run only
                                                        // after the menu list loads.
                                                        if (TextUtils.isEmpty(h5Address)) {
                                                            SPUtils.getInstance("SP_CORE_CACHE", 0)
                                                                    .put(finalUsername + "CORE_DEBUG_MODE", false);
                                                        } else {
                                                            SPUtils.getInstance("SP_CORE_CACHE", 0)
                                                                    .put(finalUsername + "CORE_DEBUG_MODE", true);
                                                            MetaDataConstant.h5Address = h5Address;
                                                        }

                                                        if ("未认证".equals(loginInfo.getUserInfo().getPhoneCheck())) {
                                                            ((LoginNavigator) getNavigator()).goToPhoneCheck();
                                                        } else {
                                                            ((LoginNavigator) getNavigator()).goToPortalActivity();
                                                        }
                                                    }
                                                    , throwable -> {
                                                        ((LoginNavigator) getNavigator()).dismissLoading();
                                                        try {
                                                            // If the throwable is not an HttpError, or its body
                                                            // is missing, this throws and falls to the catch,
                                                            // which shows the throwable's own message instead.
                                                            Msg<Object> msg = (Msg<Object>) ((HttpError) throwable).body;
                                                            String code = msg.getCode();
                                                            // Code "400" becomes "4400" unless the message is
                                                            // the token-acquisition error text; e.g. 400 with
                                                            // any other message posts 4400, so observers can
                                                            // tell the two cases apart.
                                                            if ("400".equals(code) && !"获取artemis token异常".equals(msg.getMsg())) {
                                                                code = "4400";
                                                            }
                                                            errorCodeLiveData.postValue(code);
                                                            msgLiveData.postValue(msg.getMsg());
                                                            // When the error body carries a LoginRsp, its
                                                            // Authorization is written to the default SPUtils
                                                            // store.
                                                            if (msg.getData() != null) {
                                                                if (msg.getData() instanceof LoginRsp) {
                                                                    LoginRsp rsp = (LoginRsp) msg.getData();
                                                                    // 再次保存
                                                                    SPUtils.getInstance().put("Authorization", rsp.getAuthorization());
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            ((LoginNavigator) getNavigator()).dismissLoading();
                                                            e.printStackTrace();
                                                            msgLiveData.postValue(throwable.getMessage());
                                                        }
                                                    });
                                    // Tracked in the composite disposable alongside the outer
                                    // login subscription.
                                    getCompositeDisposable().add(subscribe1);
                                }
                            }
                            , throwable -> {
                                ((LoginNavigator) getNavigator()).dismissLoading();
                                try {
                                    Msg<Object> msg = (Msg<Object>) ((HttpError) throwable).body;
                                    String code = msg.getCode();
                                    // Login failures use the same mapping as menu failures: 400
                                    // becomes 4400 except for the token-error message, then the
                                    // code and message are posted.
                                    if ("400".equals(code) && !"获取artemis token异常".equals(msg.getMsg())) {
                                        code = "4400";
                                    }
                                    errorCodeLiveData.postValue(code);
                                    msgLiveData.postValue(msg.getMsg());
                                    if (msg.getData() != null) {
                                        if (msg.getData() instanceof LoginRsp) {
                                            LoginRsp rsp = (LoginRsp) msg.getData();
                                            // 再次保存
                                            SPUtils.getInstance().put("Authorization", rsp.getAuthorization());
                                        }
                                    }
                                } catch (Exception e) {
                                    ((LoginNavigator) getNavigator()).dismissLoading();
                                    e.printStackTrace();
                                    msgLiveData.postValue(throwable.getMessage());
                                }
                            });

            // The login subscription is registered here; the nested requests add their own
            // subscriptions when they start.
            getCompositeDisposable().add(subscribe);
        }
    }

    /**
     * 校验码校验
     */
    public void checkVerifyCode() {
        // Uses the username field rather than a trimmed login argument, so the view must set it
        // first; on success the returned id is kept in verifyCode and a success string is posted.
        Disposable subscribe = mDataManager.verifyCode(username)
                .subscribe(rsp -> {
                    // 保存verifyCodeId
                    verifyCode = rsp.getVerifyCodeId();
                    msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_check_slide_success));
                }, throwable -> msgLiveData.postValue(throwable.getMessage()));
        getCompositeDisposable().add(subscribe);
    }

    /**
     * 检查用户名、密码
     *
     * @param username
     * @param password
     */
    private boolean checkFormData(String username, String password) {

        // Username is checked first, so when both fields are empty only the username prompt is
        // posted.
        if (TextUtils.isEmpty(username)) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pls_input_username));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pls_input_password));
            return false;
        }
        return true;
    }

    /**
     * 开启调试入口
     */
    public void openDebug() {
        // 每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // 为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // 连续点击5次，且两秒内
        if (mHits[mHits.length - 1] - mHits[0] < 2000L) {
            // Example: taps at uptime 1000, 1400, 1800, 2200 and 2600 give 2600 - 1000 = 1600 <
            // 2000, so the mode toggles; clearing the array means the next toggle needs five new
            // taps.
            mHits = new long[5];
            if (mDebug) {
                // Leaving debug mode clears the global H5 address that login may have set.
                MetaDataConstant.h5Address = "";
            }
            mDebug = !mDebug;
            debug.postValue(mDebug);
        }
    }
}
