package com.common.hatom.core;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.common.hatom.IWebSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the containers their WebViews: a page preloaded for the URL if there is one (made on the
 * application context, moved to the asking context when taken), else a new one.
 */
public class MelleraWebViewPoolManager {
    private static final MelleraWebViewPoolManager INSTANCE = new MelleraWebViewPoolManager();

    private Context mContext;
    private final Map<String, MelleraWebView> preloaded = new HashMap<>();

    public static MelleraWebViewPoolManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public MelleraWebView getLoadWebView(Context context, String url) {
        MelleraWebView webView = preloaded.remove(url);
        if (webView != null) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            return webView;
        }
        return new MelleraWebView(new MutableContextWrapper(context));
    }

    /**
     * Starts loading the URL in a WebView kept for the next container that asks for it.
     *
     * @return false before init
     */
    public boolean preload(String url, IWebSettings settings, MelleraWebViewClient webViewClient,
                           MelleraWebChromeClient webChromeClient) {
        if (mContext == null) {
            return false;
        }
        if (preloaded.containsKey(url)) {
            return true;
        }
        MelleraWebView webView = new MelleraWebView(new MutableContextWrapper(mContext));
        settings.bindSettings(webView);
        webView.setWebChromeClient(webChromeClient);
        webViewClient.setBridgeWebViewClient(webView.getBridgeWebViewClient());
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        preloaded.put(url, webView);
        return true;
    }
}
