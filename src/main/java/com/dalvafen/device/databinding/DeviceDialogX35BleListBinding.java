/*
 * Declares the four view fields of the device_dialog_x35_ble_list layout and static factories that
 * inflate or bind it. Every factory goes through ViewDataBinding, which maps the layout ID to the
 * concrete binding subclass and builds it. The non-deprecated overloads supply DataBindingUtil's
 * default component and delegate to the overloads that take a component explicitly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvafen.device.R;

/**
 * Data-binding base for device_dialog_x35_ble_list.
 */
public abstract class DeviceDialogX35BleListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvIgnore;

  /**
   * Protected so only a subclass can build it. _localFieldCount goes to ViewDataBinding as the
   * number of observed fields, and the view arguments become the public fields.
   */
  protected DeviceDialogX35BleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv,
      RecyclerView rvList,
      TextView tvAdd,
      TextView tvIgnore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.rvList = rvList;
    this.tvAdd = tvAdd;
    this.tvIgnore = tvIgnore;
  }

  @NonNull
  public static DeviceDialogX35BleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35BleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for this layout ID,
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<DeviceDialogX35BleListBinding>inflateInternal(inflater, R.layout.device_dialog_x35_ble_list, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDialogX35BleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35BleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<DeviceDialogX35BleListBinding>inflateInternal(inflater, R.layout.device_dialog_x35_ble_list, null, false, component);
  }

  @NonNull
  public static DeviceDialogX35BleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35BleListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the given layout ID; the cast assumes that ID
    // maps to a subclass of this type.
    return (DeviceDialogX35BleListBinding)bind(component, view, R.layout.device_dialog_x35_ble_list);
  }
}
