/*
 * Builds web-page fragments from settings collected by a fluent builder and places them in an
 * activity through MelleraRouter. The builder holds the activity weakly along with settings,
 * clients, params and a page-finished listener; load(url) creates one fragment, while load(urls,
 * position) creates one fragment per URL. into then passes the single fragment to push, or the
 * array to pushFragments with the selected position, and preload hands the single-page
 * configuration to the WebView pool manager.
 */
package com.common.hatom.core;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.hatom.IWebSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MelleraWeb {
    private IWebSettings mSettings;
    private MelleraWebViewClient mWebViewClient;
    private MelleraWebChromeClient mWebChromeClient;
    private String mUrl;
    private String[] mUrls;
    private HashMap<String, ?> mParams;
    private MelleraFragment mFragment;
    /**
     * Held weakly so this object does not keep the activity alive; into does nothing once the
     * activity has been collected.
     */
    private WeakReference<FragmentActivity> mActivity;
    private MelleraFragment[] mFragments;
    /**
     * The value -1 marks single-page mode; into checks it to choose between push and
     * pushFragments.
     */
    private int mSelectedPosition = -1;

    public MelleraWeb(MelleraWebBuilder builder) {
        mActivity = builder.mActivity;
        // The builder's settings are wrapped in a new MelleraWebSettings, and every fragment built
        // here shares that wrapper.
        mSettings = new MelleraWebSettings(builder.mSettings);
        mParams = builder.mParams;
        // For a single URL, clients that are already the Mellera types are used as they are, and
        // any others are wrapped; only this fragment gets the page-finished listener.
        if (builder.mUrl != null) {
            if (builder.mWebChromeClient instanceof MelleraWebChromeClient) {
                mWebChromeClient = (MelleraWebChromeClient) builder.mWebChromeClient;
            } else {
                mWebChromeClient = new MelleraWebChromeClient(builder.mWebChromeClient);
            }
            if (builder.mWebViewClient instanceof MelleraWebViewClient) {
                mWebViewClient = (MelleraWebViewClient) builder.mWebViewClient;
            } else {
                mWebViewClient = new MelleraWebViewClient(builder.mWebViewClient);
            }
            mUrl = builder.mUrl;
            mFragment = MelleraFragment.newInstance();
            if (builder.mPageFinishedListener != null) {
                mFragment.setPageFinishedListener(builder.mPageFinishedListener);
            }
            mFragment.setSettings(mSettings);
            mFragment.setWebViewClient(mWebViewClient);
            mFragment.setWebChromeClient(mWebChromeClient);
            mFragment.setUrl(mUrl);
            Bundle args = new Bundle();
            // The params map is carried in the fragment's arguments under "params" and is shared
            // by reference with the builder.
            args.putSerializable("params", mParams);
            mFragment.setArguments(args);
        }
        // Each page gets its own client wrappers, unless the builder's client is already a Mellera
        // type, in which case every page shares that one instance; all pages share the settings
        // and params.
        if (builder.mUrls != null) {
            mUrls = builder.mUrls;
            mSelectedPosition = builder.mSelectedPosition;
            mFragments = new MelleraFragment[mUrls.length];
            for (int i = 0; i < mUrls.length; i++) {
                MelleraWebChromeClient WebChromeClient;
                if (builder.mWebChromeClient instanceof MelleraWebChromeClient) {
                    WebChromeClient = (MelleraWebChromeClient) builder.mWebChromeClient;
                } else {
                    WebChromeClient = new MelleraWebChromeClient(builder.mWebChromeClient);
                }
                MelleraWebViewClient WebViewClient;
                if (builder.mWebViewClient instanceof MelleraWebViewClient) {
                    WebViewClient = (MelleraWebViewClient) builder.mWebViewClient;
                } else {
                    WebViewClient = new MelleraWebViewClient(builder.mWebViewClient);
                }
                MelleraFragment fragment = MelleraFragment.newInstance();
                fragment.setSettings(mSettings);
                fragment.setWebViewClient(WebViewClient);
                fragment.setWebChromeClient(WebChromeClient);
                fragment.setUrl(mUrls[i]);
                Bundle args = new Bundle();
                args.putSerializable("params", mParams);
                fragment.setArguments(args);
                mFragments[i] = fragment;
            }
        }
    }

    public String[] getUrls() {
        return mUrls;
    }

    public String getUrl() {
        return mUrl;
    }

    public MelleraFragment getFragment() {
        return mFragment;
    }

    /**
     * Uses multi-page mode only when a position was given and fragments exist. Tags become tag
     * plus index, such as "tab0" and "tab1"; a null tag leaves every entry null.
     */
    public MelleraWeb into(int contentId, String tag, boolean engaged) {
        FragmentActivity fragmentActivity = mActivity.get();
        if (fragmentActivity != null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            if (mSelectedPosition != -1 && mFragments != null) {
                String[] tags = new String[mFragments.length];
                if (tag != null) {
                    for (int i = 0; i < tags.length; i++) {
                        tags[i] = tag + i;
                    }
                }
                MelleraRouter.getInstance().pushFragments(contentId, fragmentManager, mFragments, mSelectedPosition, tags);
            } else {
                MelleraRouter.getInstance().push(contentId, fragmentManager, mFragment, tag, engaged);
            }
        }
        return this;
    }

    /**
     * Passes only the single-page URL, settings and clients to the pool, and returns this so calls
     * can be chained.
     */
    public MelleraWeb preload() {
        MelleraWebViewPoolManager.getInstance().preload(mUrl, mSettings, mWebViewClient, mWebChromeClient);
        return this;
    }

    /**
     * Same as the three-argument into with no fragment tag.
     */
    public MelleraWeb into(int contentId, boolean engaged) {
        return into(contentId, null, engaged);
    }

    public static final class MelleraWebBuilder {
        WeakReference<FragmentActivity> mActivity;
        IWebSettings mSettings;
        WebViewClient mWebViewClient;
        WebChromeClient mWebChromeClient;
        String mUrl;
        String[] mUrls;
        PageFinishedListener mPageFinishedListener;
        HashMap<String, ?> mParams;
        /**
         * Set only by load(urls, position) and copied into MelleraWeb there.
         */
        private int mSelectedPosition;

        public MelleraWebBuilder(FragmentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public MelleraWebBuilder settings(IWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public MelleraWebBuilder webChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public MelleraWebBuilder webViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public MelleraWebBuilder firstPageFinishedListener(PageFinishedListener pageFinishedListener) {
            mPageFinishedListener = pageFinishedListener;
            return this;
        }

        public MelleraWebBuilder withParams(HashMap<String, ?> params) {
            mParams = params;
            return this;
        }

        /**
         * Each load call builds a new MelleraWeb from the builder's current fields.
         */
        public MelleraWeb load(String url) {
            mUrl = url;
            return new MelleraWeb(this);
        }

        public MelleraWeb load(String[] urls, int position) {
            mUrls = urls;
            mSelectedPosition = position;
            return new MelleraWeb(this);
        }
    }

    public IWebSettings getSettings() {
        return mSettings;
    }

    public MelleraWebChromeClient getmWebChromeClient() {
        return mWebChromeClient;
    }
}
