package com.common.hatom.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The container's chrome client: hands progress and titles on to the app's own (may be null).
 */
public class MelleraWebChromeClient extends WebChromeClient {

    private final WebChromeClient mDelegate;

    public MelleraWebChromeClient(WebChromeClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mDelegate != null) {
            mDelegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mDelegate != null) {
            mDelegate.onReceivedTitle(view, title);
        }
    }
}
