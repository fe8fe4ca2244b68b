/*
 * Hosts web pages under a native top bar whose buttons, title and background come from the
 * "topbar" JSON in the route data for the page URL. onCreate reads the "URL" and "params" extras,
 * applies the orientation, loads the page into the fl_container fragment container and then calls
 * setTopbar. Each later push or pop inside this activity calls setTopbar again, so the bar follows
 * the page now shown. Taps on the bar buttons go to the current fragment's page as
 * "leftButtonOnClick" or "rightButtonOnClick" handler calls, and a push of another template type
 * starts a new activity instead of adding a fragment.
 */
package com.common.hatom.templete.topbar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.common.hatom.Mellera;
import com.common.hatom.R;
import com.common.hatom.bean.Route;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWeb;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.templete.topbar.bean.TopBarConfig;
import com.common.hatom.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TopBarActivity extends AppCompatActivity implements ITopBarContarct, View.OnClickListener {

    public static final String TAG = "TopBarActivity";

    private MelleraWeb melleraWeb;

    private TextView leftButton;
    private ImageView leftButtonImg;

    private TextView rightButton;
    private ImageView rightButtonImg;

    private RelativeLayout toolbarRl;
    private TextView title;
    private String mUrl;
    private Route route;
    private long time;

    /**
     * Passed to every page loaded here. It only logs the time elapsed since onCreate when a page
     * finishes, so pages pushed later are also measured from that same start time.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.i(TAG, "onPageFinished " + (System.currentTimeMillis() - time));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before anything else so the onPageFinished log covers the whole startup.
        time = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topbar);
        mUrl = getIntent().getStringExtra("URL");
        route = Mellera.getRouteDataForPageUrl(mUrl);
        // Orientation changes only when the route carries data: "landscape" and "portrait" lock
        // it, and any other or missing value lets the sensor decide.
        if (route.getData() != null) {
            String ori = route.getData().optString("screenOrientation");
            if (ori.equals("landscape"))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else if (ori.equals("portrait"))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        }
        leftButton = (TextView) findViewById(R.id.tv_leftbutton);
        leftButtonImg = (ImageView) findViewById(R.id.iv_leftbutton);
        rightButton = (TextView) findViewById(R.id.tv_rightbutton);
        rightButtonImg = (ImageView) findViewById(R.id.iv_rightbutton);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.tv_title);

        // The cast relies on "params" having been put as a HashMap, as onPushPage does; without
        // that extra, p is null.
        @SuppressWarnings("unchecked")
        HashMap<String, String> p = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        // The first page goes in with false, while onPushPage adds later pages into the same
        // container with true.
        melleraWeb = Mellera.with(this)
                .webViewClient(webViewClient)
                .withParams(p)
                .load(mUrl)
                .into(R.id.fl_container, false);
        // Called after the findViewById lookups because setTopbar writes into those views.
        setTopbar(mUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The text and image variants of each side share one branch; the page's reply is not used.
        if (id == R.id.tv_leftbutton || id == R.id.iv_leftbutton) {
            MelleraRouter.getInstance().getCurrentFragment(R.id.fl_container, getSupportFragmentManager()).
                    callHandler("leftButtonOnClick", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
        } else if (id == R.id.tv_rightbutton || id == R.id.iv_rightbutton) {
            MelleraRouter.getInstance().getCurrentFragment(R.id.fl_container, getSupportFragmentManager()).
                    callHandler("rightButtonOnClick", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not run here and Mellera decides what
        // back does for fl_container.
        Mellera.onBackPressed(R.id.fl_container, getSupportFragmentManager());
    }

    @Override
    public void setTopBarLeftButton(TopBarConfig.Button button) {
        // "text" shows the label and hides the image, "img" does the reverse, and any other type
        // leaves both views unchanged. Colors go through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        if ("text".equals(button.type)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButtonImg.setVisibility(View.GONE);
            leftButton.setText(button.text);
            if (!TextUtils.isEmpty(button.textColor)) {
                leftButton.setTextColor(Color.parseColor(button.textColor));
            }
            leftButton.setOnClickListener(this);
        } else if ("img".equals(button.type)) {
            leftButton.setVisibility(View.GONE);
            leftButtonImg.setVisibility(View.VISIBLE);
            Mellera.ImageLoader imgLoader = Mellera.getImageLoader();
            if (imgLoader != null) {
                // Image paths are relative to the route root when there is one, so root "/a/" with
                // img "b.png" gives "/a/b.png". The image loads only if an ImageLoader is
                // registered, but the click listener is set either way.
                String url = route.getRootPath() == null ? button.img : route.getRootPath() + button.img;
                imgLoader.loadImage(this, url, leftButtonImg);
            }
            leftButtonImg.setOnClickListener(this);
        }
    }

    @Override
    public void setTopBarRightButton(TopBarConfig.Button button) {
        // Same rules as setTopBarLeftButton, applied to the right-side views.
        if ("text".equals(button.type)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButtonImg.setVisibility(View.GONE);
            rightButton.setText(button.text);
            if (!TextUtils.isEmpty(button.textColor)) {
                rightButton.setTextColor(Color.parseColor(button.textColor));
            }
            rightButton.setOnClickListener(this);
        } else if ("img".equals(button.type)) {
            rightButton.setVisibility(View.GONE);
            rightButtonImg.setVisibility(View.VISIBLE);
            Mellera.ImageLoader imgLoader = Mellera.getImageLoader();
            if (imgLoader != null) {
                String url = route.getRootPath() == null ? button.img : route.getRootPath() + button.img;
                imgLoader.loadImage(this, url, rightButtonImg);
            }
            rightButtonImg.setOnClickListener(this);
            Log.e(TAG, "setTopBarRightButton: " + rightButtonImg.getWidth());
        }
    }

    @Override
    public void setTopBarTitle(TopBarConfig.Title title) {
        // Only "text" titles are applied; an empty textColor keeps the current color.
        if ("text".equals(title.type)) {
            if (!TextUtils.isEmpty(title.textColor)) {
                this.title.setTextColor(Color.parseColor(title.textColor));
            }
            this.title.setText(title.text);
        }
    }

    @Override
    public void setTopBarBackground(TopBarConfig.Background background) {
        // Only a "color" background with a non-empty value changes the bar.
        if ("color".equals(background.type)) {
            if (!TextUtils.isEmpty(background.color)) {
                toolbarRl.setBackgroundColor(Color.parseColor(background.color));
            }
        }
    }

    @Override
    public void setTopbar(String url) {
        // Also replaces the route field, so button image paths resolve against the root of the
        // page now shown.
        route = Mellera.getRouteDataForPageUrl(url);
        JSONObject topbar = null;
        // Without route data, or for any section missing from the config, the bar keeps what the
        // previous page set.
        if (route.getData() == null) {
            return;
        }
        try {
            // A missing "topbar" key throws JSONException, which is caught below, so nothing on
            // the bar changes.
            topbar = route.getData().getJSONObject("topbar");
            TopBarConfig topBarConfig = JSON.parseObject(topbar.toString(),
                    TopBarConfig.class);
            if (topBarConfig.leftButton != null) {
                setTopBarLeftButton(topBarConfig.leftButton);
            }
            if (topBarConfig.rightButton != null) {
                setTopBarRightButton(topBarConfig.rightButton);
            }
            if (topBarConfig.title != null) {
                setTopBarTitle(topBarConfig.title);
            }

            if (topBarConfig.background != null) {
                setTopBarBackground(topBarConfig.background);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPushPage(MelleraFragment from, String type, String url, HashMap<String, String> param) {
        boolean handle = false;
        // Any type other than "topbar" is mapped to a template activity class name. The new
        // activity gets the URL and params under the same extra keys that onCreate reads. If the
        // class is not found, handle stays false.
        if (!type.equals("topbar")) {
            try {
                String actStr = Mellera.getTemleteActivityName(type);
                Intent intent = new Intent(from.getContext(), Class.forName(actStr));
                intent.putExtra("URL", url);
                intent.putExtra("params", param);
                from.startActivity(intent);
                handle = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // A "topbar" push stays in this activity: the new page joins the same container,
            // reusing the current page's settings and chrome client, and then the bar is rebuilt
            // for it.
            Mellera.with(this)
                    .settings(melleraWeb.getSettings())
                    .webViewClient(webViewClient)
                    .webChromeClient(melleraWeb.getmWebChromeClient())
                    .withParams(param)
                    .load(url)
                    .into(R.id.fl_container, true);
            setTopbar(url);
            handle = true;
        }
        return handle;
    }

    @Override
    public boolean onPopPage(MelleraFragment from, String type, HashMap<String, String> param) {
        // First tries to pop inside this container; on success the bar is rebuilt from the
        // fragment now current. Otherwise the router's attempt to return to a previous activity
        // decides the result.
        int containerId = from.getContainerId();
        FragmentManager fragmentManager = from.getFragmentManager();
        boolean pop = MelleraRouter.getInstance().pop(containerId, fragmentManager, type, param);
        if (pop) {
            setTopbar(MelleraRouter.getInstance().getCurrentFragment(containerId, fragmentManager).getUrl());
            return true;
        }
        return MelleraRouter.getInstance().popToPreviousActivity(containerId, fragmentManager, type, param);
    }

    @Override
    public boolean onPopPage(MelleraFragment from) {
        // The previous URL is read before popping, while that fragment is still the one below
        // from. If the pop fails, the web view goes back in its own history instead, and true is
        // returned in both cases.
        MelleraFragment previousFragment = MelleraRouter.getInstance().getPreviousFragment(from.getContainerId(), from.getFragmentManager());
        String previousUrl = previousFragment.getUrl();
        boolean pop = MelleraRouter.getInstance().pop(from.getContainerId(), from.getFragmentManager());
        if (!pop) {
            from.goBack();
        } else {
            setTopbar(previousUrl);
        }
        return true;
    }

}
