/*
 * Base class for JavaScript-callable plugins. exec looks up a method by name on the class named in
 * pluginClassName, invokes it with the fragment, payload and callback, and reports reflection
 * failures as Result(-1, reason). It also keeps the latest callback for each fragment in a map,
 * which subclasses read later from result hooks such as onRequestPermissionsResult. A lifecycle
 * observer removes a fragment's entry when that fragment is destroyed.
 */
package com.common.hatom.plugin;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class MelleraPlugin {
    private static final String TAG = MelleraPlugin.class.getSimpleName();
    /**
     * Holds one callback per fragment, taken from the most recent exec call for it. Entries are
     * removed on ON_DESTROY.
     */
    private HashMap<Fragment, CallBackFunction> fragmentCallBackFunctionMap = new HashMap<>();
    /**
     * Must be set before exec, because the target method is looked up on the class with this name
     * rather than on getClass().
     */
    private String pluginClassName;

    public HashMap<Fragment, CallBackFunction> getFragmentCallBackFunctionMap() {
        return fragmentCallBackFunctionMap;
    }

    public String getPluginClassName() {
        return pluginClassName;
    }

    public void setPluginClassName(String pluginClassName) {
        this.pluginClassName = pluginClassName;
    }

    public final void exec(Fragment fragment, String methodName, String data, CallBackFunction callBackFunction) {
        try {
            // The observer is added only the first time a fragment is seen, so repeated calls do
            // not pile up observers. After ON_DESTROY removes the entry, a later call would add a
            // new one.
            if (!fragmentCallBackFunctionMap.containsKey(fragment)) {
                final Fragment observedFragment = fragment;
                fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            recycle(observedFragment);
                        }
                    }
                });
            }
            // Stored before the method runs, so that a plugin method which replies later can still
            // fetch this callback via getCallBackFunctionByFragment or the map.
            fragmentCallBackFunctionMap.put(fragment, callBackFunction);
            // getMethod finds only public methods, including inherited ones, whose parameters are
            // exactly (Fragment, String, CallBackFunction).
            Method method = Class.forName(pluginClassName).getMethod(methodName, Fragment.class, String.class, CallBackFunction.class);
            // A public method without @JsMethod is refused as if it did not exist, so JavaScript
            // can reach annotated methods only.
            if (!method.isAnnotationPresent(JsMethod.class)) {
                throw new NoSuchMethodException(methodName);
            }
            // Any exception thrown inside the plugin method arrives wrapped in
            // InvocationTargetException and is answered below with code -1.
            method.invoke(this, fragment, data, callBackFunction);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "调用java方法失败，原因:" + e.getMessage());
            callBackFunction.onCallBack(JSONObject.toJSONString(new Result(-1, "调用java方法失败，原因:" + e.getMessage())));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "调用java方法失败，原因:" + e.getMessage());
            callBackFunction.onCallBack(JSONObject.toJSONString(new Result(-1, "调用java方法失败，原因:" + e.getMessage())));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "调用java方法失败，原因:" + e.getMessage());
            callBackFunction.onCallBack(JSONObject.toJSONString(new Result(-1, "调用java方法失败，原因:" + e.getMessage())));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "调用java方法失败，原因:" + e.getMessage());
            callBackFunction.onCallBack(JSONObject.toJSONString(new Result(-1, "调用java方法失败，原因:" + e.getMessage())));
        }
    }

    /**
     * 当Fragment不可用时，需要清除接口Map里面的数据，避免内存泄露
     */
    private void recycle(Fragment fragment) {
        fragmentCallBackFunctionMap.remove(fragment);
    }

    /**
     * Scans the map for an entry whose key equals the fragment. Returns null when nothing matches
     * or the map is empty, and logs only the empty case.
     */
    public CallBackFunction getCallBackFunctionByFragment(Fragment fragment) {
        HashMap<Fragment, CallBackFunction> callBackFunctionHashMap = getFragmentCallBackFunctionMap();
        if (callBackFunctionHashMap != null && !callBackFunctionHashMap.isEmpty()) {
            for (Map.Entry<Fragment, CallBackFunction> entry : callBackFunctionHashMap.entrySet()) {
                Fragment key = entry.getKey();
                CallBackFunction value = entry.getValue();
                if (key != null && key.equals(fragment)) {
                    return value;
                }
            }
        } else {
            LogUtils.e(TAG, "fragment callbackfunction map is null or empty.");
        }

        return null;
    }

    /**
     * The hooks here do nothing by default, and subclasses override the ones whose results they
     * need. onSaveInstanceState returns null unless overridden.
     */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onRestoreStateForActivityResult(Bundle sharedInstanceState) {
    }

    public Bundle onSaveInstanceState(Fragment fragment) {
        return null;
    }
}
