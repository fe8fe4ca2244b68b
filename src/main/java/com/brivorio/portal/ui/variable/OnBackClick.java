package com.brivorio.portal.ui.variable;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Layout variable of the back buttons: finishes the activity the clicked view belongs to.
 */
public class OnBackClick {

    public void finish(View view) {
        Activity activity = ActivityUtils.getActivityByContext(view.getContext());
        if (activity != null) {
            activity.finish();
        }
    }
}
