/*
 * Maps layout resource ids and root view tags to binding classes for two dialog layouts, and hands
 * three other mappers back from collectDependencies. getDataBinder turns the resource id into a
 * local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the binding. getLayoutId goes the other way, from tag
 * to resource id, and convertBrIdToString turns a property id into its name.
 */
package com.bravora.commonutils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravora.commonutils.databinding.DeviceDialogX35OpenFunctionBindingImpl;
import com.bravora.commonutils.databinding.DeviceDialogX35PermissionManagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_DEVICEDIALOGX35OPENFUNCTION = 1;

  private static final int LAYOUT_DEVICEDIALOGX35PERMISSIONMANAGER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravora.commonutils.R.layout.device_dialog_x35_open_function, LAYOUT_DEVICEDIALOGX35OPENFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravora.commonutils.R.layout.device_dialog_x35_permission_manager, LAYOUT_DEVICEDIALOGX35PERMISSIONMANAGER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not one of these two, so null is returned and another
    // mapper may handle it.
    if(localizedLayoutId > 0) {
      // The tag carries the layout name and variant suffix. Without a tag the view cannot be
      // matched, so the method throws instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DEVICEDIALOGX35OPENFUNCTION: {
          if ("layout/device_dialog_x35_open_function_0".equals(tag)) {
            return new DeviceDialogX35OpenFunctionBindingImpl(component, view);
          }
          // A known layout whose tag does not match, such as a different variant suffix, throws
          // rather than building the wrong binding.
          throw new IllegalArgumentException("The tag for device_dialog_x35_open_function is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEDIALOGX35PERMISSIONMANAGER: {
          if ("layout/device_dialog_x35_permission_manager_0".equals(tag)) {
            return new DeviceDialogX35PermissionManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_dialog_x35_permission_manager is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this overload always returns null for
      // these layouts.
      switch(localizedLayoutId) {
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
    // Unknown tags give 0, the same value used for unknown layout ids.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in InnerBrLookup, and that null is
    // returned to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nordatra.base.log.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/device_dialog_x35_open_function_0", com.bravora.commonutils.R.layout.device_dialog_x35_open_function);
      sKeys.put("layout/device_dialog_x35_permission_manager_0", com.bravora.commonutils.R.layout.device_dialog_x35_permission_manager);
    }
  }
}
