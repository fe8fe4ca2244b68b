package com.common.hatom.core;

import android.content.Context;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.common.hatom.bean.FailResult;
import com.common.hatom.jsbridge.BridgeHandler;
import com.common.hatom.jsbridge.BridgeWebView;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The container's WebView: every plugin is a bridge handler under its name, called with
 * {method, args} (args as JSON or text), and runs for the fragment that shows this view.
 */
public class MelleraWebView extends BridgeWebView {

    private MelleraFragment mFragment;

    public MelleraWebView(Context context) {
        super(context);
    }

    public void setFragment(MelleraFragment fragment) {
        mFragment = fragment;
    }

    public MelleraFragment getFragment() {
        return mFragment;
    }

    /**
     * Registers a handler for each plugin MelleraPluginManager knows.
     */
    public void registerHandlers() {
        for (Map.Entry<String, MelleraPlugin> entry : MelleraPluginManager.plugins.entrySet()) {
            final String name = entry.getKey();
            final MelleraPlugin plugin = entry.getValue();
            registerHandler(name, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    String method;
                    String args;
                    try {
                        JSONObject call = new JSONObject(data);
                        method = call.getString("method");
                        args = call.isNull("args") ? "" : call.getString("args");
                    } catch (JSONException | NullPointerException e) {
                        function.onCallBack(JSON.toJSONString(new FailResult("参数错误")));
                        return;
                    }
                    // A plugin the page has used gets the fragment's activity and permission results.
                    mFragment.addPlugin(name);
                    plugin.exec(mFragment, method, args, function);
                }
            });
        }
    }

    /**
     * The bridge's own client, which the clients set on top of it hand every page event on to.
     */
    @Override
    public WebViewClient getWebViewClient() {
        return getBridgeWebViewClient();
    }
}
