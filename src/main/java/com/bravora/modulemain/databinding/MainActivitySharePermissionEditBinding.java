/*
 * Binds main_activity_share_permission_edit: a LinearLayout root with one ImageView, four
 * TextViews and one DeviceSharePermissionView, all required. Both inflate overloads pass the
 * inflated root to bind, which searches for the six children in a fixed order and throws on the
 * first one absent, so a returned binding never holds a null field. The public fields are final
 * and set once in the private constructor, so the binding stays tied to the view tree it was
 * created from.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DeviceSharePermissionView;

public final class MainActivitySharePermissionEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditRemark;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCancelShare;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRemark;

  /**
   * Typed as the module's own DeviceSharePermissionView, so the layout must declare
   * view_share_permission with that class or a subclass. A different class makes the assignment
   * from findChildViewById fail with ClassCastException.
   */
  @NonNull
  public final DeviceSharePermissionView viewSharePermission;

  private MainActivitySharePermissionEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEditRemark, @NonNull TextView tvAccount, @NonNull TextView tvCancelShare, @NonNull TextView tvDeviceName, @NonNull TextView tvRemark, @NonNull DeviceSharePermissionView viewSharePermission) {
    this.rootView = rootView;
    this.ivEditRemark = ivEditRemark;
    this.tvAccount = tvAccount;
    this.tvCancelShare = tvCancelShare;
    this.tvDeviceName = tvDeviceName;
    this.tvRemark = tvRemark;
    this.viewSharePermission = viewSharePermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySharePermissionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySharePermissionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated LinearLayout itself, which is what
    // the cast in bind relies on.
    View root = inflater.inflate(R.layout.main_activity_share_permission_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySharePermissionEditBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so whichever of the six IDs was being searched when a
    // break happened is the one reported. For example, a layout lacking only tv_remark passes the
    // first four checks and fails on the fifth.
    int id;
    missingId: {
      id = R.id.iv_edit_remark;
      ImageView ivEditRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivEditRemark == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_cancel_share;
      TextView tvCancelShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelShare == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.view_share_permission;
      DeviceSharePermissionView viewSharePermission = ViewBindings.findChildViewById(rootView, id);
      if (viewSharePermission == null) {
        break missingId;
      }

      return new MainActivitySharePermissionEditBinding((LinearLayout) rootView, ivEditRemark, tvAccount, tvCancelShare, tvDeviceName, tvRemark, viewSharePermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
