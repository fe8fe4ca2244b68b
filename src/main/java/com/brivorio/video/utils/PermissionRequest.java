package com.brivorio.video.utils;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

/**
 * Asks for one runtime permission at a time and reports the answer with the request code. A denial
 * shows the tip; once the user has denied it for good (the system no longer asks), the tip is all
 * that happens, so a caller asking again on failure does not ask forever.
 */
public class PermissionRequest {

    public interface PermissionCallback {
        void onSuccessful(String permission, int requestCode);

        void onFailure(String permission, int requestCode);
    }

    private final Activity mActivity;
    private final PermissionCallback mCallback;

    public PermissionRequest(Activity activity, PermissionCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void request(String permission, @StringRes int tipRes, int requestCode) {
        AndPermission.with(mActivity)
                .runtime()
                .permission(permission)
                .onGranted(granted -> mCallback.onSuccessful(permission, requestCode))
                .onDenied(denied -> {
                    ToastUtils.showShort(tipRes);
                    if (!AndPermission.hasAlwaysDeniedPermission(mActivity, denied)) {
                        mCallback.onFailure(permission, requestCode);
                    }
                })
                .start();
    }
}
