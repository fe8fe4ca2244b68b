/*
 * Holds the portal home screen's menu list and unread count as LiveData. It fills them from
 * DataManager, from the shared-preferences cache, or from a routed call to the message module.
 * getFavMenuList, requestMenu and getMenu all post into the same mMenuLiveDatas, so observers see
 * whichever result arrives last. Each subscription joins the base class's composite disposable,
 * and failures are only logged.
 */
package com.brivorio.portal.ui.homepage;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.data.DataManager;
import com.mellera.frame.router.Router;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 模块描述：门户模块 ViewModel
 */
public class PortalViewModel extends BaseViewModel {
    private DataManager mDataManager;

    public PortalViewModel(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    public MutableLiveData<List<Menu>> mMenuLiveDatas = new MutableLiveData<>();

    public void getFavMenuList() {
        Disposable disposable = mDataManager.getFavMenuList().subscribe(menuRsp -> {
            // Only the bottom-menu part of the response is published, and postValue lets this
            // callback run off the main thread.
            mMenuLiveDatas.postValue(menuRsp.getBottomMenuList());
        }, throwable -> {
            Log.e("lh", throwable.getMessage());
        });
        getCompositeDisposable().add(disposable);
    }

    public List<Menu> getBottomMenu() {
        // Reads the JSON list stored in SP_CORE_CACHE under the current user_name plus the
        // AUTH_MENU_MAP suffix, so each account has its own entry. The parsed list is returned
        // directly and no LiveData is touched.
        SPUtils authSP = SPUtils.getInstance("SP_CORE_CACHE", Context.MODE_PRIVATE);
        SPUtils mSPUtils = SPUtils.getInstance();
        String user_name = mSPUtils.getString("user_name");
        String authMenu = authSP.getString(user_name + "AUTH_MENU_MAP");
        return GsonUtils.fromJson(authMenu, new TypeToken<List<Menu>>(){}.getType());
    }

    public void requestMenu() {
        Disposable disposable = mDataManager.requestMenuList().subscribe(menuRsp -> {
            mMenuLiveDatas.postValue(menuRsp.getBottomMenuList());
        }, throwable -> {
            Log.e("lh", throwable.getMessage());
        });
        getCompositeDisposable().add(disposable);
    }

    public MutableLiveData<Integer> mUnreadCount = new MutableLiveData<>();

    /**
     * The message module's count of the user's unread messages in the community of PROJECT_INFO.
     */
    public void getUnreadCount() {
        // rqId stays empty when the PROJECT_INFO entry is missing or is not valid JSON, and the
        // unread-count call still goes ahead with that empty id.
        String rqId = "";
        try {
            String projectInfoJson = SPUtils.getInstance("SP_CORE_CACHE", Context.MODE_PRIVATE)
                    .getString(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO");
            rqId = new JSONObject(projectInfoJson).optString("rqId");
        } catch (Exception ignored) {
        }
        Observable<Integer> count = Router.callMethod("/message/getUnreadCount", rqId);
        // A null result from the router is skipped, which leaves mUnreadCount unchanged.
        if (count != null) {
            getCompositeDisposable().add(count.subscribe(mUnreadCount::postValue, throwable -> {
                Log.e("lh", throwable.getMessage());
            }));
        }
    }

    public void getMenu() {
        // Unlike the other two loaders, this source already yields a menu list, which is posted as
        // is.
        Disposable disposable = mDataManager.getMenuList().subscribe(menuList -> {
            mMenuLiveDatas.postValue(menuList);
        }, throwable -> {
            Log.e("lh", throwable.getMessage());
        });
        getCompositeDisposable().add(disposable);
    }
}
