/*
 * Abstract data binding type for the device_dialog_x35_open_blt layout, holding two
 * AppCompatTextViews and two ScrollTextViews as final fields. Instances come only from the static
 * inflate and bind methods, which go through the data binding library; the library supplies the
 * concrete subclass for this layout. Overloads without a component use the library's default
 * component and forward to the deprecated ones that accept it.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.ScrollTextView;

public abstract class DeviceDialogX35OpenBltBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final ScrollTextView tvBtnLeft;

  @NonNull
  public final ScrollTextView tvBtnRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected DeviceDialogX35OpenBltBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView contentTv, ScrollTextView tvBtnLeft,
      ScrollTextView tvBtnRight, AppCompatTextView tvTitle) {
    // The parent constructor records the component, root view and observed-field count before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.tvBtnLeft = tvBtnLeft;
    this.tvBtnRight = tvBtnRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DeviceDialogX35OpenBltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root is passed through to inflateInternal; when attachToRoot is true the library
    // attaches the new tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35OpenBltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceDialogX35OpenBltBinding>inflateInternal(inflater, R.layout.device_dialog_x35_open_blt, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDialogX35OpenBltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35OpenBltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must place the root itself.
    return ViewDataBinding.<DeviceDialogX35OpenBltBinding>inflateInternal(inflater, R.layout.device_dialog_x35_open_blt, null, false, component);
  }

  @NonNull
  public static DeviceDialogX35OpenBltBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35OpenBltBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for a view already inflated elsewhere; the view must come from
    // device_dialog_x35_open_blt for the cast to this type to hold.
    return (DeviceDialogX35OpenBltBinding)bind(component, view, R.layout.device_dialog_x35_open_blt);
  }
}
