/*
 * Wraps the root of the viewholder_setting_bottom_bg layout, which has no id-tagged children to
 * bind. bind therefore never fails and accepts a root of any View type. inflate and bind both end
 * with this single root.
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
 * View binding for the layout viewholder_setting_bottom_bg.
 */
public final class ViewholderSettingBottomBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewholderSettingBottomBgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSettingBottomBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSettingBottomBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent can supply layout params, and adds the view only when asked;
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_setting_bottom_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSettingBottomBgBinding bind(@NonNull View rootView) {
    // No lookup or cast happens here, so any view is taken as the root.
    return new ViewholderSettingBottomBgBinding(rootView);
  }
}
