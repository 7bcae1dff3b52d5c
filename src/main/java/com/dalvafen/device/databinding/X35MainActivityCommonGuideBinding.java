/*
 * Abstract data-binding base for x35_main_activity_common_guide with no view fields, so it adds
 * nothing beyond the root the library keeps. Its static methods only choose a component and a
 * parent. The ones without a component use DataBindingUtil's default and forward to the deprecated
 * overloads, which call ViewDataBinding with this layout's id.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvafen.device.R;

/**
 * Data-binding base for x35_main_activity_common_guide.
 */
public abstract class X35MainActivityCommonGuideBinding extends ViewDataBinding {
  /**
   * Passes its arguments straight through; the subclass in this package uses 0 local fields.
   */
  protected X35MainActivityCommonGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static X35MainActivityCommonGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainActivityCommonGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<X35MainActivityCommonGuideBinding>inflateInternal(inflater, R.layout.x35_main_activity_common_guide, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainActivityCommonGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainActivityCommonGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and never attached; the caller adds the root wherever it is
    // needed.
    return ViewDataBinding.<X35MainActivityCommonGuideBinding>inflateInternal(inflater, R.layout.x35_main_activity_common_guide, null, false, component);
  }

  @NonNull
  public static X35MainActivityCommonGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainActivityCommonGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view that must have been inflated from this layout. The cast expects this
    // class or a subclass.
    return (X35MainActivityCommonGuideBinding)bind(component, view, R.layout.x35_main_activity_common_guide);
  }
}
