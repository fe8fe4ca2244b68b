/*
 * Keeps a process-wide registry of web fragments that want native push messages, keyed by a dotted
 * handler string such as "app.onMessage". startMessagePush validates the request and registers the
 * calling fragment, and a lifecycle observer drops that entry when the fragment is destroyed;
 * stopMessagePush removes an entry by key. The static handleMessagePush and gotoMessageDetail must
 * run on the main looper. They walk the registry and call the part after the dot as a bridge
 * handler on each registered fragment, passing the message JSON.
 */
package com.brivorio.webapp.plugins.message;

import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.common.hatom.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessagePlugin extends MelleraPlugin {
    private static final String TAG = PushMessagePlugin.class.getSimpleName();
    /**
     * Static so the static dispatch methods can reach it; each key maps to one fragment, and the
     * concurrent map lets dispatch iterate while entries are added or removed.
     */
    private static Map<String, Fragment> messageCallBackMap = new ConcurrentHashMap<>();

    @JsMethod
    public synchronized void startMessagePush(Fragment caller,String args, CallBackFunction function) {
        // Each rejection answers the callback with code -1 and returns before anything is
        // registered.
        if (TextUtils.isEmpty(args)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "开启消息失败，参数不合法.")));
            return;
        }

        // Dispatch later casts every stored fragment to the subclass checked here, so other
        // fragment types are refused up front.
        if (!(caller instanceof MelleraFragment)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "开启消息失败，请基于HatomFragment建立页面.")));
            return;
        }

        // A body without a "message" field throws, and the throw is caught, leaving message null.
        // For example, args "{}" reaches the empty check below and is rejected.
        String message = null;
        try {
            message = (new JSONObject(args)).getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(message)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "开启消息失败，message为空.")));
            return;
        }

        // Keys are unique: a second start with the same key, from any fragment, is refused rather
        // than replacing the first.
        if (alreadyStarted(message)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "当前页面已注册消息接收.")));
            return;
        }

        PushMessagePlugin.messageCallBackMap.put(message, caller);
        final String registered = message;
        // On destroy the observer unregisters itself and removes the key only if it still maps to
        // this fragment, so a later registration of the same key by another fragment survives.
        caller.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    if (PushMessagePlugin.messageCallBackMap.get(registered) == caller) {
                        PushMessagePlugin.messageCallBackMap.remove(registered);
                    }
                }
            }
        });
    }

    @JsMethod
    public synchronized void stopMessagePush(Fragment caller, String args, CallBackFunction function) {
        if (TextUtils.isEmpty(args)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "开启消息失败，参数不合法.")));
            return;
        }

        if (!(caller instanceof MelleraFragment)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "开启消息失败，请基于HatomFragment建立页面.")));
            return;
        }

        String message = null;
        try {
            message = (new JSONObject(args)).getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(message)) {
            function.onCallBack(GsonUtils.toJson(new Result(-1, "开启消息失败，message为空.")));
            return;
        }

        // Removes by key no matter which fragment registered it; an absent key is ignored.
        PushMessagePlugin.messageCallBackMap.remove(message);

        if (PushMessagePlugin.messageCallBackMap.isEmpty()) {
        }
    }

    private boolean alreadyStarted(String message) {
        boolean result = false;
        for (Map.Entry<String, Fragment> entry : messageCallBackMap.entrySet()) {
            String functionInJs = entry.getKey();
            MelleraFragment caller = (MelleraFragment) entry.getValue();
            if (message.equals(functionInJs)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private synchronized void recycler() {
        if (messageCallBackMap != null) {
            messageCallBackMap.clear();
        }
    }

    public static void handleMessagePush(String messageJson) {
        // Bridge calls must happen on the main thread, so calls from any other thread are logged
        // and dropped without dispatching.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtils.e(TAG, "handleMessagePush should run in main looper.");
            return;
        }

        for (Map.Entry<String, Fragment> entry : messageCallBackMap.entrySet()) {
            String functionInJs = entry.getKey();
            MelleraFragment caller = (MelleraFragment) entry.getValue();

            // Only keys with exactly one dot are usable: "app.onMessage" splits to [app,
            // onMessage] and onMessage is the handler called, while "onMessage" or "a.b.c" is
            // logged and skipped.
            String[] functionInJsSplits = functionInJs.split("\\.");
            if (functionInJsSplits == null || functionInJsSplits.length != 2) {
                LogUtils.e(TAG, "functionInJs is error.");
                continue;
            }

            caller.callHandler(functionInJsSplits[1], messageJson, null);
        }
    }

    public static void gotoMessageDetail(String messageJson) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtils.e(TAG, "gotoMessageDetail should run in main looper.");
            return;
        }

        for (Map.Entry<String, Fragment> entry : messageCallBackMap.entrySet()) {
            String functionInJs = entry.getKey();
            MelleraFragment caller = (MelleraFragment) entry.getValue();

            String[] functionInJsSplits = functionInJs.split("\\.");
            if (functionInJsSplits == null || functionInJsSplits.length != 2) {
                LogUtils.e(TAG, "functionInJs is error.");
                // A malformed key ends the whole loop here, so entries iterated after it get
                // nothing, and the iteration order of the map is unspecified.
                break;
            }

            caller.callHandler(functionInJsSplits[1], messageJson, null);
        }
    }

}
