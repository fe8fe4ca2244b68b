package com.common.hatom.core;

import android.webkit.WebSettings;

import com.common.hatom.IWebSettings;

/**
 * What every container page needs (scripts, DOM storage, a packaged app's pages reading its own
 * files), then the app's own settings (may be null).
 */
public class MelleraWebSettings implements IWebSettings {

    private final IWebSettings mDelegate;

    public MelleraWebSettings(IWebSettings delegate) {
        mDelegate = delegate;
    }

    @Override
    public void bindSettings(MelleraWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        if (mDelegate != null) {
            mDelegate.bindSettings(webView);
        }
    }
}
