/*
 * Gives typed access to the title bar, device list and text views of the device_activity_add_ip
 * layout, whose root must be a LinearLayout. The inflate overloads inflate without attaching,
 * optionally add the result to the parent, and then call bind. bind looks up seven children in a
 * fixed order. It builds the instance only when all seven are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView commonTitleRightFl;

  @NonNull
  public final JARecyclerView devItemRv;

  @NonNull
  public final TextView notFoundTv;

  @NonNull
  public final AppCompatTextView otherTv;

  @NonNull
  public final LinearLayout titleLayoutLl;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Private, so every instance comes from bind and carries no null fields.
   */
  private DeviceActivityAddIpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView commonTitleRightFl,
      @NonNull JARecyclerView devItemRv, @NonNull TextView notFoundTv,
      @NonNull AppCompatTextView otherTv, @NonNull LinearLayout titleLayoutLl,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.commonTitleRightFl = commonTitleRightFl;
    this.devItemRv = devItemRv;
    this.notFoundTv = notFoundTv;
    this.otherTv = otherTv;
    this.titleLayoutLl = titleLayoutLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape the layout params without attaching. The addView call below
    // does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_add_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddIpBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.common_title_right_fl;
      // The lookup is generic, so if the view with this id is not an AppCompatTextView, this
      // assignment throws ClassCastException instead of breaking out.
      AppCompatTextView commonTitleRightFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleRightFl == null) {
        break missingId;
      }

      id = R.id.dev_item_rv;
      JARecyclerView devItemRv = ViewBindings.findChildViewById(rootView, id);
      if (devItemRv == null) {
        break missingId;
      }

      id = R.id.not_found_tv;
      TextView notFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (notFoundTv == null) {
        break missingId;
      }

      id = R.id.other_tv;
      AppCompatTextView otherTv = ViewBindings.findChildViewById(rootView, id);
      if (otherTv == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the root is a LinearLayout.
      return new DeviceActivityAddIpBinding((LinearLayout) rootView, cancelTv, commonTitleRightFl,
          devItemRv, notFoundTv, otherTv, titleLayoutLl, titleTv);
    }
    // For example, with cancel_tv present but common_title_right_fl missing, id still holds
    // R.id.common_title_right_fl, and getResourceName turns it into that view's full
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
