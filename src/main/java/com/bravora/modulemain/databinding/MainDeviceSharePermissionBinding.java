/*
 * Binds the main_device_share_permission layout, a ConstraintLayout root holding a JARecyclerView
 * exposed as rcvPermission. Both inflate overloads end in bind, which throws a
 * NullPointerException naming rcv_permission if that child is absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainDeviceSharePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JARecyclerView rcvPermission;

  private MainDeviceSharePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull JARecyclerView rcvPermission) {
    this.rootView = rootView;
    this.rcvPermission = rcvPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDeviceSharePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDeviceSharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attachment happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_device_share_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDeviceSharePermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rcv_permission;
      JARecyclerView rcvPermission = ViewBindings.findChildViewById(rootView, id);
      if (rcvPermission == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // instead of the missing-id exception.
      return new MainDeviceSharePermissionBinding((ConstraintLayout) rootView, rcvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
