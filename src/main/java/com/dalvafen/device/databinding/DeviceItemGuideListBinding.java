/*
 * Binds the device_item_guide_list layout, whose NestedScrollView root wraps a LinearLayout
 * holding an image and a title. inflate builds the tree and hands the root to bind. bind looks up
 * the three descendants by ID and throws a NullPointerException naming the first one missing.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemGuideListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView picIv;

  /**
   * Despite the name, this is a descendant found by ID. getRoot() returns the enclosing
   * NestedScrollView.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemGuideListBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView picIv, @NonNull LinearLayout rootLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.picIv = picIv;
    this.rootLl = rootLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemGuideListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemGuideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_guide_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemGuideListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out with id naming that view. The lookups run in the order
    // pic_iv, root_ll, title_tv, so only the first missing one is reported.
    missingId: {
      id = R.id.pic_iv;
      ImageView picIv = ViewBindings.findChildViewById(rootView, id);
      if (picIv == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so root_ll must be a descendant and cannot be
      // the root itself.
      id = R.id.root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new DeviceItemGuideListBinding((NestedScrollView) rootView, picIv, rootLl, titleTv);
    }
    // The message carries the full "package:id/name" form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
