/*
 * Declares the binding for the x35_main_device_setting_section layout: one title TextView and a
 * bindable X35SettingItem held in mItem. The static inflate and bind helpers all route to the
 * library's inflateInternal or bind with that layout id, and the concrete subclass decides how
 * setItem updates the view.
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
public abstract class X35MainDeviceSettingSectionBinding extends ViewDataBinding {
  /**
   * Assigned once by the subclass constructor from the mapped views and never reassigned.
   */
  @NonNull
  public final android.widget.TextView tvTitle;
  /**
   * Written only through the subclass setItem. getItem returns whatever was last set, or null
   * before any call.
   */
  @Bindable
  protected com.bravora.modulemain.pojo.X35SettingItem mItem;
  protected X35MainDeviceSettingSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
  public abstract void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem item);
  @Nullable
  public com.bravora.modulemain.pojo.X35SettingItem getItem() {
    return mItem;
  }

  @NonNull
  public static X35MainDeviceSettingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the new view takes root's layout params
    // but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDeviceSettingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<X35MainDeviceSettingSectionBinding>inflateInternal(inflater, R.layout.x35_main_device_setting_section, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDeviceSettingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root view is detached and has no parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDeviceSettingSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDeviceSettingSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // bind picks the binding from the layout id, so the view must come from
    // x35_main_device_setting_section for this cast to hold.
    return (X35MainDeviceSettingSectionBinding)bind(component, view, R.layout.x35_main_device_setting_section);
  }
}
