/*
 * Drives the hold-and-release cycle of its BridgeWebView's outgoing messages around each page
 * load. At page start messages are held. At page finish the bridge script is injected and the held
 * messages are released. The script is read from assets on first use and shared by every client.
 */
package com.common.hatom.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Puts the bridge script (assets/mellera_bridge.js) in every page its BridgeWebView loads, and
 * holds the messages for a page until it is in.
 */
public class BridgeWebViewClient extends WebViewClient {
    public static final String BRIDGE_SCRIPT = "mellera_bridge.js";
    private static final String TAG = "BridgeWebViewClient";
    /**
     * Static, so the asset is read once per process; it stays null after a failed read, and the
     * next page retries.
     */
    private static String script;

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Called on every start, including reloads and redirects, so messages sent during a load
        // wait for that page's script.
        webView.holdMessages();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script goes in before the release, so the held messages are evaluated after it and
        // find MelleraBridge defined.
        webView.evaluateJavascript(script(webView.getContext()), null);
        webView.releaseMessages();
    }

    /**
     * Synchronized so two views finishing their first pages together do not both read the asset.
     * On failure it returns empty text, so nothing is injected and the held messages are still
     * released.
     */
    private static synchronized String script(Context context) {
        if (script == null) {
            try (InputStream in = context.getAssets().open(BRIDGE_SCRIPT)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                script = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + BRIDGE_SCRIPT, e);
                return "";
            }
        }
        return script;
    }
}
