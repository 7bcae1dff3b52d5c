/*
 * Binds the device_item_failed_reason_desc layout, whose LinearLayout root holds a content
 * TextView and a title TextView. inflate creates the tree and hands the root to bind. bind
 * resolves both children by ID in a fixed order and throws a NullPointerException naming the first
 * one it cannot find.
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

public final class DeviceItemFailedReasonDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView failedReasonDescContent;

  @NonNull
  public final TextView failedReasonDescTitle;

  private DeviceItemFailedReasonDescBinding(@NonNull LinearLayout rootView,
      @NonNull TextView failedReasonDescContent, @NonNull TextView failedReasonDescTitle) {
    this.rootView = rootView;
    this.failedReasonDescContent = failedReasonDescContent;
    this.failedReasonDescTitle = failedReasonDescTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemFailedReasonDescBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemFailedReasonDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.device_item_failed_reason_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemFailedReasonDescBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null jumps past the return, leaving id set to the ID that was not
    // found.
    missingId: {
      id = R.id.failed_reason_desc_content;
      TextView failedReasonDescContent = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonDescContent == null) {
        break missingId;
      }

      // This lookup runs only after the content view is found, so when both views are absent the
      // message names failed_reason_desc_content.
      id = R.id.failed_reason_desc_title;
      TextView failedReasonDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (failedReasonDescTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed. It throws
      // ClassCastException if the layout's root has another type.
      return new DeviceItemFailedReasonDescBinding((LinearLayout) rootView, failedReasonDescContent,
          failedReasonDescTitle);
    }
    // getResourceName turns the int in id into its full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
