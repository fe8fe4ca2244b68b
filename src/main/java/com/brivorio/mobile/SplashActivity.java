/*
 * Runs the startup chain behind the splash screen. Once storage permission is granted, it sets up
 * crash logging, then requests in turn the web-app URL, the app version, the token check and the
 * unpacked H5 menu, and finally opens the login screen or the portal. Each step starts the next
 * from both its success and its error handler, so a failed request does not stop the chain. Only a
 * newer version halts it, until the user acts on the dialog. Every subscription goes into one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.brivorio.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.brivorio.core.config.ConfigService;
import com.brivorio.core.config.bean.AppConfig;
import com.brivorio.core.config.data.remote.bean.WebAppUrlRsp;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.push.PushService;
import com.brivorio.core.user.UserService;
import com.brivorio.core.user.data.remote.bean.ProjectIdRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.core.version.VersionService;
import com.brivorio.core.version.data.remote.bean.VersionRsp;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.portal.ui.homepage.VersionDialogFragment;
import com.brivorio.webapp.bean.H5Menu;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements VersionDialogFragment.OnClickListener {
    private static final String TAG = "SplashActivity";
    private static final String DIALOG_TAG = "versionDialog";
    /**
     * Holds the response that triggered the update dialog so onUpdateClick can read its download
     * URL. It is null until then.
     */
    private VersionRsp versionRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        // The dispatcher runs applyPermission at once if both storage permissions are held.
        // Otherwise it runs after the user grants them, via onRequestPermissionsResult.
        SplashActivityPermissionsDispatcher.applyPermissionWithPermissionCheck(SplashActivity.this);
    }

    /**
     * Collects every request subscription made here. Disposing it in onDestroy stops callbacks
     * from reaching a finished activity.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    void applyPermission() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // Crash logs go under external storage when it is mounted, and otherwise under the app's
        // private cache directory.
        String cacheDir = sdCardExist ? Environment.getExternalStorageDirectory().getAbsolutePath() : getCacheDir().getAbsolutePath();
        CrashUtils.init(cacheDir + File.separator + "YunYao" + File.separator + "Crash");
        getWebAppUrl();
    }

    void getWebAppUrl() {
        disposable.add(ConfigService.getInstance().getWebAppUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebAppUrlRsp>() {
                    @Override
                    public void accept(WebAppUrlRsp webAppUrlRsp) throws Exception {
                        //有返回时加载APP内置的H5
                        if (webAppUrlRsp != null) {
                            // Any non-null response switches h5BaseUrl to the bundled asset
                            // folder, whatever the response contains. An error leaves the value
                            // unchanged.
                            MetaDataConstant.h5BaseUrl = "file:///android_asset/webapp_brivorio/";
                        }

                        getAppVersion();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error still moves on to the version check.
                        getAppVersion();
                    }
                }));
    }

    /**
     * Both handlers are empty: the result and any error are dropped, and nothing later waits on
     * this request.
     */
    void requestAppConfigList() {
        disposable.add(ConfigService.getInstance().requestAppConfigList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppConfig>>() {
                    @Override
                    public void accept(List<AppConfig> appConfigs) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    void getAppVersion() {
        String productCode = MetaDataConstant.getProductCode();
        String appCode = MetaDataConstant.getAppCode();
        Log.e(TAG, "productCode:" + productCode);
        disposable.add(VersionService.getInstance().getAppVersion(productCode, appCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionRsp>() {
                    @Override
                    public void accept(VersionRsp rsp) throws Exception {
                        // Push is initialised only when the version request succeeds. An error
                        // skips it and goes straight to checkToken.
                        PushService.getInstance().init();

                        int versionCode = AppUtils.getAppVersionCode();
                        // The app id from the response is saved in the "SP_CORE_CACHE" preferences
                        // under "_APP_ID" before the versions are compared.
                        SPUtils.getInstance("SP_CORE_CACHE", 0).put("_APP_ID", rsp.getAppId());
                        // The server's version number arrives as a string and is parsed as an int.
                        // For example, installed code 18 against "19" shows the dialog, while
                        // against "18" the chain goes on to checkToken.
                        if (versionCode < Integer.parseInt(rsp.getAndroidVersionNo())) {
                            versionRsp = rsp;
                            Bundle bundle = new Bundle();
                            // closable is true only when androidMustUpdate is 0. Any other value
                            // gives a dialog that cannot be closed.
                            bundle.putBoolean("closable", rsp.getAndroidMustUpdate() == 0);
                            bundle.putString("description", rsp.getAndroidDescription());

                            VersionDialogFragment dialogFragment = VersionDialogFragment.newInstance(bundle);
                            // The activity itself receives onCloseClick and onUpdateClick from the
                            // dialog.
                            dialogFragment.setOnClickListener(SplashActivity.this);
                            dialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
                        } else {
                            checkToken();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        checkToken();
                    }
                }));
    }

    void checkToken() {
        // Unlike the earlier requests, no subscribeOn or observeOn is applied, so the threads are
        // whatever UserService.checkToken's observable uses.
        disposable.add(UserService.getInstance().checkToken()
                .subscribe(rsp -> {
                    Log.e(TAG, "checkToken: ");
                    // Both outcomes continue to dealH5Zip, and the token result is not used here.
                    dealH5Zip();
                }, throwable -> {
                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                    dealH5Zip();
                }));
    }

    void dealH5Zip() {
        // The unzip step is reached through the router by path and method name, with an empty
        // string as its argument. The result is cast to an H5Menu observable.
        Observable<H5Menu> observable = (Observable<H5Menu>) Router.callMethod("/webapp/unzipH5", "unzip", "");
        disposable.add(observable.subscribe((Consumer<H5Menu>) h5Menu -> {
            // A stored user_id decides the route. If it is empty or missing, the user goes to
            // login and the splash closes. Otherwise goToPortal runs, and it closes the splash
            // itself once its menu request finishes.
            String userId = SPUtils.getInstance().getString("user_id");
            if (TextUtils.isEmpty(userId)) {
                goToLoginActivity();
                finish();
            } else {
                goToPortal();
            }
        }, (Consumer<Throwable>) throwable -> {
            // On an unzip error the message is shown and the user is sent to login.
            ToastUtils.showShort(throwable.getMessage());
            goToLoginActivity();
            finish();
        }));
    }

    @Override
    public void onCloseClick() {
        // Looks the dialog up by DIALOG_TAG so it can be dismissed before the chain resumes at
        // checkToken.
        VersionDialogFragment dialogFragment = (VersionDialogFragment) FragmentUtils.findFragment(getSupportFragmentManager(), DIALOG_TAG);
        dialogFragment.dismiss();
        checkToken();
    }

    @Override
    public void onUpdateClick() {
        Intent intent = new Intent();
        // Opens the download URL with ACTION_VIEW. The splash and the dialog stay in place, so the
        // chain does not continue from here.
        intent.setData(Uri.parse(versionRsp.getAndroidUrl()));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    //去登录界面
    private void goToLoginActivity() {
        // Both completion callbacks are empty. The callers finish the activity after starting this
        // request.
        new DefaultUriRequest(this, "/portal/login")
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(UriRequest request) {

                    }

                    @Override
                    public void onError(UriRequest request, int resultCode) {

                    }
                }).start();
    }

    private void goToPortal() {
        // Starts the app-config request alongside the menu request without waiting for it.
        requestAppConfigList();
        // User type "0" needs only the menu before the portal opens. Type "1" also needs the
        // project id, fetched after the menu succeeds. Any other value starts neither path, so the
        // splash stays open.
        if ("0".equals(MetaDataConstant.getUserType())) {
            disposable.add(MenuService.getInstance().requestMenu()
                    .subscribe(rsp -> {
                        startActivity(new Intent(SplashActivity.this, PortalActivity.class));
                        finish();
                    }, throwable -> {
                        goToLoginActivity();
                        finish();
                    }));
        } else if ("1".equals(MetaDataConstant.getUserType())) {
            disposable.add(MenuService.getInstance().requestMenu()
                    .flatMap(new Function<MenuRsp, ObservableSource<ProjectIdRsp>>() {
                        @Override
                        public ObservableSource<ProjectIdRsp> apply(MenuRsp menuRsp) throws Exception {
                            return UserService.getInstance().getProjectId();
                        }
                    })
                    .subscribe(new Consumer<ProjectIdRsp>() {
                        @Override
                        public void accept(ProjectIdRsp projectIdRsp) throws Exception {
                            startActivity(new Intent(SplashActivity.this, PortalActivity.class));
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            goToLoginActivity();
                            finish();
                        }
                    }));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls applyPermission only when every
        // permission was granted.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void setStatusBarTransparent(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on Lollipop and later, the content is laid out under the status bar and the bar
            // is made transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
