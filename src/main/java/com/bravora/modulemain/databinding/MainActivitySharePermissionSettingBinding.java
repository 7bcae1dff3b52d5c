/*
 * Binds the main_activity_share_permission_setting layout, a ConstraintLayout root holding two
 * AppCompatTextViews and a DeviceSharePermissionView, so callers reach them through typed fields
 * instead of repeated lookups. inflate(inflater) delegates with no parent; the three-argument
 * inflate inflates detached, optionally adds the result to parent, then calls bind. bind returns
 * an instance only when all three children are present.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DeviceSharePermissionView;

public final class MainActivitySharePermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvPermissionState;

  @NonNull
  public final DeviceSharePermissionView viewSharePermission;

  private MainActivitySharePermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvPermissionState,
      @NonNull DeviceSharePermissionView viewSharePermission) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvPermissionState = tvPermissionState;
    this.viewSharePermission = viewSharePermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySharePermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySharePermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps its layout parameters but defers attaching, which happens
    // below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_share_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySharePermissionSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run tv_confirm, tv_permission_state, view_share_permission; with tv_confirm present
    // and tv_permission_state missing, id still holds tv_permission_state at the break and
    // view_share_permission is never searched.
    missingId: {
      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_permission_state;
      AppCompatTextView tvPermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionState == null) {
        break missingId;
      }

      id = R.id.view_share_permission;
      DeviceSharePermissionView viewSharePermission = ViewBindings.findChildViewById(rootView, id);
      if (viewSharePermission == null) {
        break missingId;
      }

      return new MainActivitySharePermissionSettingBinding((ConstraintLayout) rootView, tvConfirm,
          tvPermissionState, viewSharePermission);
    }
    // The thrown message is the fixed prefix plus the resource name of whichever id caused the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
