/*
 * Hosts a pooled MelleraWebView inside a Fragment and ties the page to the fragment's lifecycle.
 * Callers must set the URL, settings, chrome client and web-view client before the view is
 * created, because onCreateView uses them without null checks. Start, stop, back-press and view
 * destruction reach the page as named bridge handlers. While the view exists, the fragment is
 * listed with MelleraRouter under its container id. Permission results go to each plugin named
 * through addPlugin, and activity results go only to the plugin found on the call stack when the
 * request started.
 */
package com.common.hatom.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.common.hatom.IWebSettings;
import com.common.hatom.jsbridge.BridgeWebViewClient;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.common.hatom.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 类似系统WebView，方便M加入Fragment
 */
public class MelleraFragment extends Fragment {

    private static final String TAG = MelleraFragment.class.getSimpleName();

    protected PageFinishedListener mPageFinishedListener;

    protected IWebSettings mSettings;
    protected MelleraWebChromeClient mWebChromeClient;
    protected MelleraWebViewClient mWebViewClient;
    protected String mUrl;

    /**
     * Assigned in onCreateView; callHandler and goBack use it unchecked, so they need the view to
     * exist.
     */
    private MelleraWebView mWebView;
    /**
     * Replaced by getArguments in onCreateView, so it holds whatever arguments were set, such as
     * the empty bundle from newInstance.
     */
    protected Bundle bundle = new Bundle();

    /**
     * A set, so a name added twice keeps one entry; its iteration order, and so the order in which
     * plugins hear permission results, is not fixed.
     */
    protected Set<String> pluginNameList = new HashSet<>();
    /**
     * Overwritten on each startActivityForResult, so when requests overlap, the results of all of
     * them go to the plugin of the latest one.
     */
    private MelleraPlugin tempPluginForResult;
    /**
     * -1 means the id has not been read yet.
     */
    protected int mContainerId = -1;

    public MelleraFragment() {
    }

    public static MelleraFragment newInstance() {
        Bundle args = new Bundle();
        MelleraFragment fragment = new MelleraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = getArguments();
        // A null URL falls back to about:blank, which serves as both the pool key and the page
        // loaded.
        String pageUrl = mUrl;
        if (mUrl == null) {
            pageUrl = "about:blank";
        }
        mWebView = MelleraWebViewPoolManager.getInstance().getLoadWebView(getContext(), pageUrl);
        mSettings.bindSettings(mWebView);
        mWebView.setWebChromeClient(mWebChromeClient);
        // The pooled view's current client must be read before setWebViewClient replaces it; read
        // afterwards, it would return mWebViewClient itself instead of the pooled view's own
        // bridge client.
        mWebViewClient.setBridgeWebViewClient((BridgeWebViewClient) mWebView.getWebViewClient());
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.loadUrl(pageUrl);
        mWebView.registerHandlers();
        mWebView.setFragment(this);
        // Paired with removeFromMap in onDestroyView; both use the same container id and fragment
        // manager.
        MelleraRouter.getInstance().addToMap(getContainerId(), getActivity().getSupportFragmentManager(), this);
        return mWebView;
    }

    /**
     * Reads the base Fragment's private container id by reflection and caches it. A failed read
     * returns -1, which is not cached, so the next call tries again.
     */
    public int getContainerId() {
        if (mContainerId != -1) {
            return mContainerId;
        } else {
            try {
                Field mContainerField = Fragment.class.getDeclaredField("mContainerId");
                mContainerField.setAccessible(true);
                mContainerId = (int) mContainerField.get(this);
                return mContainerId;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        mWebView.callHandler(handlerName, data, callBack);
    }

    /**
     * The page is told before the view is torn down, and the router entry is removed afterwards.
     */
    @Override
    public void onDestroyView() {
        // 视图销毁
        callHandler("onDestroyView", null, null);
        super.onDestroyView();
        // 清除记录
        MelleraRouter.getInstance().removeFromMap(getContainerId(), getActivity().getSupportFragmentManager(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        callHandler("onStart", null, null);
    }

    @Override
    public void onStop() {
        // Sent before super so the page hears the stop while the fragment is still started.
        callHandler("onStop", null, null);
        super.onStop();
    }

    /**
     * 添加要使用的插件
     */
    public void addPlugin(final String pluginName) {
        // Null or empty names are ignored.
        if (!TextUtils.isEmpty(pluginName)) {
            pluginNameList.add(pluginName);
        }
    }

    /**
     * 清除缓存
     */
    public void clearChache() {
        // Passing true also removes cached files on disk, not only in memory.
        if (mWebView != null) {
            mWebView.clearCache(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only plugins named through addPlugin and present in MelleraPluginManager.plugins get the
        // result; unknown names are skipped silently.
        if (pluginNameList != null && !pluginNameList.isEmpty()) {
            Map<String, MelleraPlugin> plugins = MelleraPluginManager.plugins;
            if (plugins != null && !plugins.isEmpty()) {
                for (String name : pluginNameList) {
                    MelleraPlugin plugin = plugins.get(name);
                    if (plugin != null) {
                        plugin.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
                    }
                }
            } else {
                LogUtils.e(TAG, "未找到注册插件.");
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // 根据调用栈找出发起请求的插件，以便回传结果
        StackTraceElement[] elements = new Throwable().getStackTrace();
        // break leaves only the inner loop, so the outermost matching frame wins. Names must match
        // exactly: a frame from "a.Plugin$1" does not match "a.Plugin". With no match, no plugin
        // receives the result.
        tempPluginForResult = null;
        for (StackTraceElement stackTraceElement : elements) {
            for (String name : pluginNameList) {
                MelleraPlugin plugin = MelleraPluginManager.plugins.get(name);
                if (plugin != null) {
                    if (stackTraceElement.getClassName().equals(plugin.getPluginClassName())) {
                        tempPluginForResult = plugin;
                        break;
                    }
                }
            }
        }
        // The scan must run before this call, because the plugin is chosen from the stack at
        // request time.
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pluginNameList != null && !pluginNameList.isEmpty()) {
            Map<String, MelleraPlugin> plugins = MelleraPluginManager.plugins;
            if (plugins != null && !plugins.isEmpty()) {
                // Any request code is passed through, so the receiving plugin must check it.
                // Nothing is delivered unless at least one plugin name was added and the manager
                // holds plugins.
                if (tempPluginForResult != null) {
                    tempPluginForResult.onActivityResult(this, requestCode, resultCode, data);
                }
            } else {
                LogUtils.e(TAG, "未找到注册插件.");
            }
        }
    }

    public boolean hasPermission(String permissionId) {
        // Below API 23, permissions are granted at install, so the check is skipped and true is
        // returned.
        return Build.VERSION.SDK_INT < 23
                || getActivity().checkSelfPermission(permissionId) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(int requestCode, String[] permissions) {
        // On older versions nothing is requested, so onRequestPermissionsResult is never called
        // for this request.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, requestCode);
        }
    }

    public void onBackPressed() {
        // Only notifies the page; navigation is left to the page or the caller.
        callHandler("onBackPressed", null, null);
    }

    public String getOriginalUrl() {
        if (mWebView != null) {
            return mWebView.getOriginalUrl();
        }
        return null;
    }

    public void goBack() {
        // With no history left, the host activity is finished; requireNonNull throws if the
        // fragment is detached.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    /**
     * Read only in onCreateView, so a URL set after the view exists is not loaded.
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setSettings(IWebSettings settings) {
        this.mSettings = settings;
    }

    public IWebSettings getSettings() {
        return mSettings;
    }

    public void setWebChromeClient(MelleraWebChromeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
    }

    public MelleraWebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    public void setWebViewClient(MelleraWebViewClient webViewClient) {
        this.mWebViewClient = webViewClient;
    }

    public MelleraWebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public PageFinishedListener getPageFinishedListener() {
        return mPageFinishedListener;
    }

    public void setPageFinishedListener(PageFinishedListener finishedListener) {
        this.mPageFinishedListener = finishedListener;
    }
}
