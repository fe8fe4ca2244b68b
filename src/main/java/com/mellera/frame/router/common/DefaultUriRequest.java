/*
 * Builder for requests. Each setter writes a field or the extras Bundle inherited from UriRequest
 * and returns this, so calls can chain. start passes the finished request to Router.startUri.
 * Fields are read only while the router handles the request, so every setter must come before
 * start. Putting the same key twice keeps the last value, whatever its type.
 */
package com.mellera.frame.router.common;

import android.content.Context;
import android.os.Parcelable;

import com.mellera.frame.router.Router;
import com.mellera.frame.router.activity.StartActivityAction;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 路由请求: built by chained calls, then start() hands it to the router.
 */
public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(Context context, String path) {
        super(context, path);
    }

    public DefaultUriRequest putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /**
     * The map goes in as a Serializable HashMap copy, which is what the opened screens read back.
     */
    public DefaultUriRequest putExtra(String key, Map<String, ?> value) {
        // A null map puts a null value under the key rather than removing an earlier one.
        extras.putSerializable(key, value == null ? null : new HashMap<>(value));
        return this;
    }

    public DefaultUriRequest putIntentParcelableArrayListExtra(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Replaces any earlier flags rather than adding to them; the root handler may still add
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public DefaultUriRequest setIntentFlags(int flags) {
        intentFlags = flags;
        return this;
    }

    /**
     * A negative code keeps the plain start; 0 or more asks for a result only when the context is
     * an activity or the request is a FragmentUriRequest.
     */
    public DefaultUriRequest activityRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Applied only when the context is an activity; enterAnim -1 means no transition, so exitAnim
     * alone has no effect.
     */
    public DefaultUriRequest overridePendingTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public DefaultUriRequest overrideStartActivity(StartActivityAction action) {
        startActivityAction = action;
        return this;
    }

    /**
     * One listener per request; a second call replaces the first.
     */
    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        onCompleteListener = listener;
        return this;
    }

    public void start() {
        // Routing runs on the calling thread until an interceptor holds back onNext.
        Router.startUri(this);
    }
}
