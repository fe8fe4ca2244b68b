/*
 * Holds the registration form state and runs its two network steps through DataManager: requesting
 * a verification code for the phone and registering the account. RegisterActivity reads mPhone,
 * code and mPassword directly, and they must be set before the requests run. Results reach the
 * screen as msgLiveData messages, a per-second countdown in timeLiveData, and RegisterNavigator
 * calls for loading and leaving.
 */
package com.brivorio.portal.ui.password;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.brivorio.mobile.base.http.EmptyRsp;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 注册页面
 */

public class RegisterViewModel extends BaseViewModel<RegisterNavigator> {
    public String mPhone = "";
    public String code = "";
    public String mPassword = "";
    public MutableLiveData<String> msgLiveData = new MutableLiveData<>();
    public MutableLiveData<Long> timeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> agreeClause = new MutableLiveData<>();
    private DataManager mDataManager;

    public RegisterViewModel(DataManager mDataManager) {
        this.mDataManager = mDataManager;
        // Starts as false, so agreeClause.getValue() is non-null when callers unbox it.
        this.agreeClause.setValue(false);
    }

    public void changeChecked(View view) {
        if (agreeClause.getValue()) {
            setAgreeClause(false);
        } else {
            setAgreeClause(true);
        }
    }

    public void setAgreeClause(boolean agreeClause) {
        // postValue applies later on the main thread, so reading agreeClause right after this call
        // still returns the old value.
        this.agreeClause.postValue(agreeClause);
    }

    /**
     * 注册请求发送验证码
     */
    public void sendCodeRequest() {
        // Only the length is checked here, while RegisterActivity also requires the leading 1
        // before calling.
        if (mPhone.length() != 11) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_phone_input_exact_phone));
            return;
        }
        Observable<EmptyRsp> observable = mDataManager.sendPhoneCodeWhenPersonalRegister(mPhone);
        // A null observable from DataManager turns this into a silent no-op.
        if (observable != null) {
            Disposable disposable = observable
                    .flatMap((Function<EmptyRsp, ObservableSource<Long>>) rsp -> {
                        msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_phone_get_code_success));
                        return Observable.interval(0, 1, TimeUnit.SECONDS).take(60L);
                    })
                    .subscribe((time) -> timeLiveData.postValue(time), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            msgLiveData.postValue(error.getMessage());
                        }
                    });
            getCompositeDisposable().add(disposable);
        }

    }

    /**
     * 注册
     */
    public void registerRequest() {
        // Loading is shown before subscribing and dismissed on both success and error. mPhone
        // fills both the first and the third argument of the call.
        getNavigator().showLoading("");
        Disposable disposable = mDataManager.registerPersonalAccount(mPhone, mPassword, mPhone, code)
                .subscribe((rsp) -> {
                    getNavigator().dismissLoading();
                    msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_register_success));
                    // Called only after the success message is posted, so the message is queued
                    // before the screen is left.
                    getNavigator().goBackToLoginActivity();
                }, (error) -> {
                    getNavigator().dismissLoading();
                    msgLiveData.postValue(error.getMessage());
                });
        getCompositeDisposable().add(disposable);

    }
}
