/*
 * Declares the typed binding for the x35_main_dialog_dev_setting_set_dev_name layout. It holds
 * final references to a divider view, the name EditText, the input LinearLayout, and the cancel
 * and confirm text views, plus a bindable ObservableField<String> deviceName. Instances come only
 * from the static inflate and bind helpers, which hand the layout id to ViewDataBinding; the view
 * references are fixed once in the constructor.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravora.modulemain.R;

public abstract class X35MainDialogDevSettingSetDevNameBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dividerV;

  @NonNull
  public final android.widget.EditText etDevName;

  @NonNull
  public final android.widget.LinearLayout inputLl;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCancel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvConfirm;

  @Bindable
  protected androidx.databinding.ObservableField<java.lang.String> mDeviceName;

  /**
   * Only subclasses construct it. The view arguments arrive already found in the inflated
   * hierarchy and are stored unchanged, while _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  protected X35MainDialogDevSettingSetDevNameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View dividerV, android.widget.EditText etDevName, android.widget.LinearLayout inputLl, androidx.appcompat.widget.AppCompatTextView tvCancel, androidx.appcompat.widget.AppCompatTextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerV = dividerV;
    this.etDevName = etDevName;
    this.inputLl = inputLl;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Abstract, so the concrete subclass decides how a new field is stored and when the views
   * refresh; null is accepted.
   */
  public abstract void setDeviceName(@Nullable androidx.databinding.ObservableField<java.lang.String> deviceName);

  @Nullable
  public androidx.databinding.ObservableField<java.lang.String> getDeviceName() {
    // Returns null until something has assigned mDeviceName.
    return mDeviceName;
  }

  @NonNull
  public static X35MainDialogDevSettingSetDevNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogDevSettingSetDevNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<X35MainDialogDevSettingSetDevNameBinding>inflateInternal(inflater, R.layout.x35_main_dialog_dev_setting_set_dev_name, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDialogDevSettingSetDevNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDialogDevSettingSetDevNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogDevSettingSetDevNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout id.
    return (X35MainDialogDevSettingSetDevNameBinding)bind(component, view, R.layout.x35_main_dialog_dev_setting_set_dev_name);
  }
}
