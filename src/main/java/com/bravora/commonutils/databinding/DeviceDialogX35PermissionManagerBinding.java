/*
 * Typed access to the seven text views of the permission-manager dialog layout, which the concrete
 * binding takes from the inflated tree and passes to this constructor. Every static inflate and
 * bind method ends in the library's inflateInternal or bind with this layout's id. They fall back
 * to the default binding component when none is given, so callers get an instance without naming
 * the implementation class.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravora.commonutils.R;

public abstract class DeviceDialogX35PermissionManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView subContentLeftTv;

  @NonNull
  public final TextView subContentRightTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView btnLeftTv;

  @NonNull
  public final TextView btnRightTv;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the concrete subclass
   * passes 0.
   */
  protected DeviceDialogX35PermissionManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleTv, TextView contentTv, TextView subContentLeftTv, TextView subContentRightTv, TextView descriptionTv, TextView btnLeftTv, TextView btnRightTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.subContentLeftTv = subContentLeftTv;
    this.subContentRightTv = subContentRightTv;
    this.descriptionTv = descriptionTv;
    this.btnLeftTv = btnLeftTv;
    this.btnRightTv = btnRightTv;
  }

  @NonNull
  public static DeviceDialogX35PermissionManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered globally through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35PermissionManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceDialogX35PermissionManagerBinding>inflateInternal(inflater, R.layout.device_dialog_x35_permission_manager, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDialogX35PermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceDialogX35PermissionManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35PermissionManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout's inflation, because the library matches it against this
    // layout id before the cast.
    return (DeviceDialogX35PermissionManagerBinding)bind(component, view, R.layout.device_dialog_x35_permission_manager);
  }
}
