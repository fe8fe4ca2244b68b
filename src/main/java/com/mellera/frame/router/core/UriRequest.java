package com.mellera.frame.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mellera.frame.router.activity.StartActivityAction;

/**
 * A request to open a path: where it starts from and what the opened activity is given.
 */
public class UriRequest {

    protected final Context context;
    protected final String path;
    protected final Bundle extras = new Bundle();
    protected int intentFlags;
    /** -1: started without a result. */
    protected int requestCode = -1;
    /** -1: no transition given. */
    protected int enterAnim = -1;
    protected int exitAnim = -1;
    protected StartActivityAction startActivityAction;
    protected OnCompleteListener onCompleteListener;

    public UriRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    public StartActivityAction getStartActivityAction() {
        return startActivityAction;
    }

    public OnCompleteListener getOnCompleteListener() {
        return onCompleteListener;
    }

    /**
     * The default start: for a result when a request code is set and the context is an activity,
     * then the given transition.
     */
    public void startActivity(Intent intent) {
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        overrideTransition();
    }

    protected void overrideTransition() {
        if (enterAnim != -1 && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
