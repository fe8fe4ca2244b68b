package com.brivorio.portal.ui.menuconfig;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.portal.data.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu manager state: the user's own (commonly used) menus and all menus the user may use, both
 * read from the caches the last menu request wrote, and the save of a changed own list.
 */
public class MenuManagerViewModel extends BaseViewModel<MenuManagerNavigator> {

    public MutableLiveData<List<Menu>> mMinedMenuLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Menu>> mAllMenuLiveData = new MutableLiveData<>();

    private DataManager mDataManager;

    public MenuManagerViewModel(DataManager dataManager) {
        mDataManager = dataManager;
        String userName = SPUtils.getInstance().getString("user_name");
        SPUtils cache = SPUtils.getInstance("SP_CORE_CACHE", 0);
        // The own list is the home page's, under the user name plus "_MENU_MAP"; all menus are the
        // top menus the server allows, in "USER_AUTH_MAP".
        mMinedMenuLiveData.setValue(toMenus(cache.getString(userName + "_MENU_MAP", "[]")));
        mAllMenuLiveData.setValue(toMenus(cache.getString("USER_AUTH_MAP", "[]")));
    }

    /**
     * Saves menuList as the user's commonly used menus, in its order, keeping the saved message
     * cards and their display type as they are. The navigator hears the outcome; the loading
     * dialog the screen showed is closed either way.
     */
    public void saveUserMenu(List<Menu> menuList) {
        List<String> menuIds = new ArrayList<>();
        for (Menu menu : menuList) {
            menuIds.add(menu.getMenuId());
        }
        List<String> msgIds = new ArrayList<>();
        for (MsgItem item : mDataManager.getFavMsgItemList()) {
            msgIds.add(item.msgId);
        }
        // MSG_ITEM_TYPE is the stored form of the server's showEffect.
        String showEffect = String.valueOf(SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("MSG_ITEM_TYPE", 0));
        Disposable disposable = mDataManager.saveUserMenu(String.join(",", menuIds), String.join(",", msgIds), showEffect)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    LoadingUI.dismiss();
                    getNavigator().saveMenuSuccess();
                }, throwable -> {
                    LoadingUI.dismiss();
                    getNavigator().saveMenuFailed();
                });
        getCompositeDisposable().add(disposable);
    }

    private static List<Menu> toMenus(String json) {
        return GsonUtils.fromJson(json, new TypeToken<List<Menu>>() {
        }.getType());
    }
}
