/*
 * Sample plugin showing both reply styles. JsFunctionSync answers inside the call. JsFunctionAsync
 * keeps its payload, asks for camera permission and returns without replying. The reply is sent
 * later from onRequestPermissionsResult, using the callback that exec stored for the same
 * fragment.
 */
package com.common.hatom.plugin;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TestPlugin extends MelleraPlugin {
    /**
     * Payload of the latest JsFunctionAsync call. It is shared by every fragment using this plugin
     * instance and logged when the permission result arrives.
     */
    private String json = null;

    @JsMethod
    public void JsFunctionAsync(Fragment fragment, String data, CallBackFunction callBackFunction) {
        LogUtils.i("TestPlugin", "JsFunctionAsync json:" + data + " function:" + callBackFunction + " fragment:" + fragment);
        json = data;

        // The cast below needs a MelleraFragment. Otherwise it throws, and exec answers with code
        // -1.
        fragment.getArguments();
        ((MelleraFragment) fragment).requestPermissions(0, new String[]{Manifest.permission.CAMERA});

    }

    @JsMethod
    public void JsFunctionSync(Fragment fragment, String data, CallBackFunction callBackFunction) {
        LogUtils.i("TestPlugin", "JsFunctionSync json:" + data + " function:" + callBackFunction + " fragment:" + fragment);
        callBackFunction.onCallBack(JSONObject.toJSONString(new Result(0, "调用TestPlugin同步方法成功")));
    }

    @Override
    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(fragment, requestCode, permissions, grantResults);

        LogUtils.e("TestPlugin", "" + json);

        // Finds the callback that exec stored for this fragment and answers with code 0 without
        // reading grantResults. If no entry matches, nothing is sent.
        HashMap<Fragment, CallBackFunction> callBackFunctionHashMap = getFragmentCallBackFunctionMap();
        for (Map.Entry<Fragment, CallBackFunction> entry : callBackFunctionHashMap.entrySet()) {
            Fragment key = entry.getKey();
            CallBackFunction value = entry.getValue();
            if (key != null && key.equals(fragment)) {
                value.onCallBack(JSONObject.toJSONString(new Result(0, "申请权限成功啦....")));
                break;
            }
        }
        LogUtils.i("TestPlugin", "onRequestPermissionsResult fragment:" + fragment + "， requestCode:" + requestCode);
    }

    @Override
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Only logs here, and no callback is sent for activity results.
        super.onActivityResult(fragment, requestCode, resultCode, data);
        LogUtils.i("TestPlugin", "onActivityResult fragment:" + fragment + "， requestCode:" + requestCode + ", resultCode:" + resultCode);
    }
}
