/*
 * Forwards top-bar changes from JavaScript to the hosting activity. Each method uses fastjson to
 * map the whole payload onto one part of TopBarConfig. It then calls the matching ITopBarContarct
 * method if the fragment's activity implements it, replying with a SuccessResult, or with a
 * FailResult if not. There is no local try/catch, so a parse error escapes to exec, which answers
 * with Result(-1, ...).
 */
package com.common.hatom.plugin;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.FailResult;
import com.common.hatom.bean.SuccessResult;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.templete.topbar.ITopBarContarct;
import com.common.hatom.templete.topbar.bean.TopBarConfig;

/**
 * Description: JS调用原生TopBar的桥梁
 */
public class TopBarPlugin extends MelleraPlugin {

    @JsMethod
    public void setTopBarLeftButton(Fragment fragment, String data, CallBackFunction callBackFunction) {
        // The payload is the button object itself, not wrapped under a key as the
        // bottom-navigation config is under "bottomNavigation".
        TopBarConfig.Button button = JSON.parseObject(data, TopBarConfig.Button.class);
        // A detached fragment returns null from getActivity(), which fails instanceof and takes
        // the FailResult branch.
        if (fragment.getActivity() instanceof ITopBarContarct) {
            ((ITopBarContarct) fragment.getActivity()).setTopBarLeftButton(button);
            callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
        } else {
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
        }
    }

    @JsMethod
    public void setTopBarRightButton(Fragment fragment, String data, CallBackFunction callBackFunction) {
        TopBarConfig.Button button = JSON.parseObject(data, TopBarConfig.Button.class);
        if (fragment.getActivity() instanceof ITopBarContarct) {
            ((ITopBarContarct) fragment.getActivity()).setTopBarRightButton(button);
            callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
        } else {
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
        }
    }

    @JsMethod
    public void setTopBarTitle(Fragment fragment, String data, CallBackFunction callBackFunction) {
        // Same flow as the button setters, with the payload mapped to a Title.
        TopBarConfig.Title title = JSON.parseObject(data, TopBarConfig.Title.class);
        if (fragment.getActivity() instanceof ITopBarContarct) {
            ((ITopBarContarct) fragment.getActivity()).setTopBarTitle(title);
            callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
        } else {
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
        }
    }

    @JsMethod
    public void setTopBarBackground(Fragment fragment, String data, CallBackFunction callBackFunction) {
        // Same flow again, with the payload mapped to a Background.
        TopBarConfig.Background background = JSON.parseObject(data, TopBarConfig.Background.class);
        if (fragment.getActivity() instanceof ITopBarContarct) {
            ((ITopBarContarct) fragment.getActivity()).setTopBarBackground(background);
            callBackFunction.onCallBack(JSON.toJSONString(new SuccessResult()));
        } else {
            callBackFunction.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持设置topBar")));
        }
    }
}
