/*
 * Gives JavaScript a key-value store backed by SharedPreferenceUtil. saveData writes every
 * top-level entry of the JSON object, and getData reads each requested key back as a string.
 */
package com.common.hatom.plugin;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.utils.SharedPreferenceUtil;

/**
 * Description：用于js端存值获取值，为vue提供持久化数据专用工具
 */

public class DataSharePlugin extends MelleraPlugin {
    @JsMethod
    public void saveData(final Fragment fragment, String jsondata, final CallBackFunction callBackFunction) {
        JSONObject param = JSON.parseObject(jsondata);
        // Each entry is written under its own key, so {"a":1,"b":"x"} stores two values. The
        // values are passed on as the objects fastjson parsed.
        for (String key : param.keySet()) {
            SharedPreferenceUtil.putValue(fragment.getContext(), key, param.get(key));
        }
        callBackFunction.onCallBack(JSON.toJSONString(new Result(0, "")));
    }

    @JsMethod
    public void getData(final Fragment fragment, String jsondata, final CallBackFunction callBackFunction) {
        JSONObject param = JSON.parseObject(jsondata);
        // Only the keys of the request are used and its values are ignored. The callback fires
        // once per key, with "" for a key never saved, and never for an empty object.
        for (String key : param.keySet()) {
            String result = SharedPreferenceUtil.getValue(fragment.getContext(), key, "");
            callBackFunction.onCallBack(JSON.toJSONString(new Result(0, result)));
        }
    }
}
