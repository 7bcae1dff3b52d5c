/*
 * Wraps the root of the viewholder_setting_top_bg layout, which has no id-tagged children to bind.
 * bind performs no checks and accepts a root of any View type. inflate and bind both lead to this
 * one-field binding.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout viewholder_setting_top_bg.
 */
public final class ViewholderSettingTopBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewholderSettingTopBgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSettingTopBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSettingTopBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, keeping the parent's layout params, and added only when
    // attachToParent is true; a null parent cannot be used then.
    View root = inflater.inflate(R.layout.viewholder_setting_top_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSettingTopBgBinding bind(@NonNull View rootView) {
    // Nothing to look up, so bind cannot throw the missing-id error.
    return new ViewholderSettingTopBgBinding(rootView);
  }
}
