/*
 * Exposes the four child views of the x35_main_item_dev_setting_dialog_select layout as final
 * fields: ivCheck, tvRightText, tvSubTitle and tvTitle. The layout has no bindable variables. The
 * subclass looks the views up and passes them to the protected constructor. The static inflate and
 * bind overloads create or attach an instance, using DataBindingUtil's default component when none
 * is supplied. Callers then set the views' content directly through these fields.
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
public abstract class X35MainItemDevSettingDialogSelectBinding extends ViewDataBinding {
  /**
   * These fields are assigned once in the constructor and never change.
   */
  @NonNull
  public final android.widget.ImageView ivCheck;
  @NonNull
  public final android.widget.TextView tvRightText;
  @NonNull
  public final android.widget.TextView tvSubTitle;
  @NonNull
  public final android.widget.TextView tvTitle;
  /**
   * The view parameters arrive in slot order 1 to 4 from the subclass, so reordering them would
   * assign the wrong views.
   */
  protected X35MainItemDevSettingDialogSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCheck, android.widget.TextView tvRightText, android.widget.TextView tvSubTitle, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.tvRightText = tvRightText;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static X35MainItemDevSettingDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for this layout id, cast to this type.
    return ViewDataBinding.<X35MainItemDevSettingDialogSelectBinding>inflateInternal(inflater, R.layout.x35_main_item_dev_setting_dialog_select, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDevSettingDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDevSettingDialogSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingDialogSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from x35_main_item_dev_setting_dialog_select.
    return (X35MainItemDevSettingDialogSelectBinding)bind(component, view, R.layout.x35_main_item_dev_setting_dialog_select);
  }
}
