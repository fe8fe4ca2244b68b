/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is
 * matched against the expected layout tag before the binding is built. getLayoutId goes the other
 * way, from tag to resource id, and convertBrIdToString turns local variable ids into names.
 * Layouts from other modules are left to the mappers listed in collectDependencies.
 */
package com.brivorio.message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.message.databinding.FragmentMessageBindingImpl;
import com.brivorio.message.databinding.ItemMessageListLayoutBindingImpl;
import com.brivorio.message.databinding.MessageActivityBindingImpl;
import com.brivorio.message.databinding.MessageDynamicMsgBindingImpl;
import com.brivorio.message.databinding.OperationItemBindingImpl;
import com.brivorio.message.databinding.PendingMsgDynamicBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout not belonging to this module.
   */
  private static final int LAYOUT_BMESSAGEACTIVITYMESSAGE = 1;

  private static final int LAYOUT_FRAGMENTMESSAGE = 2;

  private static final int LAYOUT_FRAGMENTMESSAGEDYNAMICMSG = 3;

  private static final int LAYOUT_ITEMMESSAGELISTLAYOUT = 4;

  private static final int LAYOUT_ITEMOPERATIONLAYOUT = 5;

  private static final int LAYOUT_ITEMPENDINGMSGDYNAMICLAYOUT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b_message_activity_message, LAYOUT_BMESSAGEACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_dynamic_msg, LAYOUT_FRAGMENTMESSAGEDYNAMICMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_list_layout, LAYOUT_ITEMMESSAGELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_operation_layout, LAYOUT_ITEMOPERATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pending_msg_dynamic_layout, LAYOUT_ITEMPENDINGMSGDYNAMICLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids map to 0, skip the switch and return null so another mapper can try.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag ties the inflated view to its layout, and a tag from another layout throws rather
      // than building a binding for the wrong view tree. For example, a view from fragment_message
      // must carry the tag layout/fragment_message_0 to get a FragmentMessageBindingImpl.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BMESSAGEACTIVITYMESSAGE: {
          if ("layout/b_message_activity_message_0".equals(tag)) {
            return new MessageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for b_message_activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEDYNAMICMSG: {
          if ("layout/fragment_message_dynamic_msg_0".equals(tag)) {
            return new MessageDynamicMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_dynamic_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGELISTLAYOUT: {
          if ("layout/item_message_list_layout_0".equals(tag)) {
            return new ItemMessageListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPERATIONLAYOUT: {
          if ("layout/item_operation_layout_0".equals(tag)) {
            return new OperationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_operation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPENDINGMSGDYNAMICLAYOUT: {
          if ("layout/item_pending_msg_dynamic_layout_0".equals(tag)) {
            return new PendingMsgDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pending_msg_dynamic_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Variant for layouts with several root views; null or empty input returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and since the switch has no cases, even a known
      // layout ends with null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, meaning no layout from this module.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of four mappers on each call, one per dependency module, so bindings for
    // their layouts can be found too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brivorio.base.DataBinderMapperImpl());
    result.add(new com.brivorio.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys are this mapper's local variable ids, numbered 0 to 4 separately from the constants in
     * BR; for example itemBean is 1 here but 14 in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "itemBean");
      sKeys.put(2, "msgTime");
      sKeys.put(3, "unread");
      sKeys.put(4, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag string; for example
     * layout/item_operation_layout_0 gives R.layout.item_operation_layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/b_message_activity_message_0", R.layout.b_message_activity_message);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_message_dynamic_msg_0", R.layout.fragment_message_dynamic_msg);
      sKeys.put("layout/item_message_list_layout_0", R.layout.item_message_list_layout);
      sKeys.put("layout/item_operation_layout_0", R.layout.item_operation_layout);
      sKeys.put("layout/item_pending_msg_dynamic_layout_0", R.layout.item_pending_msg_dynamic_layout);
    }
  }
}
