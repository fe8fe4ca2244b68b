package com.common.hatom;

import com.common.hatom.core.MelleraWebView;

/**
 * Settings applied to a container's WebView before its page loads.
 */
public interface IWebSettings {

    void bindSettings(MelleraWebView webView);
}
