/*
 * Lets JavaScript tell the native fragment that its first page has loaded, by calling the
 * fragment's page-finished listener.
 */
package com.common.hatom.plugin;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.SuccessResult;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.jsbridge.CallBackFunction;

/**
 * Description：页面第一次加载完成时由JS调用，通知原生页面加载完成的监听
 */

public class PageLifecyclePlugin extends MelleraPlugin {

    @JsMethod
    public void onCall(Fragment fragment,String data, CallBackFunction callBackFunction) {
        // Expects {"message":"firstPageFinished"}, and any other message gets no reply. The
        // fragment must be a MelleraFragment, or the cast throws.
        String message = JSON.parseObject(data).getString("message");
        if ("firstPageFinished".equals(message)) {
            MelleraFragment melleraFragment = (MelleraFragment) fragment;
            // When no listener is set, nothing is called and no reply is sent.
            if (melleraFragment.getPageFinishedListener() != null) {
                melleraFragment.getPageFinishedListener().onFirstPageFinished();
                callBackFunction.onCallBack(JSONObject.toJSONString(new SuccessResult()));
            }
        }
    }
}
