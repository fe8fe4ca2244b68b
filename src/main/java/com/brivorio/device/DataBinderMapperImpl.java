/*
 * Turns a layout id and its inflated root view into the binding class for this module's two
 * layouts. getDataBinder first maps the app-wide layout id to a small local number, then checks
 * that the root view's tag names that layout before building the binding. An id missing from the
 * table gives null, which lets the mappers from collectDependencies handle it. getLayoutId and
 * convertBrIdToString answer the reverse lookups from a tag string and from a BR id.
 */
package com.brivorio.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.device.databinding.DynamicMsgBindingImpl;
import com.brivorio.device.databinding.FragmentManualInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of this module, in the generated form: its two layouts, the others fall to
 * the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTDEVICEDYNAMICMSG = 1;

  private static final int LAYOUT_FRAGMENTMANUALINPUT = 2;

  /**
   * Maps R.layout resource ids to 1 and 2; SparseIntArray.get returns 0 for an absent key, which
   * is why the local ids start at 1 and the check below is greater than 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_dynamic_msg, LAYOUT_FRAGMENTDEVICEDYNAMICMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_input, LAYOUT_FRAGMENTMANUALINPUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of a data binding layout carries a tag such as "layout/fragment_manual_input_0";
      // without one the view cannot be matched to a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDEVICEDYNAMICMSG: {
          // Only the exact tag string is accepted; a view whose tag differs throws instead of
          // returning null, so a mismatch is reported rather than passed on.
          if ("layout/fragment_device_dynamic_msg_0".equals(tag)) {
            return new DynamicMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_dynamic_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUALINPUT: {
          if ("layout/fragment_manual_input_0".equals(tag)) {
            return new FragmentManualInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_input is invalid. Received: " + tag);
        }
      }
    }
    // Ids from other modules reach here because get returned 0; null tells the caller this mapper
    // does not own the id.
    return null;
  }

  /**
   * Form that takes several root views: for any layout it checks only the first view's tag and
   * then still returns null, so no binding is ever built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // Example: "layout/fragment_manual_input_0" gives R.layout.fragment_manual_input; an unknown
    // tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 24 give names, such as 13 giving "item"; any other id gives null, as
    // SparseArray.get does for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brivorio.base.DataBinderMapperImpl());
    result.add(new com.brivorio.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // 0 is "_all", the id data binding uses to stand for every bound variable at once.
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_device_dynamic_msg_0", R.layout.fragment_device_dynamic_msg);
      sKeys.put("layout/fragment_manual_input_0", R.layout.fragment_manual_input);
    }
  }
}
