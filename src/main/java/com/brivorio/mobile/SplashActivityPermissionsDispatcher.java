/*
 * Checks and requests the two external-storage permissions for SplashActivity, and calls its
 * applyPermission once both are held. If they are already granted, the call happens at once.
 * Otherwise the request is made with code 0 and onRequestPermissionsResult completes it. If any
 * permission is denied, applyPermission is not called and nothing else happens.
 */
package com.brivorio.mobile;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPERMISSION = 0;

  private static final String[] PERMISSION_APPLYPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void applyPermissionWithPermissionCheck(@NonNull SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPERMISSION)) {
      target.applyPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPERMISSION, REQUEST_APPLYPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull SplashActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyPermission();
      }
      break;
      default:
        break;
    }
  }
}
