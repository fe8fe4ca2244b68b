/*
 * Shows one web app: onCreate reads the launch options from intent extras, settles on a URL and
 * hands it, with the optional params map, to a Mellera builder that loads it into a fragment in
 * fl_container. With no URL extra, the first entry cached by H5ResourceManager is used, either its
 * remote URL or its unpacked index.html, and the activity finishes when that cache is empty. The
 * loading overlay is hidden by whichever comes first, the first-page-finished callback or a
 * two-second timer. The view model closes the activity through WebAppNavigator, and the allowBack
 * extra decides how back presses are routed.
 */
package com.brivorio.webapp.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.common.hatom.Mellera;
import com.common.hatom.core.MelleraWeb;
import com.common.hatom.core.PageFinishedListener;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.webapp.BR;
import com.brivorio.webapp.R;
import com.brivorio.webapp.bean.H5Menu;
import com.brivorio.webapp.databinding.ActivityWebAppBinding;
import com.brivorio.webapp.utils.unpack.H5ResourceManager;

import java.util.HashMap;
import java.util.List;

/**
 * Hosts one web app in a MelleraWeb fragment placed in fl_container. The launch options come from
 * intent extras.
 */
public class WebAppActivity extends BaseActivity<ActivityWebAppBinding, WebAppViewModel> implements PageFinishedListener, WebAppNavigator {

    private MelleraWeb melleraWeb;
    /**
     * The URL that is loaded: the URL extra, or a value taken from the cached menu list.
     */
    private String mUrl;
    /**
     * Set from the allowBack extra in onCreate and read by onBackPressed; false unless a caller
     * passes true.
     */
    private boolean allowBack = false;
    private String menuIcon;
    private String menuName;

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    protected WebAppViewModel getViewModel() {
        return new ViewModelProvider(this).get(WebAppViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTransparent();
        // Defaults to true, so the overlay shows unless a caller passes false.
        boolean needLoading = getIntent().getBooleanExtra("needLoading", true);
        allowBack = getIntent().getBooleanExtra("allowBack", false);
        menuIcon = getIntent().getStringExtra("menuIcon");
        menuName = getIntent().getStringExtra("menuName");
        mBinding.tvName.setText(menuName);
        if (!TextUtils.isEmpty(menuIcon)) {
            MelleraImageLoader.with(this).load(menuIcon).into(mBinding.ivIcon);
        }
        // A missing extra gives null, which goes into withParams as it is; the cast holds only
        // when the caller stored a HashMap under "params".
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        // Without loading, the overlay and its close button are hidden from the start.
        if (!needLoading) {
            mBinding.llLoading.setVisibility(View.GONE);
            mBinding.ivClose.setVisibility(View.GONE);
        }
        mUrl = getIntent().getStringExtra("URL");
        if (TextUtils.isEmpty(mUrl)) {
            List<H5Menu> h5Menus = new H5ResourceManager(Utils.getApp()).getH5Resources();
            // getH5Resources returns null when nothing is cached or when the cache was saved under
            // another app version, so there is nothing to show.
            if (h5Menus == null || h5Menus.isEmpty()) {
                finish();
                return;
            }
            if (h5Menus.get(0).hasUrl()) {
                mUrl = h5Menus.get(0).getUrl();
            } else {
                mUrl = "file://" + h5Menus.get(0).getLocalPath() + "/index.html";
            }
        }
        // The chain ends with into, which attaches the web fragment to fl_container; this activity
        // receives the first-page-finished callback.
        melleraWeb = Mellera.with(this)
                .withParams(params)
                .firstPageFinishedListener(this)
                .load(mUrl)
                .into(R.id.fl_container, false);

        // Lets WebAppViewModel.closeWebApp reach exitWebApp on this activity.
        mViewModel.setNavigator(this);
        StatusBarCompat.setIconMode(this, true);

        // Hides the overlay after 2000 ms even if onFirstPageFinished is never called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.llLoading.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onFirstPageFinished() {
        // May run after the timer has already hidden the overlay; setting GONE twice has no
        // further effect.
        mBinding.llLoading.setVisibility(View.GONE);
    }

    @Override
    public void exitWebApp() {
        finish();
    }

    /**
     * When allowBack is true, back closes the activity normally. Otherwise it is handed to Mellera
     * together with the fragment container.
     */
    @Override
    public void onBackPressed() {
        if (allowBack) {
            super.onBackPressed();
        } else {
            Mellera.onBackPressed(R.id.fl_container, getSupportFragmentManager());
        }
    }

    /**
     * From Lollipop on, content is laid out behind a transparent status bar; older versions keep
     * the default bar.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
