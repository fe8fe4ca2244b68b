package com.common.hatom.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.common.hatom.bean.FailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView with the JS bridge. The page, once BridgeWebViewClient has put the bridge script
 * (assets/mellera_bridge.js) in it, posts every message as JSON through
 * window.MelleraNative.postMessage:
 * <ul>
 * <li>a call {handlerName, data, callbackId?} goes to the handler registered under that name; the
 * handler's answer goes back as {responseId: callbackId, responseData};</li>
 * <li>an answer {responseId, responseData} goes to the CallBackFunction given to callHandler.</li>
 * </ul>
 * Messages to the page, in the same two shapes, reach MelleraBridge._handleMessageFromNative; those
 * sent while a page is loading wait until its bridge script is in.
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "MelleraNative";
    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BridgeWebViewClient bridgeWebViewClient;
    /**
     * Messages for the page held until its bridge script is in; null while it is.
     */
    private List<String> heldMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
        bridgeWebViewClient = new BridgeWebViewClient(this);
        setWebViewClient(bridgeWebViewClient);
    }

    public BridgeWebViewClient getBridgeWebViewClient() {
        return bridgeWebViewClient;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler; callBack, if any, gets the page's answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + handlerName, e);
        }
        send(message.toString());
    }

    /**
     * Handles one message the page posted; runs on the main thread.
     */
    public void handleMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from page: " + json);
            return;
        }
        String responseId = string(message, "responseId");
        if (responseId != null) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(string(message, "responseData"));
            }
            return;
        }
        final String callbackId = string(message, "callbackId");
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    sendResponse(callbackId, data);
                }
            }
        };
        String handlerName = string(message, "handlerName");
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            function.onCallBack(JSON.toJSONString(new FailResult("未找到插件:" + handlerName)));
            return;
        }
        handler.handler(string(message, "data"), function);
    }

    private void sendResponse(String responseId, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", responseId);
            message.put("responseData", data);
        } catch (JSONException e) {
            Log.e(TAG, "sendResponse " + responseId, e);
        }
        send(message.toString());
    }

    private void send(final String json) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    send(json);
                }
            });
            return;
        }
        if (heldMessages != null) {
            heldMessages.add(json);
        } else {
            evaluateJavascript("MelleraBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
        }
    }

    /**
     * A page starts loading: hold messages until its bridge script is in.
     */
    void holdMessages() {
        if (heldMessages == null) {
            heldMessages = new ArrayList<>();
        }
    }

    /**
     * The bridge script is in the page: send what was held.
     */
    void releaseMessages() {
        List<String> messages = heldMessages;
        heldMessages = null;
        if (messages != null) {
            for (String json : messages) {
                send(json);
            }
        }
    }

    /**
     * The value as text (an object or array as its JSON), or null when absent or null.
     */
    private static String string(JSONObject message, String name) {
        return message.isNull(name) ? null : message.optString(name);
    }

    private class JsInterface {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
