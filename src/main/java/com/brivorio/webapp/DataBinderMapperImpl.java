/*
 * Turns a layout id and its root view into the generated binding. The layout id is mapped through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local constant, and the root's tag is checked. Then
 * ActivityWebAppBindingImpl is built. Lookups by tag string and by variable id use the two nested
 * tables. Any layout, tag or id it does not know yields null or 0, and is left to the mappers from
 * collectDependencies.
 */
package com.brivorio.webapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.webapp.databinding.ActivityWebAppBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of this module, in the generated form: activity_web_app, and the mappers
 * returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. So a
   * foreign layout id reads 0, fails the > 0 test and returns null.
   */
  private static final int LAYOUT_ACTIVITYWEBAPP = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_app, LAYOUT_ACTIVITYWEBAPP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEBAPP: {
          // The tag must match exactly. For example, a root tagged "layout/activity_web_app_1"
          // gets IllegalArgumentException, not null.
          if ("layout/activity_web_app_0".equals(tag)) {
            return new ActivityWebAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_app is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For the multi-root form, only the first view's tag is checked, and no binding is built for
    // any layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 24 are known here. Any other id returns null because SparseArray.get has no
    // default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brivorio.base.DataBinderMapperImpl());
    result.add(new com.brivorio.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(24, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_web_app_0", com.brivorio.webapp.R.layout.activity_web_app);
    }
  }
}
