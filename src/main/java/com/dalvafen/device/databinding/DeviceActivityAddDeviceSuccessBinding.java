/*
 * Binds the device_activity_add_device_success layout to typed fields for a FlowLayout, an
 * EditText and two TextViews. inflate creates the tree from the layout and delegates to bind,
 * which resolves the four children one by one and only builds an instance when all are present.
 * The first absent child, in lookup order, is reported by resource name in a NullPointerException.
 * The root is cast to LinearLayout, so the layout's top element must be one.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public final class DeviceActivityAddDeviceSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout commonNickFl;

  @NonNull
  public final TextView examNickTv;

  @NonNull
  public final EditText nickEdt;

  @NonNull
  public final TextView nickTv;

  /**
   * Reached only through bind, so each argument has already been checked for null.
   */
  private DeviceActivityAddDeviceSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout commonNickFl, @NonNull TextView examNickTv, @NonNull EditText nickEdt,
      @NonNull TextView nickTv) {
    this.rootView = rootView;
    this.commonNickFl = commonNickFl;
    this.examNickTv = examNickTv;
    this.nickEdt = nickEdt;
    this.nickTv = nickTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, while still not attaching, lets the inflater build the root's layout
    // params from that parent.
    View root = inflater.inflate(R.layout.device_activity_add_device_success, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so when a lookup returns null and the block is left,
    // id holds exactly the missing child's id.
    missingId: {
      id = R.id.common_nick_fl;
      FlowLayout commonNickFl = ViewBindings.findChildViewById(rootView, id);
      if (commonNickFl == null) {
        break missingId;
      }

      id = R.id.exam_nick_tv;
      TextView examNickTv = ViewBindings.findChildViewById(rootView, id);
      if (examNickTv == null) {
        break missingId;
      }

      id = R.id.nick_edt;
      EditText nickEdt = ViewBindings.findChildViewById(rootView, id);
      if (nickEdt == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      return new DeviceActivityAddDeviceSuccessBinding((LinearLayout) rootView, commonNickFl,
          examNickTv, nickEdt, nickTv);
    }
    // The id becomes a readable resource name, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
