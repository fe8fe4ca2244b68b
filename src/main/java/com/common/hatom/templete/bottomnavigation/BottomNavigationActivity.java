/*
 * Builds a bottom-tab activity from the route group that contains the launching URL. Each route's
 * "bottomNavigation" JSON is parsed into a config, and the config and its path are stored at the
 * route's key in configList and mUrls. The route matching the launch URL sets the starting tab.
 * All tab URLs are loaded into one Mellera container. One clickable item view is then inflated per
 * config, in array order, so a tab's key, array index and child index in navigationBar all
 * coincide. selectedPosition records the highlighted tab, and selectItem restyles items and shows
 * the matching page through MelleraRouter. Every push opens a new activity, popping a tab URL is
 * refused, and a pop with no target finishes this activity.
 */
package com.common.hatom.templete.bottomnavigation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.common.hatom.Mellera;
import com.common.hatom.R;
import com.common.hatom.bean.Group;
import com.common.hatom.bean.Route;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWeb;
import com.common.hatom.templete.bottomnavigation.bean.BottomNavigationConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomNavigationActivity extends AppCompatActivity implements IBottomNavigationContract, View.OnClickListener {
  public static final String TAG = "TopBarActivity";

  private long time;
  /**
   * Indexed by route-group key; the same index is used for mUrls and for the child views of
   * navigationBar.
   */
  private BottomNavigationConfig[] configList;
  // 当前选中的位置
  private int selectedPosition = -1;

  private LinearLayout navigationBar;
  private MelleraWeb mMelleraWeb;
  private String[] mUrls;
  /**
   * Overwritten by every route in the setup loop, so it holds the last route's root path. It
   * prefixes every icon path unless it is null.
   */
  private String rootePath = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    time = System.currentTimeMillis();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bottom_navigation);

    String url = getIntent().getStringExtra("URL");
    Route data = Mellera.getRouteDataForPageUrl(url);
    if (data.getData() != null) {
      String screenOrientation = data.getData().optString("screenOrientation");
      if (screenOrientation.equals("landscape")) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else if (screenOrientation.equals("portrait")) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      }
    }

    navigationBar = (LinearLayout) findViewById(R.id.bottomnavigationview);

    HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
    try {
      Group routeData = Mellera.getRouteDataGroupForPageUrl(url);
      // Returns before any tab is built when the group is missing or empty; configList and mUrls
      // then stay null.
      if (routeData == null || routeData.getRoutes() == null || routeData.getRoutes().size() == 0) return;

      // Keys are used directly as indices, so they must lie between 0 and the route count minus
      // one; e.g. three routes must be keyed 0, 1 and 2.
      configList = new BottomNavigationConfig[routeData.getRoutes().size()];
      mUrls = new String[routeData.getRoutes().size()];
      // 查找出打开容器时的位置
      int startIndex = 0;
      // 配置导航字段
      for (int index = 0; index < routeData.getRoutes().size(); index++) {
        Route route = routeData.getRoutes().valueAt(index);
        rootePath = route.getRootPath();
        // If a route has no "bottomNavigation" object, getJSONObject throws JSONException; the
        // catch at the end then skips all remaining setup.
        JSONObject config = route.getData().getJSONObject("bottomNavigation");
        if (config != null) {
          BottomNavigationConfig cg = JSON.parseObject(config.toString(), BottomNavigationConfig.class);
          configList[routeData.getRoutes().keyAt(index)] = cg;
          mUrls[routeData.getRoutes().keyAt(index)] = route.getPath();
        }

        // If no route path equals the launch URL, startIndex stays 0 and the first tab opens.
        if (route.getPath().equals(getIntent().getStringExtra("URL"))) {
          startIndex = routeData.getRoutes().keyAt(index);
        }
      }

      // 初始化容器
      mMelleraWeb = Mellera.with(this)
        .withParams(params)
        .load(mUrls, startIndex)
        .into(R.id.fl_container, false);

      // 配置导航条
      for (BottomNavigationConfig config : configList) {
        // Not attached on inflation; addView at the end of the loop appends it, keeping the child
        // index equal to the position in configList.
        View rootView = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_item, navigationBar, false);
        NavigationItemViewHolder holder = new NavigationItemViewHolder();
        holder.title = (TextView) rootView.findViewById(R.id.tv_title);
        holder.icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        holder.badge = (TextView) rootView.findViewById(R.id.tv_badge);
        holder.config = config;
        rootView.setTag(holder);
        rootView.setOnClickListener(this);
        if (config.title != null) {
          holder.title.setText(config.title.text);
          // Every item starts in unselected colours; selectItem(startIndex) after the loop
          // highlights the starting tab.
          holder.title.setTextColor(Color.parseColor(config.title.textColorUnselected));
        }
        if (config.icon != null) {
          Mellera.imageLoader.loadImage(BottomNavigationActivity.this, rootePath == null ? config.icon.imgUnselected : rootePath + config.icon.imgUnselected, holder.icon);
        }
        if (config.background != null) {
          // The bar has one background, so the last config that sets a colour wins.
          navigationBar.setBackgroundColor(Color.parseColor(config.background.color));
        }
        navigationBar.addView(rootView);
      }

      // 执行选中当前的操作
      selectItem(startIndex);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    Mellera.onBackPressed(R.id.fl_container, getSupportFragmentManager());
  }

  @Override
  public void setItemConfig(int position, BottomNavigationConfig config) {
    // Restyles one item with its selected or unselected look, depending on whether it is the
    // current tab. holder.config is not replaced, so a later selectItem or deselection restyles
    // from the stored config again.
    NavigationItemViewHolder holder = (NavigationItemViewHolder) navigationBar.getChildAt(position).getTag();
    if (holder != null) {
      if (position == selectedPosition) {
        if (config.title != null) {
          holder.title.setText(config.title.text);
          holder.title.setTextColor(Color.parseColor(config.title.textColorSelected));
        }
        if (config.icon != null) {
          Mellera.imageLoader.loadImage(BottomNavigationActivity.this, rootePath == null ? config.icon.imgSelected : rootePath + config.icon.imgSelected, holder.icon);
        }
      } else {
        if (config.title != null) {
          holder.title.setText(config.title.text);
          holder.title.setTextColor(Color.parseColor(config.title.textColorUnselected));
        }
        if (config.icon != null) {
          Mellera.imageLoader.loadImage(BottomNavigationActivity.this, rootePath == null ? config.icon.imgUnselected : rootePath + config.icon.imgUnselected, holder.icon);
        }
      }
      if (config.background != null) {
        navigationBar.setBackgroundColor(Color.parseColor(config.background.color));
      }
    }
  }

  @Override
  public void selectItem(int position) {
    NavigationItemViewHolder holder = (NavigationItemViewHolder) navigationBar.getChildAt(position).getTag();
    if (holder != null) {
      if (holder.config.title != null) {
        holder.title.setText(holder.config.title.text);
        holder.title.setTextColor(Color.parseColor(holder.config.title.textColorSelected));
      }
      if (holder.config.icon != null) {
        Mellera.imageLoader.loadImage(BottomNavigationActivity.this, rootePath == null ? holder.config.icon.imgSelected : rootePath + holder.config.icon.imgSelected, holder.icon);
      }
    }
    // Resets the previously highlighted item unless this is the first selection (-1) or the same
    // tab is selected again.
    if (selectedPosition != -1 && selectedPosition != position) {
      NavigationItemViewHolder holder1 = (NavigationItemViewHolder) navigationBar.getChildAt(selectedPosition).getTag();
      if (holder1 != null) {
        if (holder1.config.title != null) {
          holder1.title.setText(holder1.config.title.text);
          holder1.title.setTextColor(Color.parseColor(holder1.config.title.textColorUnselected));
        }
        if (holder1.config.icon != null) {
          Mellera.imageLoader.loadImage(BottomNavigationActivity.this, rootePath == null ? holder1.config.icon.imgUnselected : rootePath + holder1.config.icon.imgUnselected, holder1.icon);
        }
      }
    }
    selectedPosition = position;
    // The page is shown by the same index within the URLs loaded into mMelleraWeb.
    MelleraRouter.getInstance().show(R.id.fl_container, getSupportFragmentManager(), mMelleraWeb.getUrls()[position]);
  }

  @Override
  public void selectItem(String url) {
    // Linear search that selects the first tab whose URL matches; an unknown URL changes nothing.
    for (int index = 0; index < mUrls.length; index++) {
      if (mUrls[index].equals(url)) {
        selectItem(index);
        return;
      }
    }
  }

  @Override
  public void setBadge(int position, int num) {
    NavigationItemViewHolder holder = (NavigationItemViewHolder) navigationBar.getChildAt(position).getTag();

    // Zero or negative hides the badge; 5 shows "5" and 100 shows "99+".
    if (num <= 0) {
      holder.badge.setVisibility(View.GONE);
    } else {
      holder.badge.setVisibility(View.VISIBLE);
      holder.badge.setText(num > 99 ? "99+" : "" + num);
    }
    Log.e(TAG, "setBadge: " + num);
  }

  @Override
  public void onClick(View v) {
    // The clicked view's child index is the tab position; clicking the tab that is already
    // selected does nothing.
    int position = navigationBar.indexOfChild(v);
    if (selectedPosition != position) {
      selectItem(position);
    }
  }

  /**
   * Stored as each item view's tag. selectItem and setItemConfig read the views and stored config
   * back from it.
   */
  class NavigationItemViewHolder {
    // 标题
    TextView title;
    // 图标
    ImageView icon;
    // 数字角标
    TextView badge;

    BottomNavigationConfig config;
  }

  @Override
  public boolean onPushPage(MelleraFragment fragment, String templete, String url, HashMap<String, String> params) {
    try {
      // Pushes never stay in this container: the template name is mapped to an activity class, and
      // a missing class logs the error and returns false.
      Intent intent = new Intent(fragment.getContext(), Class.forName(Mellera.getTemleteActivityName(templete)));
      intent.putExtra("URL", url);
      intent.putExtra("params", params);
      fragment.startActivity(intent);
      return true;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public boolean onPopPage(MelleraFragment fragment, String url, HashMap<String, String> params) {
    // Popping to one of this activity's own tab URLs is refused with false; any other URL is
    // handed to the router to return to a previous activity.
    for (String u : mUrls) {
      if (u.equals(url)) {
        return false;
      }
    }
    int containerId = fragment.getContainerId();
    FragmentManager fragmentManager = fragment.getFragmentManager();
    return MelleraRouter.getInstance().popToPreviousActivity(containerId, fragmentManager, url, params);
  }

  @Override
  public boolean onPopPage(MelleraFragment fragment) {
    // With no target given, popping closes the whole tab activity.
    finish();
    return true;
  }
}
