package com.brivorio.portal.ui.homepage;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.core.version.VersionService;
import com.brivorio.core.version.data.remote.bean.VersionRsp;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;

/**
 * 关于: the app's name and version, and the check for a newer version.
 */
public class AboutViewModel extends BaseViewModel {

    public String appName;
    /**
     * "v" + version name + "_" + version code, e.g. v1.1.0_18.
     */
    public String versionName;

    /**
     * The newer release, when the check finds one.
     */
    public MutableLiveData<VersionRsp> newVersionLiveData = new MutableLiveData<>();
    /**
     * What the check says otherwise: already the latest, or why it failed.
     */
    public MutableLiveData<String> msgLiveData = new MutableLiveData<>();

    public AboutViewModel(DataManager dataManager) {
        appName = dataManager.getAppName();
        versionName = dataManager.getVersionName();
    }

    /**
     * Asks the server for the app's latest release; newer means a higher version code than the
     * installed one.
     */
    public void checkAppVersion() {
        getCompositeDisposable().add(VersionService.getInstance()
                .getAppVersion(MetaDataConstant.getProductCode(), MetaDataConstant.getAppCode())
                .subscribe(rsp -> {
                    if (AppUtils.getAppVersionCode() < Integer.parseInt(rsp.getAndroidVersionNo())) {
                        newVersionLiveData.postValue(rsp);
                    } else {
                        msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_latest_version));
                    }
                }, throwable -> msgLiveData.postValue(Utils.getApp().getString(R.string.b_portal_check_version_failed))));
    }
}
