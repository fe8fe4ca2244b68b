/*
 * Holds the "mine" page state for MineFragment. The constructor posts the cached user_info and
 * reads the project id from the per-user project cache. getUserInfo replaces the cached user with
 * a fresh one. infoShow sends two independent requests that share that project id, one feeding the
 * house count and one the real-name flag. A failure or a null response posts a localized message
 * to mErrorMsg, which the fragment shows as a toast. All subscriptions go into the base class's
 * composite disposable.
 */
package com.brivorio.portal.ui.homepage;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.user.data.remote.bean.InfoShowReq;
import com.brivorio.core.user.data.remote.bean.InfoShowRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MineViewModel extends BaseViewModel {
    private DataManager dataManager;
    public MutableLiveData<UserInfo> userLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> mHouseCount = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRealName = new MutableLiveData<>();
    public MutableLiveData<String> mErrorMsg = new MutableLiveData<>();
    /**
     * Evaluated once when the view model is built; true only when the user type is "0".
     */
    public boolean showHorseAndAuth = MetaDataConstant.getUserType().equals("0");//控制房屋、实名认证状态显示

    private String mModelId = "";
    /**
     * Stays "" when the project info is missing or cannot be parsed, and infoShow then sends that
     * value.
     */
    String mRqId = "";

    public MineViewModel(DataManager dataManager) {
        this.dataManager = dataManager;
        // The "{}" default makes Gson build a UserInfo with default fields instead of failing on
        // absent data.
        String userString = SPUtils.getInstance().getString("user_info", "{}");
        UserInfo userInfo = GsonUtils.fromJson(userString, new TypeToken<UserInfo>() {
        }.getType());
        // postValue keeps the value, so the fragment still receives it when it starts observing
        // later.
        userLiveData.postValue(userInfo);

        try {
            //查询当前项目id
            String projectInfoJson = SPUtils.getInstance("SP_CORE_CACHE", 0)
                    .getString(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO");
            JSONObject project = new JSONObject(projectInfoJson);
            mRqId = project.optString("rqId");
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Errors are dropped, so the page keeps showing the cached user.
        Disposable disposable = dataManager.getUserInfo().subscribe(userInfo -> {
            userLiveData.postValue(userInfo);
        }, throwable -> {
        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * 房屋数量和实名认证信息状态
     */
    public void infoShow() {
        InfoShowReq infoShowReq = new InfoShowReq();
        // The "03" request feeds mHouseCount and the "05" request below feeds mRealName.
        infoShowReq.modelId = "03";
        infoShowReq.rqId = mRqId;
        // Work runs on a new thread per request; results are observed on the main thread.
        getCompositeDisposable().add(dataManager.infoShow(infoShowReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfoShowRsp>() {
                    @Override
                    public void accept(InfoShowRsp mHouseRsp) throws Exception {
                        // A null response counts as a failure and posts the same message as an
                        // error.
                        if (mHouseRsp != null) {
                            mHouseCount.postValue(mHouseRsp.result);
                        } else {
                            mErrorMsg.postValue(Utils.getApp().getResources().getString(R.string.b_portal_get_house_info_failed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mErrorMsg.postValue(Utils.getApp().getResources().getString(R.string.b_portal_get_house_info_failed));
                    }
                }));

        // This request is independent of the first, so one can fail while the other succeeds, each
        // posting its own message.
        InfoShowReq infoShowReq1 = new InfoShowReq();
        infoShowReq1.modelId = "05";
        infoShowReq1.rqId = mRqId;
        getCompositeDisposable().add(dataManager.infoShow(infoShowReq1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfoShowRsp>() {
                    @Override
                    public void accept(InfoShowRsp infoShowRsp) throws Exception {
                        if (infoShowRsp != null) {
                            // A result of 1 maps to true; any other value maps to false.
                            mRealName.postValue(1 == infoShowRsp.result);
                        } else {
                            mErrorMsg.postValue(Utils.getApp().getResources().getString(R.string.b_portal_get_identity_authentication_info_failed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mErrorMsg.postValue(Utils.getApp().getResources().getString(R.string.b_portal_get_identity_authentication_info_failed));
                    }
                }));
    }
}
