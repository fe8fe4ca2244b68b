/*
 * Lets a web page open a native route by URI, forwarding an optional extra string and reporting
 * through the callback whether the router started the page.
 */
package com.brivorio.webapp.plugins.nativerouter;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeRouter extends MelleraPlugin {
    public static final String ARG_EXT = "ARG_EXT";
    public static final String URI = "uri";


    @JsMethod
    public void openPage(Fragment topFragment, String args, CallBackFunction function) {
        String uri = "";
        String arg_ext = "";
        // The "uri" field is required, so malformed JSON or a missing uri answers -1 and stops
        // before routing. ARG_EXT defaults to empty: {"uri":"/a"} sends ARG_EXT "".
        try {
            JSONObject jsonObject = new JSONObject(args);
            uri = jsonObject.getString(URI);
            arg_ext = jsonObject.optString(ARG_EXT, "");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            function.onCallBack(GsonUtils.toJson(new Result(-1, "参数错误")));
            return;
        }

        // requireActivity throws if the fragment is detached, so this must run while the page is
        // attached.
        DefaultUriRequest defaultUriRequest = new DefaultUriRequest(topFragment.requireActivity(), uri);
        defaultUriRequest.putExtra(ARG_EXT, arg_ext);
        // Success answers code 0; any router error answers -1, and the router's error code is not
        // forwarded.
        defaultUriRequest.onComplete(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
                //业务处理
                function.onCallBack(GsonUtils.toJson(new Result(0, "跳转成功")));
            }

            @Override
            public void onError(UriRequest request, int code) {
                function.onCallBack(GsonUtils.toJson(new Result(-1, "跳转失败")));
            }
        }).start();
    }
}
