/*
 * Validates a new login password held in mNewPwd and mConfirmPwd and, if it passes, asks
 * DataManager to change it, either for a user who knows the old password or through the
 * forgotten-password flow. Both entry points run the same checkPwd rules. Any rejection or server
 * error is posted as text to msgLiveData, and success posts a message plus "200" to
 * modifyResultCode. Both fields must be set before either method is called, and each subscription
 * is kept in the base view model's composite disposable.
 */
package com.brivorio.portal.ui.password;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;
import com.brivorio.portal.utils.PasswordLevelUtil;

import io.reactivex.disposables.Disposable;

/**
 * 修改登录密码
 */

public class ModifyPwdViewModel extends BaseViewModel {
    public String mNewPwd = "";
    public String mConfirmPwd = "";
    public MutableLiveData<String> msgLiveData = new MutableLiveData<>();
    //修改登录密码成功标志
    public MutableLiveData<String> modifyResultCode = new MutableLiveData<>();
    private DataManager mDataManager;

    public ModifyPwdViewModel(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * 个人版用户 修改密码
     */
    public void modifyPwd(String userName, String oldPwd) {
        // Nothing is sent unless checkPwd accepts, and a rejection has already posted its own
        // message.
        if (checkPwd(userName, oldPwd, mNewPwd, mConfirmPwd)) {
            Disposable disposable = mDataManager.modifyPwd(userName, mNewPwd)
                    .subscribe(rsp -> {
                                msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pwd_modify_success));
                                modifyResultCode.postValue("200");
                            },
                            (error) -> msgLiveData.postValue(error.getMessage()));

            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * 忘记密码
     */
    public void modifyPwdForget(String userName, String loginName) {
        // Passing "" as the old password makes checkPwd skip the new-equals-old comparison,
        // because TextUtils.isEmpty is true for it.
        if (checkPwd(userName, "", mNewPwd, mConfirmPwd)) {
            Disposable disposable = mDataManager.modifyPwdForget(userName, mNewPwd, loginName)
                    .subscribe(rsp -> {
                                msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pwd_modify_success));
                                modifyResultCode.postValue("200");
                            },
                            (error) -> msgLiveData.postValue(error.getMessage()));

            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Checks run in order and return at the first failure, so only one message is posted: mismatch
     * with the confirmation, then a length outside 8 to 20 inclusive, then equality with a
     * non-empty old password, then a PasswordLevelUtil level of 0. For example, "abc1234" typed
     * twice fails on length (7), while "abc12345" passes length and then depends on its computed
     * level.
     */
    private boolean checkPwd(String userName, String oldPwd, String newPwd, String confirmPwd) {
        if (!newPwd.equals(confirmPwd)) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pwd_not_equals));
            return false;
        }
        if (newPwd.length() < 8 || newPwd.length() > 20) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pwd_8_length));
            return false;
        }
        if (!TextUtils.isEmpty(oldPwd)) {
            if (newPwd.equals(oldPwd)) {
                msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pwd_new_equals_old));
                return false;
            }
        }
        int level = PasswordLevelUtil.newComputePwLevel(userName, newPwd);
        // 密码过于简单
        if (level == 0) {
            msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_pwd_low));
            return false;
        }
        return true;
    }

}
