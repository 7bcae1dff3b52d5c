/*
 * Maps this module's layout resource ids to their generated binding classes, first checking that
 * the inflated root view carries the expected tag. A layout id goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 9, a switch picks the binding class, and
 * the tag must equal the one string accepted for that layout. getLayoutId works the other way,
 * from tag string to layout id, and collectDependencies lists further mappers for layouts outside
 * this table. Unknown ids give null or 0 rather than an exception.
 */
package com.dalvafen.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvafen.device.databinding.ActivityCheckSignalBindingImpl;
import com.dalvafen.device.databinding.ActivityPirExplainGuideBindingImpl;
import com.dalvafen.device.databinding.DeviceActivityAddIdBindingImpl;
import com.dalvafen.device.databinding.DeviceDialogX35BleListBindingImpl;
import com.dalvafen.device.databinding.DeviceDialogX35BleListOdmBindingImpl;
import com.dalvafen.device.databinding.DeviceDialogX35OpenBltBindingImpl;
import com.dalvafen.device.databinding.DeviceDialogX35WifiListBindingImpl;
import com.dalvafen.device.databinding.DialogNearbyEquipmentPermissionBindingImpl;
import com.dalvafen.device.databinding.X35MainActivityCommonGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYCHECKSIGNAL = 1;

  private static final int LAYOUT_ACTIVITYPIREXPLAINGUIDE = 2;

  private static final int LAYOUT_DEVICEACTIVITYADDID = 3;

  private static final int LAYOUT_DEVICEDIALOGX35BLELIST = 4;

  private static final int LAYOUT_DEVICEDIALOGX35BLELISTODM = 5;

  private static final int LAYOUT_DEVICEDIALOGX35OPENBLT = 6;

  private static final int LAYOUT_DEVICEDIALOGX35WIFILIST = 7;

  private static final int LAYOUT_DIALOGNEARBYEQUIPMENTPERMISSION = 8;

  private static final int LAYOUT_X35MAINACTIVITYCOMMONGUIDE = 9;

  /**
   * Sized for the nine entries and filled once in the static block when the class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_signal, LAYOUT_ACTIVITYCHECKSIGNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pir_explain_guide, LAYOUT_ACTIVITYPIREXPLAINGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_activity_add_id, LAYOUT_DEVICEACTIVITYADDID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_dialog_x35_ble_list, LAYOUT_DEVICEDIALOGX35BLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_dialog_x35_ble_list_odm, LAYOUT_DEVICEDIALOGX35BLELISTODM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_dialog_x35_open_blt, LAYOUT_DEVICEDIALOGX35OPENBLT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_dialog_x35_wifi_list, LAYOUT_DEVICEDIALOGX35WIFILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nearby_equipment_permission, LAYOUT_DIALOGNEARBYEQUIPMENTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_common_guide, LAYOUT_X35MAINACTIVITYCOMMONGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from outside this module maps to 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHECKSIGNAL: {
          // Each case accepts exactly one tag; any other tag throws with the received value in the
          // message, so a root from a different layout is rejected.
          if("layout/activity_check_signal_0".equals(tag)) {
            return new ActivityCheckSignalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_signal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIREXPLAINGUIDE: {
          if("layout/activity_pir_explain_guide_0".equals(tag)) {
            return new ActivityPirExplainGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pir_explain_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYADDID: {
          if("layout/device_activity_add_id_0".equals(tag)) {
            return new DeviceActivityAddIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_add_id is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEDIALOGX35BLELIST: {
          if("layout/device_dialog_x35_ble_list_0".equals(tag)) {
            return new DeviceDialogX35BleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_dialog_x35_ble_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEDIALOGX35BLELISTODM: {
          if("layout/device_dialog_x35_ble_list_odm_0".equals(tag)) {
            return new DeviceDialogX35BleListOdmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_dialog_x35_ble_list_odm is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEDIALOGX35OPENBLT: {
          if("layout/device_dialog_x35_open_blt_0".equals(tag)) {
            return new DeviceDialogX35OpenBltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_dialog_x35_open_blt is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEDIALOGX35WIFILIST: {
          if("layout/device_dialog_x35_wifi_list_0".equals(tag)) {
            return new DeviceDialogX35WifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_dialog_x35_wifi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEARBYEQUIPMENTPERMISSION: {
          if("layout/dialog_nearby_equipment_permission_0".equals(tag)) {
            return new DialogNearbyEquipmentPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nearby_equipment_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYCOMMONGUIDE: {
          if("layout/x35_main_activity_common_guide_0".equals(tag)) {
            return new X35MainActivityCommonGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_common_guide is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, even a recognized layout with a tagged first view ends at the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same not-found value the lookup table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1, the two entries in
    // InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the four mappers added below; each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nordatra.base.log.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    result.add(new com.bravora.commonutils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first use, so these tables are built only once
   * convertBrIdToString or getLayoutId needs them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Same nine layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the exact tag string getDataBinder
     * accepts for each.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_check_signal_0", R.layout.activity_check_signal);
      sKeys.put("layout/activity_pir_explain_guide_0", R.layout.activity_pir_explain_guide);
      sKeys.put("layout/device_activity_add_id_0", R.layout.device_activity_add_id);
      sKeys.put("layout/device_dialog_x35_ble_list_0", R.layout.device_dialog_x35_ble_list);
      sKeys.put("layout/device_dialog_x35_ble_list_odm_0", R.layout.device_dialog_x35_ble_list_odm);
      sKeys.put("layout/device_dialog_x35_open_blt_0", R.layout.device_dialog_x35_open_blt);
      sKeys.put("layout/device_dialog_x35_wifi_list_0", R.layout.device_dialog_x35_wifi_list);
      sKeys.put("layout/dialog_nearby_equipment_permission_0", R.layout.dialog_nearby_equipment_permission);
      sKeys.put("layout/x35_main_activity_common_guide_0", R.layout.x35_main_activity_common_guide);
    }
  }
}
