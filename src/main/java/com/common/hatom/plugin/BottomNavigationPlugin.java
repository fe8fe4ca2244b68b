/*
 * Forwards bottom-navigation commands from JavaScript to the hosting activity. Each method parses
 * the JSON payload with org.json and checks that the fragment's activity implements
 * IBottomNavigationContract. If it does, the method calls the matching contract method and replies
 * with a SuccessResult. Otherwise it replies with a FailResult. Any exception thrown while parsing
 * or calling is caught here and answered as a FailResult that carries the exception message.
 */
package com.common.hatom.plugin;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.FailResult;
import com.common.hatom.bean.SuccessResult;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.templete.bottomnavigation.IBottomNavigationContract;
import com.common.hatom.templete.bottomnavigation.bean.BottomNavigationConfig;

import org.json.JSONObject;

/**
 * Description: JS调用原生BottomNavigation的桥梁
 */
public class BottomNavigationPlugin extends MelleraPlugin {

    @JsMethod
    public void setItemConfig(Fragment fragment, String data, CallBackFunction callBackFunction) {
        try {
            // Expects a payload such as {"position":1,"bottomNavigation":{...}}. getInt throws
            // JSONException when position is missing or not numeric, and the catch below turns
            // that into a FailResult.
            JSONObject jsObject = new JSONObject(data);
            int position = jsObject.getInt("position");
            // The nested object is turned back into text so that fastjson can map it onto
            // BottomNavigationConfig.
            BottomNavigationConfig config = JSON.parseObject(jsObject.getJSONObject("bottomNavigation").toString(), BottomNavigationConfig.class);
            // getActivity() returns null when the fragment is detached, which makes instanceof
            // false, so this case gets the failure reply instead of throwing.
            if (fragment.getActivity() instanceof IBottomNavigationContract) {
                ((IBottomNavigationContract) fragment.getActivity()).setItemConfig(position,config);
                callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
            } else {
                callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult(e.getMessage())));
        }
    }

    @JsMethod
    public void selectItem(Fragment fragment,String data,CallBackFunction callBackFunction){
        try {
            JSONObject jsObject = new JSONObject(data);
            // Only position is read here, and any other keys are ignored.
            int position = jsObject.getInt("position");
            if (fragment.getActivity() instanceof IBottomNavigationContract) {
                ((IBottomNavigationContract) fragment.getActivity()).selectItem(position);
                callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
            } else {
                callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult(e.getMessage())));
        }
    }

    @JsMethod
    public void setBadge(Fragment fragment, String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsObject = new JSONObject(data);
            int position = jsObject.getInt("position");
            // Both keys are required. For example, {"position":0,"number":5} passes 0 and 5 to
            // setBadge, while a payload without number ends in the catch.
            int number = jsObject.getInt("number");
            if (fragment.getActivity() instanceof IBottomNavigationContract) {
                ((IBottomNavigationContract) fragment.getActivity()).setBadge(position, number);
                callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
            } else {
                callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult(e.getMessage())));
        }
    }
}
