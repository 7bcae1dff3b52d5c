/*
 * Exposes static inflate and bind helpers that return this layout's binding type; the class adds
 * no view fields or variables. The three-argument and one-argument inflate calls pass through to
 * the deprecated four-argument form, which calls ViewDataBinding.inflateInternal with the layout
 * id. bind(View) uses the default component and calls bind(View, Object), which looks up the
 * view's binding and casts it.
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
public abstract class X35MainItemDevSettingOnekeycallGuideHeaderBinding extends ViewDataBinding {
  /**
   * The concrete subclass supplies 0, as it tracks no observable fields.
   */
  protected X35MainItemDevSettingOnekeycallGuideHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static X35MainItemDevSettingOnekeycallGuideHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil may be null if the app never installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingOnekeycallGuideHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<X35MainItemDevSettingOnekeycallGuideHeaderBinding>inflateInternal(inflater, R.layout.x35_main_item_dev_setting_onekeycall_guide_header, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDevSettingOnekeycallGuideHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the returned root is detached, and the caller adds it to a
    // parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDevSettingOnekeycallGuideHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingOnekeycallGuideHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout, identified by the layout id passed in.
    return (X35MainItemDevSettingOnekeycallGuideHeaderBinding)bind(component, view, R.layout.x35_main_item_dev_setting_onekeycall_guide_header);
  }
}
