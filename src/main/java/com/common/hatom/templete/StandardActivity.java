/*
 * Hosts one web container in fl_container and sets it up from the launching intent: the "URL"
 * extra picks the page, the optional "params" map goes to the page, and route data for that URL
 * can fix the screen orientation. The same instance also serves as Mellera's register callback.
 * Pushes either stack another page in this container or start a separate template activity. Pops
 * go to MelleraRouter first and fall back to the previous activity or the fragment's own goBack.
 * The time recorded at the start of onCreate lets webViewClient log how long the first page took
 * to finish loading.
 */
package com.common.hatom.templete;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.common.hatom.Mellera;
import com.common.hatom.R;
import com.common.hatom.bean.Route;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWeb;
import com.common.hatom.utils.LogUtils;

import java.util.HashMap;

public class StandardActivity extends AppCompatActivity implements Mellera.RegisterCallback, ITempleteBaseContract {
  public static final String TAG = "StandardActivity";
  private long time;
  /**
   * Built in onCreate; onPushPage reads its settings and chrome client, so pushes rely on onCreate
   * having run.
   */
  private MelleraWeb melleraWeb;

  /**
   * 地址
   */
  private String mUrl;

  private Route route;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    time = System.currentTimeMillis();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_standard);

    mUrl = getIntent().getStringExtra("URL");

    // May be null; orientation is only changed when both the route and its data exist.
    route = Mellera.getRouteDataForPageUrl(mUrl);

    if (route != null && route.getData() != null) {
      // Any value other than "landscape" or "portrait" falls through to sensor-driven orientation.
      String screenOrientation = route.getData().optString("screenOrientation");
      if (screenOrientation.equals("landscape")) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else if (screenOrientation.equals("portrait")) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      }
    }

    HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
    // The first page is loaded with false as the last argument; pages pushed into the same
    // container later pass true.
    melleraWeb = Mellera.with(this)
      .webViewClient(webViewClient)
      .withParams(params)
      .load(mUrl)
      .into(R.id.fl_container, false);
  }

  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Logs the milliseconds between the start of onCreate and this page finishing; e.g. a start
      // at 1000 and a finish at 1450 logs 450.
      LogUtils.i(TAG, "onPageFinished " + (System.currentTimeMillis() - time));
    }
  };

  @Override
  public void onBackPressed() {
    // The back key goes to Mellera for this container instead of the default activity behaviour.
    Mellera.onBackPressed(R.id.fl_container, getSupportFragmentManager());
  }

  @Override
  public void onFinished() {

  }

  @Override
  public boolean onPushPage(MelleraFragment fragment, String templete, String url, HashMap<String, String> params) {
    // Any template other than "standard" opens its own activity, whose class name comes from
    // Mellera. If that class is not found, the error is logged and false is returned.
    if (!templete.equals("standard")) {
      try {
        Intent intent = new Intent(fragment.getContext(), Class.forName(Mellera.getTemleteActivityName(templete)));
        intent.putExtra("URL", url);
        intent.putExtra("params", params);
        fragment.startActivity(intent);
        return true;
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    } else {
      // A "standard" push stays in this activity: the new page goes into the same container and
      // reuses the first container's settings, chrome client and the shared webViewClient.
      Mellera.with(this)
        .settings(melleraWeb.getSettings())
        .webViewClient(webViewClient)
        .webChromeClient(melleraWeb.getmWebChromeClient())
        .withParams(params)
        .load(url)
        .into(R.id.fl_container, true);
      return true;
    }
    return false;
  }

  @Override
  public boolean onPopPage(MelleraFragment fragment, String url, HashMap<String, String> params) {
    // First tries to pop within this fragment's container. Only if the router cannot do that does
    // it try to return to the previous activity.
    int containerId = fragment.getContainerId();
    FragmentManager fragmentManager = fragment.getFragmentManager();
    if (MelleraRouter.getInstance().pop(containerId, fragmentManager, url, params)) {
      return true;
    }
    return MelleraRouter.getInstance().popToPreviousActivity(containerId, fragmentManager, url, params);
  }

  @Override
  public boolean onPopPage(MelleraFragment fragment) {
    // When the router has nothing to pop, the fragment's goBack is called; the method reports true
    // either way.
    if (!MelleraRouter.getInstance().pop(fragment.getContainerId(), fragment.getFragmentManager())) {
      fragment.goBack();
    }
    return true;
  }
}
