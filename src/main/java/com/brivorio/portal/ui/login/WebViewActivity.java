/*
 * Displays a web page in a WebView, taking the URL, title and toolbar visibility from the
 * launching intent. JavaScript and zoom are enabled, links open inside the same view, and a new
 * intent reloads only the URL.
 */
package com.brivorio.portal.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.portal.R;

public class WebViewActivity extends AppCompatActivity {

    private static final String TAG = "WebViewActivity";

    private WebSettings settings;
    private WebView webView;
    private TextView titleTv;
    private Toolbar toolbar;

    private String mTitle;
    private String mUrl;
    private boolean mShowToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        this.getWindow().setStatusBarColor(getResources().getColor(com.brivorio.base.R.color.colorWhiteF6F6F6));
        StatusBarCompat.setIconMode(this, true);

        // 初始化webView
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        titleTv = findViewById(R.id.tv_title);
        toolbar = findViewById(R.id.toolbar);

        // 获取WebView设置
        settings = webView.getSettings();

        // Reads the extras "url", "title" and "showTitle"; the toolbar stays visible unless
        // showTitle is passed as false.
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        mShowToolbar = getIntent().getBooleanExtra("showTitle", true);
        if (mShowToolbar) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        titleTv.setText(mTitle);
        // 支持js脚本
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // A wide viewport plus overview mode fits the page width to the screen, and SINGLE_COLUMN
        // reflows the content into one column.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(mUrl);

        // 过程监听(通知切换界面时等事件监听,页面加载事件)
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is loaded again in this view, and returning true stops the
                // system from handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.goBack();   // 返回上一个页面
        webView.goForward(); // 前进下一个页面

        //设置监听
        webView.setWebChromeClient(new WebChromeClient() {

            // 监听网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress and page titles are only logged at error level; the title shown on
                // screen stays the one from the intent.
                Log.e(TAG, "进度：" + newProgress);
                super.onProgressChanged(view, newProgress);
            }

            // 通过webview获取其 title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e(TAG, "标题是：" + title);
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; only its URL is reloaded, while the
        // title and toolbar keep their earlier values.
        setIntent(intent);
        mUrl = getIntent().getStringExtra("url");
        webView.loadUrl(mUrl);
    }
}
