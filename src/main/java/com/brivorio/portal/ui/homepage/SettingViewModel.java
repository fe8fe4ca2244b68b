package com.brivorio.portal.ui.homepage;

import androidx.lifecycle.MutableLiveData;

import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.data.DataManager;

import java.util.List;

/**
 * 设置: the settings entries of the user's menus.
 */
public class SettingViewModel extends BaseViewModel {

    private DataManager mDataManager;

    public MutableLiveData<List<MenuConfig>> menuConfigListLiveData = new MutableLiveData<>();
    /**
     * The message of a failed request.
     */
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public SettingViewModel(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Asks the server for the settings entries of these menus.
     */
    public void getMenuConfigList(List<Menu> menuList) {
        getCompositeDisposable().add(mDataManager.getMenuConfigList(menuList)
                .subscribe(menuConfigListLiveData::postValue,
                        throwable -> errorLiveData.postValue(throwable.getMessage())));
    }
}
