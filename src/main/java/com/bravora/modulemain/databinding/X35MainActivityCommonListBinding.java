/*
 * Declares the data-binding type for x35_main_activity_common_list, exposing the rvContent
 * RecyclerView. The inflate and bind overloads without a component parameter fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take an
 * explicit component. Those in turn call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's id, and the concrete instance comes back through those calls.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;

public abstract class X35MainActivityCommonListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding; rvContent is stored as the one public
   * view field.
   */
  protected X35MainActivityCommonListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  @NonNull
  public static X35MainActivityCommonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainActivityCommonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged to inflateInternal along with this layout's
    // id, so a null root with attachToRoot true is left to that method to handle.
    return ViewDataBinding.<X35MainActivityCommonListBinding>inflateInternal(inflater, R.layout.x35_main_activity_common_list, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainActivityCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainActivityCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainActivityCommonListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an x35_main_activity_common_list inflation, because
    // that layout id is what the lookup is keyed on.
    return (X35MainActivityCommonListBinding)bind(component, view, R.layout.x35_main_activity_common_list);
  }
}
