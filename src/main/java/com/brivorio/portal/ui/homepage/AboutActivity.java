/*
 * Hosts the About screen and turns the view model's version check into UI. A newer release
 * reported by AboutViewModel opens a VersionDialogFragment under the tag "version", and any other
 * check result becomes a short toast. The activity keeps the latest release in mVersionRsp so the
 * dialog's update button can open its download link. It also serves as the dialog's listener for
 * both buttons.
 */
package com.brivorio.portal.ui.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.core.version.data.remote.bean.VersionRsp;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityAboutBinding;
import com.brivorio.portal.ui.variable.OnBackClick;
import com.brivorio.portal.utils.ViewModelProviderFactory;

/**
 * 关于: shows the app's name and version; "检查更新" asks for a newer version and offers it in the
 * update dialog (closable unless the update is a must), or says the app is the latest.
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding, AboutViewModel> implements VersionDialogFragment.OnClickListener {

    private static final String DIALOG_TAG = "version";

    private VersionRsp mVersionRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding.setOnBack(new OnBackClick());
        mViewModel.newVersionLiveData.observe(this, versionRsp -> {
            mVersionRsp = versionRsp;
            VersionDialogFragment shownDialog = (VersionDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
            // A dialog already under the tag, such as one the fragment manager restored after
            // recreation, only gets this activity reattached as its listener, so no second dialog
            // is shown.
            if (shownDialog != null) {
                shownDialog.setOnClickListener(this);
                return;
            }
            Bundle bundle = new Bundle();
            // The dialog may be closed only when androidMustUpdate is 0; any other value makes the
            // update one the user cannot dismiss.
            bundle.putBoolean(VersionDialogFragment.CLOSABLE, versionRsp.getAndroidMustUpdate() == 0);
            bundle.putString(VersionDialogFragment.DESCRIPTION, versionRsp.getAndroidDescription());
            VersionDialogFragment dialogFragment = VersionDialogFragment.newInstance(bundle);
            dialogFragment.setOnClickListener(this);
            dialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
        });
        mViewModel.msgLiveData.observe(this, msg -> ToastUtils.showShort(msg));
    }

    @Override
    public void onUpdateClick() {
        // Opens the release's androidUrl in whatever app handles ACTION_VIEW for it; this depends
        // on the observer having stored mVersionRsp before the dialog appeared.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVersionRsp.getAndroidUrl())));
    }

    @Override
    public void onCloseClick() {
        VersionDialogFragment dialogFragment = (VersionDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    protected AboutViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(AboutViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
