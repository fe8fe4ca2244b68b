/*
 * Resolves this module's three layouts to their binding classes. getDataBinder looks up the
 * R.layout id in INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's "layout/<name>_0" tag and
 * constructs the matching BindingImpl. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns a BR id into its variable name. The two nested lookup classes are
 * static holders, so their tables are filled only when first touched.
 */
package com.brivorio.alarm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.alarm.databinding.ActivityAlarmInfoBindingImpl;
import com.brivorio.alarm.databinding.FragmentAlarmListBindingImpl;
import com.brivorio.alarm.databinding.LayDateSelectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of this module, in the generated form: maps this module's layout ids to
 * their binding classes; other layouts fall to the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_ACTIVITYALARMINFO = 1;

  private static final int LAYOUT_FRAGMENTALARMLIST = 2;

  private static final int LAYOUT_LAYDATESELECT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_info, LAYOUT_ACTIVITYALARMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_list, LAYOUT_FRAGMENTALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_date_select, LAYOUT_LAYDATESELECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module gives 0, skips the block and returns null;
    // R.layout.fragment_alarm_list gives 2 and reaches the FragmentAlarmListBindingImpl case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to its layout, so this fails before any case
      // is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMINFO: {
          // The tag must match exactly; any other value, such as another layout's tag, throws
          // rather than constructing a binding over the wrong view tree.
          if ("layout/activity_alarm_info_0".equals(tag)) {
            return new ActivityAlarmInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMLIST: {
          if ("layout/fragment_alarm_list_0".equals(tag)) {
            return new FragmentAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYDATESELECT: {
          if ("layout/lay_date_select_0".equals(tag)) {
            return new LayDateSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_date_select is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup; otherwise only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this form returns null for every id once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. Example: "layout/lay_date_select_0" returns
    // R.layout.lay_date_select.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in InnerBrLookup, which holds ids 0 to 24.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brivorio.base.DataBinderMapperImpl());
    result.add(new com.brivorio.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR ids to variable names, 25 entries from 0 ("_all") to 24 ("viewModel"). Class
   * initialisation runs on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickEvent");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "count");
      sKeys.put(4, "debug");
      sKeys.put(5, "eventClick");
      sKeys.put(6, "hasMsg");
      sKeys.put(7, "hasTodo");
      sKeys.put(8, "isAdded");
      sKeys.put(9, "isEdit");
      sKeys.put(10, "isEmpty");
      sKeys.put(11, "isRead");
      sKeys.put(12, "isVertical");
      sKeys.put(13, "item");
      sKeys.put(14, "itemBean");
      sKeys.put(15, "menu");
      sKeys.put(16, "msgTime");
      sKeys.put(17, "noticeInfo");
      sKeys.put(18, "oldPwd");
      sKeys.put(19, "onBack");
      sKeys.put(20, "onClick");
      sKeys.put(21, "text");
      sKeys.put(22, "unread");
      sKeys.put(23, "userName");
      sKeys.put(24, "viewModel");
    }
  }

  /**
   * Maps tags to layout ids, the inverse of the tag checks in getDataBinder, so its keys must stay
   * equal to those string literals.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_alarm_info_0", com.brivorio.alarm.R.layout.activity_alarm_info);
      sKeys.put("layout/fragment_alarm_list_0", com.brivorio.alarm.R.layout.fragment_alarm_list);
      sKeys.put("layout/lay_date_select_0", com.brivorio.alarm.R.layout.lay_date_select);
    }
  }
}
