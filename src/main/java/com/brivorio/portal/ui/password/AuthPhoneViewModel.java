/*
 * Holds the phone number and code of the verification screen and runs its network calls through
 * DataManager. Each request shows loading through the navigator, then either reports an error
 * through msgLiveData or moves the flow on. A sent code starts a 60-tick countdown in
 * timeLiveData, and a verified code leads to password reset or the portal. Each subscription is
 * added to the base class's composite disposable.
 */
package com.brivorio.portal.ui.password;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.brivorio.mobile.base.http.EmptyRsp;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class AuthPhoneViewModel extends BaseViewModel<AuthPhoneNavigator> {

    /**
     * Read by the activity for validation and sent with every request; empty by default, so the
     * length checks work before any input.
     */
    public String mPhone = "";
    public String code = "";
    private DataManager mDataManager;
    public MutableLiveData<String> msgLiveData = new MutableLiveData<>();
    public MutableLiveData<Long> timeLiveData = new MutableLiveData<>();

    public AuthPhoneViewModel(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * 发送验证码请求
     *
     * @param type 0：忘记密码 1：手机登录 2：注册
     */
    public void sedCodeRequest(int type) {
        // Repeats the activity's 11-character check, so a call from anywhere else still gets the
        // error message instead of a request.
        if (mPhone.length() != 11) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_phone_input_exact_phone));
            return;
        }
        Observable<EmptyRsp> observable = null;
        if (AuthPhoneActivity.PHONE_REGISTER == type) {
            //手机注册
            observable = mDataManager.sendPhoneCodeWhenRegister(mPhone);
        } else if (type == AuthPhoneActivity.FORGET_PWD) {
            //忘记密码
            observable = mDataManager.getPhoneCodeForForgetPwd(mPhone);
        }
        // Only PHONE_REGISTER and FORGET_PWD pick an endpoint; for any other type the observable
        // stays null and nothing is sent or shown.
        if (observable != null) {
            getNavigator().showLoading("");
            Disposable disposable = observable
                    .flatMap((Function<EmptyRsp, ObservableSource<Long>>) rsp -> {
                        msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_phone_get_code_success));
                        return Observable.interval(0, 1, TimeUnit.SECONDS).take(60);
                    })
                    .subscribe(aLong -> {
                        // dismissLoading runs on each of the 60 ticks; postValue hands each tick
                        // to the main thread for the activity's observer.
                        getNavigator().dismissLoading();
                        timeLiveData.postValue(aLong);
                    }, throwable -> {
                        getNavigator().dismissLoading();
                        msgLiveData.postValue(throwable.getMessage());
                    });
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * 校验忘记密码验证码
     */
    public void checkPhoneForget() {
        getNavigator().showLoading("");
        Disposable disposable = mDataManager
                .checkPhoneCodeForForgetPwd(mPhone, code)
                .subscribe(modifyPwdVerifyCodeRsp -> {
                    getNavigator().dismissLoading();
                    msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_phone_register_success));
                    // The verify code returned by the server, not the SMS code, is what
                    // ModifyPwdActivity later hands to modifyPwdForget.
                    getNavigator().goToModifyPwd(modifyPwdVerifyCodeRsp.getVerifyCode());
                }, throwable -> {
                    getNavigator().dismissLoading();
                    msgLiveData.postValue(throwable.getMessage());
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * 注册时，检验手机验证码
     */
    public void checkPhoneRegister(String userName, String password) {
        getNavigator().showLoading("");
        Disposable disposable = mDataManager
                .checkPhoneCodeWhenRegister(userName, password, mPhone, code)
                .subscribe(emptyRsp -> {
                    getNavigator().dismissLoading();
                    getNavigator().goToPortalActivity();
                }, throwable -> {
                    getNavigator().dismissLoading();
                    msgLiveData.postValue(throwable.getMessage());
                });
        getCompositeDisposable().add(disposable);
    }
}
