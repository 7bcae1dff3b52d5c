/*
 * Binds the views of the common_utils_popup_window_notification resource to typed fields: an
 * AutoLocationView, a content TextView and two ImageViews under a LinearLayout root. Both inflate
 * methods route through bind, which looks up the four children in order. It either returns a fully
 * filled binding or throws an exception naming the first missing id.
 */
package com.bravora.commonutils.databinding;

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

import com.bravora.commonutils.R;
import com.bravora.commonutils.weight.AutoLocationView;

public final class CommonUtilsPopupWindowNotificationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLocationView windowAlvArrow;

  @NonNull
  public final ImageView windowCloseIv;

  @NonNull
  public final TextView windowContentTv;

  @NonNull
  public final ImageView windowIndicatorIv;

  private CommonUtilsPopupWindowNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLocationView windowAlvArrow, @NonNull ImageView windowCloseIv,
      @NonNull TextView windowContentTv, @NonNull ImageView windowIndicatorIv) {
    this.rootView = rootView;
    this.windowAlvArrow = windowAlvArrow;
    this.windowCloseIv = windowCloseIv;
    this.windowContentTv = windowContentTv;
    this.windowIndicatorIv = windowIndicatorIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsPopupWindowNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsPopupWindowNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching happens below when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.common_utils_popup_window_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsPopupWindowNotificationBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup, which the error path turns into a resource name.
    int id;
    missingId: {
      id = R.id.window_alv_arrow;
      // The generic lookup takes its type from the variable, so a view with this id of another
      // class fails with ClassCastException at the assignment rather than returning null.
      AutoLocationView windowAlvArrow = ViewBindings.findChildViewById(rootView, id);
      if (windowAlvArrow == null) {
        break missingId;
      }

      id = R.id.window_close_iv;
      ImageView windowCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (windowCloseIv == null) {
        break missingId;
      }

      id = R.id.window_content_tv;
      TextView windowContentTv = ViewBindings.findChildViewById(rootView, id);
      if (windowContentTv == null) {
        break missingId;
      }

      id = R.id.window_indicator_iv;
      ImageView windowIndicatorIv = ViewBindings.findChildViewById(rootView, id);
      if (windowIndicatorIv == null) {
        break missingId;
      }

      // If window_indicator_iv alone is absent, three lookups succeed and the error names
      // window_indicator_iv; reaching here means all four exist. The cast still throws if the root
      // is not a LinearLayout.
      return new CommonUtilsPopupWindowNotificationBinding((LinearLayout) rootView, windowAlvArrow,
          windowCloseIv, windowContentTv, windowIndicatorIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
