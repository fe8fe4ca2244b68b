/*
 * Maps this module's layout resources to their data binding classes and back. getDataBinder turns
 * a layout resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the one tag string expected for that layout, and only then builds the
 * matching binding. getLayoutId does the reverse, from a tag string to a layout resource id, and
 * convertBrIdToString turns a numeric binding variable id into its name. collectDependencies lists
 * the mappers of other modules, so layouts defined there can be resolved as well. A layout added
 * here must be added in four places that stay in step: a LAYOUT_ constant, the static lookup
 * block, a switch case, and InnerLayoutIdLookup.
 */
package com.brivorio.portal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.databinding.ActivityAboutBindingImpl;
import com.brivorio.portal.databinding.ActivityAuthPhoneBindingImpl;
import com.brivorio.portal.databinding.ActivityConfigMsgBindingImpl;
import com.brivorio.portal.databinding.ActivityLoginBindingImpl;
import com.brivorio.portal.databinding.ActivityMenuManagerBindingImpl;
import com.brivorio.portal.databinding.ActivityModifyPwdBindingImpl;
import com.brivorio.portal.databinding.ActivityNoticeBindingImpl;
import com.brivorio.portal.databinding.ActivityOrganizeBindingImpl;
import com.brivorio.portal.databinding.ActivityPortalBindingImpl;
import com.brivorio.portal.databinding.ActivityRegisterBindingImpl;
import com.brivorio.portal.databinding.ActivitySearchBindingImpl;
import com.brivorio.portal.databinding.ActivitySettingBindingImpl;
import com.brivorio.portal.databinding.DialogVerifyBindingImpl;
import com.brivorio.portal.databinding.FragmentEmptyBindingImpl;
import com.brivorio.portal.databinding.FragmentHomeBindingImpl;
import com.brivorio.portal.databinding.FragmentLoginBindingImpl;
import com.brivorio.portal.databinding.FragmentMineBindingImpl;
import com.brivorio.portal.databinding.FragmentPortalBindingImpl;
import com.brivorio.portal.databinding.FragmentSearchAlarmListBindingImpl;
import com.brivorio.portal.databinding.FragmentSearchBindingImpl;
import com.brivorio.portal.databinding.FragmentSearchDeviceListBindingImpl;
import com.brivorio.portal.databinding.FragmentSearchMonitorListBindingImpl;
import com.brivorio.portal.databinding.FragmentSearchResultBindingImpl;
import com.brivorio.portal.databinding.ItemConfigMsgBindingImpl;
import com.brivorio.portal.databinding.ItemFragmentMsgBindingImpl;
import com.brivorio.portal.databinding.ItemMenuManagerBindingImpl;
import com.brivorio.portal.databinding.ItemSearchAlarmListBindingImpl;
import com.brivorio.portal.databinding.ItemSearchDeviceListBindingImpl;
import com.brivorio.portal.databinding.ItemSearchMonitorListBindingImpl;
import com.brivorio.portal.databinding.ListItemMenuBindingImpl;
import com.brivorio.portal.databinding.ListItemSearchHistoryBindingImpl;
import com.brivorio.portal.databinding.NoticeDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static tables and no per-instance state, so every instance answers the same way and
 * the tables are built once per class load.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 32 with no gaps. None of them is 0, because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder relies on that 0 to mean "not one of this module's
   * layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAUTHPHONE = 2;

  private static final int LAYOUT_ACTIVITYCONFIGMSG = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMENUMANAGER = 5;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 6;

  private static final int LAYOUT_ACTIVITYNOTICE = 7;

  /**
   * This local id is built as NoticeDetailBindingImpl in the switch, not as a class named after
   * activity_notice_detail, so look for that class when changing this layout's bindings.
   */
  private static final int LAYOUT_ACTIVITYNOTICEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYORGANIZE = 9;

  private static final int LAYOUT_ACTIVITYPORTAL = 10;

  private static final int LAYOUT_ACTIVITYREGISTER = 11;

  private static final int LAYOUT_ACTIVITYSEARCH = 12;

  private static final int LAYOUT_ACTIVITYSETTING = 13;

  private static final int LAYOUT_DIALOGVERIFY = 14;

  private static final int LAYOUT_FRAGMENTEMPTY = 15;

  private static final int LAYOUT_FRAGMENTHOME = 16;

  private static final int LAYOUT_FRAGMENTLOGIN = 17;

  private static final int LAYOUT_FRAGMENTMINE = 18;

  private static final int LAYOUT_FRAGMENTPORTAL = 19;

  private static final int LAYOUT_FRAGMENTSEARCH = 20;

  private static final int LAYOUT_FRAGMENTSEARCHALARMLIST = 21;

  private static final int LAYOUT_FRAGMENTSEARCHDEVICELIST = 22;

  private static final int LAYOUT_FRAGMENTSEARCHMONITORLIST = 23;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 24;

  private static final int LAYOUT_ITEMCONFIGMSG = 25;

  private static final int LAYOUT_ITEMFRAGMENTMSG = 26;

  private static final int LAYOUT_ITEMMENUMANAGER = 27;

  private static final int LAYOUT_ITEMSEARCHALARMLIST = 28;

  private static final int LAYOUT_ITEMSEARCHDEVICELIST = 29;

  private static final int LAYOUT_ITEMSEARCHMONITORLIST = 30;

  private static final int LAYOUT_LISTITEMMENU = 31;

  /**
   * The highest local id, 32, equals the number of layouts in this module and the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_LISTITEMSEARCHHISTORY = 32;

  /**
   * Keyed by layout resource id, with the local LAYOUT_ constant as the value; only this module's
   * layouts are listed, so ids from other modules miss and read as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs one R.layout id with its local id; a layout missing here is never bound by
    // getDataBinder, even if it has a case in the switch, because the method returns null before
    // reaching the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_phone, LAYOUT_ACTIVITYAUTHPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_msg, LAYOUT_ACTIVITYCONFIGMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu_manager, LAYOUT_ACTIVITYMENUMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_detail, LAYOUT_ACTIVITYNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_organize, LAYOUT_ACTIVITYORGANIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_portal, LAYOUT_ACTIVITYPORTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_verify, LAYOUT_DIALOGVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portal, LAYOUT_FRAGMENTPORTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_alarm_list, LAYOUT_FRAGMENTSEARCHALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_device_list, LAYOUT_FRAGMENTSEARCHDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_monitor_list, LAYOUT_FRAGMENTSEARCHMONITORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_config_msg, LAYOUT_ITEMCONFIGMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fragment_msg, LAYOUT_ITEMFRAGMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_manager, LAYOUT_ITEMMENUMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_alarm_list, LAYOUT_ITEMSEARCHALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_device_list, LAYOUT_ITEMSEARCHDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_monitor_list, LAYOUT_ITEMSEARCHMONITORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_menu, LAYOUT_LISTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_history, LAYOUT_LISTITEMSEARCHHISTORY);
  }

  /**
   * Builds the binding for a layout inflated from a single root view. It returns null when
   * layoutId is not one of this module's layouts, throws when the root view has no tag or the
   * wrong tag, and otherwise returns a new binding object on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss returns 0, so resource ids from other modules fall through to the final return null
    // and can be resolved by the mappers from collectDependencies. Example: R.layout.fragment_home
    // gives 16 and goes on to the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Reading the tag only after this check means views from unrelated layouts never throw here,
    // even if they carry no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag at all is rejected with a plain RuntimeException before any case is
      // tried; a tag that is present but wrong gets the per-layout IllegalArgumentException below
      // instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag of the form "layout/<name>_0" and rejects any other, so
      // a view inflated from a different layout cannot be bound to the wrong class by mistake.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Calling equals on the literal keeps the check correct for a tag of any type; a
          // non-String tag simply fails to match and reaches the throw.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which layout the view really came
          // from when a mismatch happens.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHPHONE: {
          if ("layout/activity_auth_phone_0".equals(tag)) {
            return new ActivityAuthPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGMSG: {
          if ("layout/activity_config_msg_0".equals(tag)) {
            return new ActivityConfigMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENUMANAGER: {
          if ("layout/activity_menu_manager_0".equals(tag)) {
            return new ActivityMenuManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPWD: {
          if ("layout/activity_modify_pwd_0".equals(tag)) {
            return new ActivityModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new ActivityNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        // Here the tag string and message use activity_notice_detail, while the class built is
        // NoticeDetailBindingImpl; the tag in the layout file must keep that name for this case to
        // match.
        case  LAYOUT_ACTIVITYNOTICEDETAIL: {
          if ("layout/activity_notice_detail_0".equals(tag)) {
            return new NoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORGANIZE: {
          if ("layout/activity_organize_0".equals(tag)) {
            return new ActivityOrganizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_organize is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPORTAL: {
          if ("layout/activity_portal_0".equals(tag)) {
            return new ActivityPortalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_portal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERIFY: {
          if ("layout/dialog_verify_0".equals(tag)) {
            return new DialogVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTY: {
          if ("layout/fragment_empty_0".equals(tag)) {
            return new FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        // Example trace: with layoutId R.layout.fragment_home and root tag
        // "layout/fragment_home_0", the lookup gives 16, this case matches the tag, and a
        // FragmentHomeBindingImpl is returned; with any other tag an IllegalArgumentException
        // naming fragment_home is thrown.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTAL: {
          if ("layout/fragment_portal_0".equals(tag)) {
            return new FragmentPortalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHALARMLIST: {
          if ("layout/fragment_search_alarm_list_0".equals(tag)) {
            return new FragmentSearchAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHDEVICELIST: {
          if ("layout/fragment_search_device_list_0".equals(tag)) {
            return new FragmentSearchDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHMONITORLIST: {
          if ("layout/fragment_search_monitor_list_0".equals(tag)) {
            return new FragmentSearchMonitorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_monitor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONFIGMSG: {
          if ("layout/item_config_msg_0".equals(tag)) {
            return new ItemConfigMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_config_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTMSG: {
          if ("layout/item_fragment_msg_0".equals(tag)) {
            return new ItemFragmentMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUMANAGER: {
          if ("layout/item_menu_manager_0".equals(tag)) {
            return new ItemMenuManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHALARMLIST: {
          if ("layout/item_search_alarm_list_0".equals(tag)) {
            return new ItemSearchAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHDEVICELIST: {
          if ("layout/item_search_device_list_0".equals(tag)) {
            return new ItemSearchDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHMONITORLIST: {
          if ("layout/item_search_monitor_list_0".equals(tag)) {
            return new ItemSearchMonitorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_monitor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMENU: {
          if ("layout/list_item_menu_0".equals(tag)) {
            return new ListItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_menu is invalid. Received: " + tag);
        }
        // Last case, local id 32; a new layout added after it needs the next id, 33, and a
        // matching put in both lookup tables.
        case  LAYOUT_LISTITEMSEARCHHISTORY: {
          if ("layout/list_item_search_history_0".equals(tag)) {
            return new ListItemSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id was 0, since every case either returns or throws; callers
    // take null to mean this mapper does not know the layout.
    return null;
  }

  /**
   * Variant used for layouts whose content is inflated as several root views; the first view's tag
   * stands for the whole group.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same local id lookup as the single-view overload, so unknown layouts again fall through to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // The tag rule matches the single-view overload: a known layout whose first view has no tag
      // is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for every layout of this module whose first view is tagged, this
      // overload returns null; a layout built from several roots would need its own case here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its layout resource id. It returns 0 both for a null
   * tag and for a tag not listed in InnerLayoutIdLookup, so 0 means "unknown" to the caller.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking null first avoids a lookup with a null key, though HashMap would accept one, and
    // gives a clear 0.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup, so its map is filled only when a tag lookup
    // is needed. Example: "layout/dialog_verify_0" gives R.layout.dialog_verify, while
    // "layout/dialog_verify_1" is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing only the non-null value avoids a NullPointerException when the tag is unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup, with no range check. Ids 0 to
   * 17 give a name, for example 17 gives "viewModel", and any other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here loads InnerBrLookup, so the name table is filled only when a name is
    // asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries and modules this one depends on. Each call builds new
   * instances, and the capacity of 5 matches the five mappers added below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Data binding's base adapter mapper comes first; the others follow in the order below, which
    // is the order the calling code receives them in.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brivorio.base.DataBinderMapperImpl());
    result.add(new com.brivorio.core.DataBinderMapperImpl());
    result.add(new com.brivorio.videologic.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for binding variable ids. Because it is a nested class, Java fills it only when
   * convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 18 covers ids 0 to 17; a new variable needs both a put here and, if the
     * table grows, a larger capacity to avoid resizing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is kept for the special name "_all", so real variable names start at id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "count");
      sKeys.put(3, "debug");
      sKeys.put(4, "eventClick");
      sKeys.put(5, "hasMsg");
      sKeys.put(6, "hasTodo");
      sKeys.put(7, "isAdded");
      sKeys.put(8, "isEdit");
      sKeys.put(9, "isVertical");
      sKeys.put(10, "menu");
      sKeys.put(11, "noticeInfo");
      sKeys.put(12, "oldPwd");
      sKeys.put(13, "onBack");
      sKeys.put(14, "onClick");
      sKeys.put(15, "text");
      sKeys.put(16, "userName");
      // Last entry; the ids run without gaps from 0 to 17, so a new variable takes id 18.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId, filled when that method first runs. Its keys
   * must match the tag strings tested in getDataBinder, or a view accepted there would report
   * layout 0 here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 32 entries match the 32 local ids, one for each of this module's layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key is the tag a layout's root view carries, "layout/" plus the layout name plus
      // "_0", and each value is that layout's resource id, written with the full R class name.
      sKeys.put("layout/activity_about_0", com.brivorio.portal.R.layout.activity_about);
      sKeys.put("layout/activity_auth_phone_0", com.brivorio.portal.R.layout.activity_auth_phone);
      sKeys.put("layout/activity_config_msg_0", com.brivorio.portal.R.layout.activity_config_msg);
      sKeys.put("layout/activity_login_0", com.brivorio.portal.R.layout.activity_login);
      sKeys.put("layout/activity_menu_manager_0", com.brivorio.portal.R.layout.activity_menu_manager);
      sKeys.put("layout/activity_modify_pwd_0", com.brivorio.portal.R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_notice_0", com.brivorio.portal.R.layout.activity_notice);
      // This entry maps the activity_notice_detail tag to its layout id, matching the case in
      // getDataBinder that builds NoticeDetailBindingImpl.
      sKeys.put("layout/activity_notice_detail_0", com.brivorio.portal.R.layout.activity_notice_detail);
      sKeys.put("layout/activity_organize_0", com.brivorio.portal.R.layout.activity_organize);
      sKeys.put("layout/activity_portal_0", com.brivorio.portal.R.layout.activity_portal);
      sKeys.put("layout/activity_register_0", com.brivorio.portal.R.layout.activity_register);
      sKeys.put("layout/activity_search_0", com.brivorio.portal.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", com.brivorio.portal.R.layout.activity_setting);
      sKeys.put("layout/dialog_verify_0", com.brivorio.portal.R.layout.dialog_verify);
      sKeys.put("layout/fragment_empty_0", com.brivorio.portal.R.layout.fragment_empty);
      sKeys.put("layout/fragment_home_0", com.brivorio.portal.R.layout.fragment_home);
      sKeys.put("layout/fragment_login_0", com.brivorio.portal.R.layout.fragment_login);
      sKeys.put("layout/fragment_mine_0", com.brivorio.portal.R.layout.fragment_mine);
      sKeys.put("layout/fragment_portal_0", com.brivorio.portal.R.layout.fragment_portal);
      sKeys.put("layout/fragment_search_0", com.brivorio.portal.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_alarm_list_0", com.brivorio.portal.R.layout.fragment_search_alarm_list);
      sKeys.put("layout/fragment_search_device_list_0", com.brivorio.portal.R.layout.fragment_search_device_list);
      sKeys.put("layout/fragment_search_monitor_list_0", com.brivorio.portal.R.layout.fragment_search_monitor_list);
      sKeys.put("layout/fragment_search_result_0", com.brivorio.portal.R.layout.fragment_search_result);
      sKeys.put("layout/item_config_msg_0", com.brivorio.portal.R.layout.item_config_msg);
      sKeys.put("layout/item_fragment_msg_0", com.brivorio.portal.R.layout.item_fragment_msg);
      sKeys.put("layout/item_menu_manager_0", com.brivorio.portal.R.layout.item_menu_manager);
      sKeys.put("layout/item_search_alarm_list_0", com.brivorio.portal.R.layout.item_search_alarm_list);
      sKeys.put("layout/item_search_device_list_0", com.brivorio.portal.R.layout.item_search_device_list);
      sKeys.put("layout/item_search_monitor_list_0", com.brivorio.portal.R.layout.item_search_monitor_list);
      sKeys.put("layout/list_item_menu_0", com.brivorio.portal.R.layout.list_item_menu);
      // Last entry; it keeps this table in step with the last put in the static block of the outer
      // class and with the last case of the switch.
      sKeys.put("layout/list_item_search_history_0", com.brivorio.portal.R.layout.list_item_search_history);
    }
  }
}
