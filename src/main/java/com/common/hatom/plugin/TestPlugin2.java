/*
 * Minimal plugin whose only JavaScript method ignores its payload and immediately answers with
 * Result code 0 and a fixed message.
 */
package com.common.hatom.plugin;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.jsbridge.CallBackFunction;

public class TestPlugin2 extends MelleraPlugin {
    @JsMethod
    public void jsFunction(Fragment fragment,String data, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(JSONObject.toJSONString(new Result(0, "调用TestPlugin2成功")));
    }
}
