/*
 * Binds the device_item_hint_list layout: a LinearLayout root with a single prompt TextView.
 * inflate creates the tree and passes the root to bind. With only one child there is no labelled
 * block, and the null check throws directly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemHintListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promptTv;

  private DeviceItemHintListBinding(@NonNull LinearLayout rootView, @NonNull TextView promptTv) {
    this.rootView = rootView;
    this.promptTv = promptTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemHintListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemHintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.device_item_hint_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemHintListBinding bind(@NonNull View rootView) {
    // findChildViewById looks only below the root, so prompt_tv must be a descendant.
    int id = R.id.prompt_tv;
    TextView promptTv = ViewBindings.findChildViewById(rootView, id);
    if (promptTv == null) {
      // The exception text is "Missing required view with ID: " followed by the resource's
      // "package:id/prompt_tv" name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new DeviceItemHintListBinding((LinearLayout) rootView, promptTv);
  }
}
