/*
 * Gives a web page its start-up context. getRootInfo builds a RootInfo from the logged-in user,
 * app metadata, a cached project record and the fragment's launch arguments, then returns it as
 * JSON in a code-0 result. redirectLogin restarts the app at the login route in a fresh task.
 * initUserInfo and initIntent both fill the same RootInfo instance before it is serialised.
 */
package com.brivorio.webapp.plugins.rootinfo;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.Result;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.mellera.frame.router.activity.StartActivityAction;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.UriRequest;
import com.brivorio.core.user.UserService;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.utils.MetaDataConstant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRootInfoPlugin extends MelleraPlugin {

    private static final String GET_ROOT_INFO = "getRootInfo";
    private static final String REDIRECT_LOGIN = "redirectLogin";
    private static final String TAG = "GetRootInfoPlugin";

    @JsMethod
    public void getRootInfo(Fragment fragment, String args, CallBackFunction function) {
        function.onCallBack(GsonUtils.toJson(new Result(0, getRootInfo(fragment))));
    }

    @JsMethod
    public void redirectLogin(Fragment fragment, String args, CallBackFunction function) {
        redirectLogin(fragment, function);
    }

    private String getRootInfo(Fragment fragment) {
        RootInfo rootInfo = new RootInfo();
        initUserInfo(rootInfo);
        initIntent(fragment, rootInfo);
        return GsonUtils.toJson(rootInfo);
    }

    private void initIntent(Fragment fragment, RootInfo rootInfo) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        // Launch arguments arrive as a serialised HashMap under "params". routeType is required
        // and parsed as an int, so a missing or non-numeric value throws.
        Serializable param = bundle.getSerializable("params");
        if (param != null) {
            HashMap<String, Object> params = (HashMap) param;
            rootInfo.routeType = Integer.parseInt(params.get("routeType").toString());
            // routeData is keyed by routeType: params {routeType:2, routeData:X} become {2: X},
            // and without routeData the whole params map is stored as {2: params}.
            Object obj = params.get("routeData");
            if (obj == null) {
                Map<Integer, Object> routeData = new HashMap<>();
                routeData.put(rootInfo.routeType, params);
                rootInfo.routeData = routeData;
            } else {
                Map<Integer, Object> routeData = new HashMap<>();
                routeData.put(rootInfo.routeType, obj);
                rootInfo.routeData = routeData;
            }
        }
    }

    private void redirectLogin(Fragment fragment, CallBackFunction callBackFunction) {
        DefaultUriRequest uriRequest = new DefaultUriRequest(fragment.getActivity(), "/portal/login");
        uriRequest.overrideStartActivity(new StartActivityAction() {
            @Override
            public boolean startActivity(UriRequest request, android.content.Intent intent)
                    throws android.content.ActivityNotFoundException, SecurityException {
                // NEW_TASK together with CLEAR_TASK replaces the existing task with the login
                // activity, so back cannot return to this page.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                        | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                request.getContext().startActivity(intent);
                return true;
            }
        }).start();
    }

    private void initUserInfo(RootInfo rootInfo) {
        // Expects a current user object and copies its fields as they are, including the token and
        // authorization values.
        UserInfo userInfo = UserService.getInstance().getUserInfo();
        rootInfo.userName = userInfo.userName;
        rootInfo.productCode = MetaDataConstant.getProductCode();
        rootInfo.apiUrl = userInfo.apiUrl;
        rootInfo.artemisUrl = userInfo.artemisUrl;
        rootInfo.baseUrl = MetaDataConstant.getUpperApplicationBaseUrl();
        rootInfo.authorization = userInfo.authorization;
        rootInfo.accessToken = userInfo.accessToken;
        rootInfo.userInfo = userInfo;
        rootInfo.userType = MetaDataConstant.getUserType();
        rootInfo.statusBarHeight = getStatusBarHeight(Utils.getApp());
        // Hatomplugin 项目相关信息缓存
        SPUtils spUtils = SPUtils.getInstance("SP_CORE_CACHE", Context.MODE_PRIVATE);
        // The project record is read from the private "SP_CORE_CACHE" file under the user name
        // (taken from the default preferences file) followed by "PROJECT_INFO". An unparsable
        // record is caught, leaving projectId, rqId and rqName null.
        String json = spUtils.getString(SPUtils.getInstance().getString("user_name") + "PROJECT_INFO");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Within a parsed record, a missing key gives an empty string rather than null.
            rootInfo.projectId = jsonObject.optString("projectId");
            rootInfo.rqId = jsonObject.optString("rqId");
            rootInfo.rqName = jsonObject.optString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform status bar dimension by name; if that resource is absent the id is
        // 0 and the height stays 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


}
