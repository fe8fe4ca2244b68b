package com.common.hatom.plugin.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.hatom.Mellera;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.FailResult;
import com.common.hatom.bean.Result;
import com.common.hatom.bean.SuccessResult;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWebChromeClient;
import com.common.hatom.core.MelleraWebSettings;
import com.common.hatom.core.MelleraWebViewClient;
import com.common.hatom.core.MelleraWebViewPoolManager;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.common.hatom.plugin.router.bean.PageParams;
import com.common.hatom.plugin.router.bean.PreloadParams;
import com.common.hatom.templete.ITempleteBaseContract;
import com.common.hatom.utils.PluginUtils;
import com.mellera.frame.router.common.FragmentUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Holds no state of its own. Many methods cast the fragment to MelleraFragment, so they expect to
 * be called only from such fragments.
 */
public class Router extends MelleraPlugin {
    @JsMethod
    public void preload(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        // fastjson returns null for a null or empty string, which sends the call to the final
        // parameter-error branch.
        PreloadParams params = JSON.parseObject(paramStr, PreloadParams.class);
        if (params != null && !TextUtils.isEmpty(params.target)) {
            if (params.target.startsWith("html:")) {
                String uri = params.target.substring(5);
                String loadUrl;
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    loadUrl = uri;
                } else {
                    String[] urls = uri.split("://");
                    String app = urls[0];
                    String basePage = urls[1];
                    loadUrl = MelleraRouter.getInstance().getRootPath(app) + basePage;
                }
                // The pool gets the URL together with new settings and clients, each built with
                // null, rather than those of the calling fragment.
                MelleraWebSettings webSettings = new MelleraWebSettings(null);
                MelleraWebViewClient melleraWebViewClient = new MelleraWebViewClient(null);
                MelleraWebChromeClient webChromeClient = new MelleraWebChromeClient(null);
                // Only the pool's boolean decides between the success and failure results.
                boolean flag = MelleraWebViewPoolManager.getInstance().preload(loadUrl, webSettings, melleraWebViewClient, webChromeClient);
                if (flag) {
                    function.onCallBack(JSON.toJSONString(new SuccessResult()));
                } else {
                    function.onCallBack(JSON.toJSONString(new FailResult("预加载失败")));
                }
            } else {
                // Any target that does not start with "html:" ends here, native routes included.
                function.onCallBack(JSON.toJSONString(new FailResult("无法预加载该页面")));
            }
        } else {
            function.onCallBack(JSON.toJSONString(new FailResult("参数错误")));
        }
    }

    @JsMethod
    public void exitWebApp(Fragment fragment, String paramStr, CallBackFunction function) {
        // The answer is sent before the activity is finished, so the page receives it while it
        // still exists.
        PluginUtils.functionCheckNUll(function);
        //退出H5应用
        function.onCallBack(JSON.toJSONString(new SuccessResult()));
        // The raw parameter string goes back as the "data" extra with RESULT_OK only when it is
        // non-empty. Otherwise the activity result is left as it was.
        if (!TextUtils.isEmpty(paramStr)) {
            Intent intent = new Intent();
            intent.putExtra("data", paramStr);
            fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
        }
        // Runs after setResult, so the result set above is the one delivered when the activity
        // closes.
        Objects.requireNonNull(fragment.getActivity()).finish();
    }

    @Deprecated
    @JsMethod
    public void backHistory(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        //返回之前浏览过的一个h5页面
        MelleraFragment melleraFragment = (MelleraFragment) fragment;
        // Tries the router's back stack for this fragment's container first. If the router has
        // nothing to pop, it falls back to the fragment's own goBack. Either way the caller is
        // told it succeeded.
        boolean result = MelleraRouter.getInstance().pop(melleraFragment.getContainerId(), melleraFragment.getFragmentManager());
        if (!result) {
            melleraFragment.goBack();
        }
        function.onCallBack(JSON.toJSONString(new SuccessResult()));
    }

    @JsMethod
    public void clearCache(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        MelleraFragment melleraFragment = (MelleraFragment) fragment;
        // Clears the calling fragment first, then each MelleraFragment in the activity's support
        // fragment manager. The caller is cleared twice when it is itself in that list.
        melleraFragment.clearChache();
        // getFragments lists only fragments added to the activity's own manager, so
        // MelleraFragments nested as child fragments are not reached.
        List<Fragment> fragments = Objects.requireNonNull(fragment.getActivity()).getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment1 = fragments.get(i);
            if (fragment1 instanceof MelleraFragment) {
                MelleraFragment fragment2 = (MelleraFragment) fragment1;
                fragment2.clearChache();
            }
        }
        function.onCallBack(JSON.toJSONString(new SuccessResult()));
    }

    @Deprecated
    @JsMethod
    public void openPage(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        PageParams params = JSON.parseObject(paramStr, PageParams.class);
        if (params != null && !TextUtils.isEmpty(params.target)) {
            if (params.target.startsWith("html:")) {
                // Relative targets are resolved here against the fragment's original URL, not the
                // router's root path.
                String target = params.target.substring(5);
                String loadUrl;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    loadUrl = target;
                } else {
                    String[] urls = target.split("://");
                    String app = urls[0];
                    String basePage = urls[1];
                    MelleraFragment fragment1 = (MelleraFragment) fragment;
                    String originBaseUrl = fragment1.getOriginalUrl();
                    loadUrl = originBaseUrl.split("webapp_" + app)[0] + "webapp_" + app + basePage;
                }
                MelleraFragment melleraFragment = (MelleraFragment) fragment;
                // The new page reuses the current fragment's settings and clients and goes into
                // the same container, so it inherits the same web configuration.
                Mellera.with(fragment.getActivity())
                        .withParams(params.params)
                        .settings(melleraFragment.getSettings())
                        .webViewClient(melleraFragment.getWebViewClient())
                        .webChromeClient(melleraFragment.getWebChromeClient())
                        .withParams(params.params)
                        .load(loadUrl)
                        .into(melleraFragment.getContainerId(), true);
                // Success is reported as soon as loading starts, not when the page finishes
                // loading.
                function.onCallBack(JSON.toJSONString(new SuccessResult()));
            } else if (params.target.startsWith("native:")) {
                // replace removes every occurrence of "native:", not only the leading one.
                String routePath = params.target.replace("native:", "");
                // Request code 888 is the value onActivityResult filters on, and the parameters
                // travel under the "params" extra. The listener reports only whether the route
                // could be started.
                new FragmentUriRequest(fragment, routePath)
                        .activityRequestCode(888)
                        .putExtra("params", params.params)
                        .onComplete(new OnCompleteListener() {
                            @Override
                            public void onSuccess(UriRequest request) {
                                function.onCallBack(JSON.toJSONString(new SuccessResult()));
                            }

                            @Override
                            public void onError(UriRequest request, int code) {
                                function.onCallBack(JSON.toJSONString(new FailResult("打开页面失败")));
                            }
                        })
                        .start();
            } else {
                // Reached for targets with neither the "html:" nor the "native:" prefix.
                function.onCallBack(JSON.toJSONString(new FailResult("无法预加载该页面")));
            }
        } else {
            function.onCallBack(JSON.toJSONString(new FailResult("参数错误")));
        }
    }

    @JsMethod
    public void showPage(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        //显示指定的H5页面
        PageParams params = JSON.parseObject(paramStr, PageParams.class);
        if (params != null && !TextUtils.isEmpty(params.target)) {
            if (params.target.startsWith("html:")) {
                String target = params.target.substring(5);
                String loadUrl;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    loadUrl = target;
                } else {
                    String[] urls = target.split("://");
                    String app = urls[0];
                    String basePage = urls[1];
                    MelleraFragment fragment1 = (MelleraFragment) fragment;
                    String originBaseUrl = fragment1.getOriginalUrl();
                    loadUrl = originBaseUrl.split("webapp_" + app)[0] + "webapp_" + app + basePage;
                }
                MelleraFragment melleraFragment = (MelleraFragment) fragment;
                int containerId = melleraFragment.getContainerId();
                FragmentManager manager = melleraFragment.getFragmentManager();
                // The router is asked to show the URL in this fragment's container. Success is
                // reported right after, without inspecting any outcome.
                MelleraRouter.getInstance().show(containerId, manager, loadUrl);
                function.onCallBack(JSON.toJSONString(new SuccessResult()));
            } else {
                // Only "html:" targets are accepted; native routes are rejected.
                function.onCallBack(JSON.toJSONString(new FailResult("页面路径格式错误")));
            }

        } else {
            function.onCallBack(JSON.toJSONString(new FailResult("参数错误")));
        }
    }

    @JsMethod
    public void pushPage(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        //打开H5页面
        PageParams params = JSON.parseObject(paramStr, PageParams.class);
        if (params != null && !TextUtils.isEmpty(params.target)) {
            if (params.target.startsWith("html:")) {
                String target = params.target.substring(5);
                String loadUrl;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    loadUrl = target;
                } else {
                    String[] urls = target.split("://");
                    String app = urls[0];
                    String basePage = urls[1];
                    // Unlike showPage and openPage, relative targets here use the router's root
                    // path for the app, as in preload.
                    loadUrl = MelleraRouter.getInstance().getRootPath(app) + basePage;
                }
                // The router's route type for the URL is matched by prefix onto one of three page
                // types. For example, a route type "standardPage" maps to "standard".
                String routeType = MelleraRouter.getInstance().getRouteType(loadUrl);
                String pageType;
                if (routeType.startsWith("standard")) {
                    pageType = "standard";
                } else if (routeType.startsWith("topbar")) {
                    pageType = "topbar";
                } else if (routeType.startsWith("bottomNavigation")) {
                    pageType = "bottomNavigation";
                } else {
                    function.onCallBack(JSON.toJSONString(new FailResult("未知的页面类型，" + routeType)));
                    // Stops here because no page type was chosen and the callback has already been
                    // answered.
                    return;
                }
                // The hosting activity must implement ITempleteBaseContract; its onPushPage
                // decides how the page of the chosen type is opened.
                if (fragment.getActivity() instanceof ITempleteBaseContract) {
                    ITempleteBaseContract contract = (ITempleteBaseContract) fragment.getActivity();
                    boolean isSuccess = contract.onPushPage((MelleraFragment) fragment, pageType, loadUrl, params.params);
                    if (isSuccess) {
                        function.onCallBack(JSON.toJSONString(new SuccessResult()));
                    } else {
                        function.onCallBack(JSON.toJSONString(new FailResult("无法预加载该页面：未被识别的页面类型")));
                    }
                } else {
                    function.onCallBack(JSON.toJSONString(new FailResult("当前页面无法开启新页面")));
                }

            } else if (params.target.startsWith("native:")) {
                String routePath = params.target.replace("native:", "");
                // Native routes behave exactly as in openPage, including request code 888 and the
                // "params" extra.
                new FragmentUriRequest(fragment, routePath)
                        .activityRequestCode(888)
                        .putExtra("params", params.params)
                        .onComplete(new OnCompleteListener() {
                            @Override
                            public void onSuccess(UriRequest request) {
                                function.onCallBack(JSON.toJSONString(new SuccessResult()));
                            }

                            @Override
                            public void onError(UriRequest request, int code) {
                                function.onCallBack(JSON.toJSONString(new FailResult("打开页面失败")));
                            }
                        })
                        .start();
            } else {
                function.onCallBack(JSON.toJSONString(new FailResult("页面路径格式错误")));
            }
        } else {
            function.onCallBack(JSON.toJSONString(new FailResult("参数错误")));
        }
    }

    @JsMethod
    public void popPage(Fragment fragment, String paramStr, CallBackFunction function) {
        PluginUtils.functionCheckNUll(function);
        //返回之前的页面
        PageParams params = JSON.parseObject(paramStr, PageParams.class);
        // The cast is made before the parameter check because both the targeted and the plain pop
        // paths need the fragment.
        MelleraFragment melleraFragment = (MelleraFragment) fragment;
        if (params != null && !TextUtils.isEmpty(params.target)) {
            if (params.target.startsWith("html:")) {
                String target = params.target.substring(5);
                String loadUrl;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    loadUrl = target;
                } else {
                    String[] urls = target.split("://");
                    String app = urls[0];
                    String basePage = urls[1];
                    loadUrl = MelleraRouter.getInstance().getRootPath(app) + basePage;
                }
                if (melleraFragment.getActivity() instanceof ITempleteBaseContract) {
                    ITempleteBaseContract contract = (ITempleteBaseContract) melleraFragment.getActivity();
                    // With a target, the activity is asked to go back to that specific URL,
                    // passing the parameters along.
                    boolean isSuccess = contract.onPopPage(melleraFragment, loadUrl, params.params);
                    if (isSuccess) {
                        function.onCallBack(JSON.toJSONString(new SuccessResult()));
                    } else {
                        function.onCallBack(JSON.toJSONString(new FailResult("无法返回目标页面")));
                    }
                } else {
                    function.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持返回之前页面")));
                }

            } else if (params.target.startsWith("native:")) {
                // A native target in popPage opens that route rather than returning to it, the
                // same way as pushPage.
                String routePath = params.target.replace("native:", "");
                new FragmentUriRequest(fragment, routePath)
                        .activityRequestCode(888)
                        .putExtra("params", params.params)
                        .onComplete(new OnCompleteListener() {
                            @Override
                            public void onSuccess(UriRequest request) {
                                function.onCallBack(JSON.toJSONString(new SuccessResult()));
                            }

                            @Override
                            public void onError(UriRequest request, int code) {
                                function.onCallBack(JSON.toJSONString(new FailResult("打开页面失败")));
                            }
                        })
                        .start();
            } else {
                function.onCallBack(JSON.toJSONString(new FailResult("页面路径格式错误")));
            }
        } else {
            // A missing or empty target, or a parameter string that parses to null, means a plain
            // single-step pop handled by the activity.
            if (melleraFragment.getActivity() instanceof ITempleteBaseContract) {
                ITempleteBaseContract contract = (ITempleteBaseContract) melleraFragment.getActivity();
                boolean isSuccess = contract.onPopPage(melleraFragment);
                if (isSuccess) {
                    function.onCallBack(JSON.toJSONString(new SuccessResult()));
                } else {
                    function.onCallBack(JSON.toJSONString(new FailResult("无法返回之前的页面")));
                }
            } else {
                function.onCallBack(JSON.toJSONString(new FailResult("当前页面不支持返回之前页面")));
            }
        }
    }

    @Override
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Only results from requests made with code 888 that carry data are handled. resultCode is
        // not checked, so a cancelled activity that returns data is reported like a normal one.
        if (requestCode == 888 && data != null) {
            // The callback is looked up by fragment. If none is found, the result is dropped
            // without any answer.
            CallBackFunction function = getCallBackFunctionByFragment(fragment);
            if (function != null) {
                JSONObject jsonObject = new JSONObject();
                // Each entry of the returned "params" bundle is copied key by key into a JSON
                // object. A missing bundle yields an empty object.
                Bundle bundle = data.getBundleExtra("params");
                if (bundle != null) {
                    Set<String> keySet = bundle.keySet();
                    for (String key : keySet) {
                        jsonObject.put(key, bundle.get(key));
                    }
                }
                // The data is sent as a Result with code 0 whose payload is the JSON text, for
                // example {"id":5} when the bundle held id=5.
                function.onCallBack(JSON.toJSONString(new Result(0, jsonObject.toJSONString())));
            }
        }
    }

}
