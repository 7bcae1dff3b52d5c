/*
 * Abstract data binding type for the device_dialog_x35_ble_list_odm layout, exposing its image
 * view, list, two ScrollTextViews and title as final fields. Unlike the plain view bindings in
 * this package, it extends ViewDataBinding. The static inflate and bind methods create an instance
 * through the data binding library, which supplies the concrete subclass for this layout id. The
 * non-deprecated overloads fill in the default binding component and forward to the deprecated
 * ones that take an explicit component.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScrollTextView;

public abstract class DeviceDialogX35BleListOdmBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final JARecyclerView rvList;

  @NonNull
  public final ScrollTextView tvAdd;

  @NonNull
  public final ScrollTextView tvIgnore;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected DeviceDialogX35BleListOdmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeIv, JARecyclerView rvList, ScrollTextView tvAdd,
      ScrollTextView tvIgnore, AppCompatTextView tvTitle) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes the count
    // it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.rvList = rvList;
    this.tvAdd = tvAdd;
    this.tvIgnore = tvIgnore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DeviceDialogX35BleListOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as the library default, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35BleListOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it; the result is typed by
    // the type argument, so the layout id must belong to this binding.
    return ViewDataBinding.<DeviceDialogX35BleListOdmBinding>inflateInternal(inflater, R.layout.device_dialog_x35_ble_list_odm, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDialogX35BleListOdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35BleListOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload with a root, but never attaches and gives no parent layout params.
    return ViewDataBinding.<DeviceDialogX35BleListOdmBinding>inflateInternal(inflater, R.layout.device_dialog_x35_ble_list_odm, null, false, component);
  }

  @NonNull
  public static DeviceDialogX35BleListOdmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35BleListOdmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for a view already inflated from this layout. The
    // cast assumes the view came from device_dialog_x35_ble_list_odm.
    return (DeviceDialogX35BleListOdmBinding)bind(component, view, R.layout.device_dialog_x35_ble_list_odm);
  }
}
