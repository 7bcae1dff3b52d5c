/*
 * Gives a typed handle to the x35_main_item_device_setting layout, exposing its next-arrow and
 * right-icon ImageViews, title, subtitle and right-hand TextViews, and one bindable
 * X35SettingItem. The subclass passes the five views into the constructor in a fixed order and
 * implements setItem, and getItem returns the item last stored. Inflate and bind overloads without
 * a component use DataBindingUtil's default and delegate to the forms that pass this layout's id
 * to ViewDataBinding.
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
public abstract class X35MainItemDeviceSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivNext;
  @NonNull
  public final android.widget.ImageView ivRightIcon;
  @NonNull
  public final android.widget.TextView tvRightText;
  @NonNull
  public final android.widget.TextView tvSubTitle;
  @NonNull
  public final android.widget.TextView tvTitle;
  /**
   * Set only through setItem, which also registers an observer on the item and calls
   * notifyPropertyChanged.
   */
  @Bindable
  protected com.bravora.modulemain.pojo.X35SettingItem mItem;
  /**
   * Parameter order matters because the subclass passes views by their mapped slot: ivNext 1,
   * ivRightIcon 2, tvRightText 3, tvSubTitle 4, tvTitle 5.
   */
  protected X35MainItemDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivNext, android.widget.ImageView ivRightIcon, android.widget.TextView tvRightText, android.widget.TextView tvSubTitle, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNext = ivNext;
    this.ivRightIcon = ivRightIcon;
    this.tvRightText = tvRightText;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }
  /**
   * The implementation observes the new item, marks it dirty and requests a rebind; null is
   * allowed and resets most of the row.
   */
  public abstract void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem item);
  @Nullable
  public com.bravora.modulemain.pojo.X35SettingItem getItem() {
    return mItem;
  }

  @NonNull
  public static X35MainItemDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library builds the concrete binding chosen by this layout id and returns it typed as
    // this class.
    return ViewDataBinding.<X35MainItemDeviceSettingBinding>inflateInternal(inflater, R.layout.x35_main_item_device_setting, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDeviceSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDeviceSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws a ClassCastException if view is not the root of this layout.
    return (X35MainItemDeviceSettingBinding)bind(component, view, R.layout.x35_main_item_device_setting);
  }
}
