/*
 * Abstract data-binding type for device_dialog_x35_open_function that exposes six views of a
 * dialog as public final fields. Instances come from ViewDataBinding's inflateInternal and bind
 * for this layout id rather than from a constructor here. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), and the overloads that take one are
 * deprecated.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravora.commonutils.R;

public abstract class DeviceDialogX35OpenFunctionBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView functionIv;

  @NonNull
  public final LinearLayout functionLl;

  @NonNull
  public final TextView btnLeftTv;

  @NonNull
  public final TextView btnRightTv;

  /**
   * Protected, so only a subclass builds it. The root and field count go to ViewDataBinding, and
   * the six views are stored as given.
   */
  protected DeviceDialogX35OpenFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleTv, TextView contentTv, ImageView functionIv, LinearLayout functionLl, TextView btnLeftTv, TextView btnRightTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.functionIv = functionIv;
    this.functionLl = functionLl;
    this.btnLeftTv = btnLeftTv;
    this.btnRightTv = btnRightTv;
  }

  @NonNull
  public static DeviceDialogX35OpenFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35OpenFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceDialogX35OpenFunctionBinding>inflateInternal(inflater, R.layout.device_dialog_x35_open_function, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDialogX35OpenFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the dialog's root gets no container layout params and is not attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceDialogX35OpenFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35OpenFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the result is cast
    // to this type.
    return (DeviceDialogX35OpenFunctionBinding)bind(component, view, R.layout.device_dialog_x35_open_function);
  }
}
