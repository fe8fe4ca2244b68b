/*
 * Wraps an app's WebViewClient so the bridge still sees page starts and finishes after the app's
 * client is installed on the view. The bridge's client must be set before the first page loads;
 * MelleraWebViewPoolManager.preload does this just before setWebViewClient.
 */
package com.common.hatom.core;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.hatom.jsbridge.BridgeWebViewClient;

/**
 * The container's client: page events go first to the bridge's client, then to the app's own
 * client (may be null).
 */
public class MelleraWebViewClient extends WebViewClient {

    private final WebViewClient mDelegate;
    /**
     * While null, pages get no bridge script and their messages are not held or released.
     */
    private BridgeWebViewClient mBridgeWebViewClient;

    public MelleraWebViewClient(WebViewClient delegate) {
        mDelegate = delegate;
    }

    public void setBridgeWebViewClient(BridgeWebViewClient bridgeWebViewClient) {
        mBridgeWebViewClient = bridgeWebViewClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bridge goes first so messages are held before the app reacts to the new page.
        if (mBridgeWebViewClient != null) {
            mBridgeWebViewClient.onPageStarted(view, url, favicon);
        }
        if (mDelegate != null) {
            mDelegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The bridge script is injected and held messages sent before the app hears the page
        // finished.
        if (mBridgeWebViewClient != null) {
            mBridgeWebViewClient.onPageFinished(view, url);
        }
        if (mDelegate != null) {
            mDelegate.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // With no delegate this returns false, so the WebView loads every URL itself; the bridge
        // client is not asked.
        return mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, request);
    }
}
