/*
 * Gives typed access to common_utils_alert_message_layout: a header toast area with a small icon,
 * a time text and a title text, and a bottom area with an image, a device text and a content text.
 * inflate creates the tree and passes it to bind, or callers bind an existing tree. bind looks up
 * all eight children in a fixed order and throws naming the first absent one. Only after all eight
 * are found is the root cast and the binding built.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonUtilsAlertMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomContentTv;

  @NonNull
  public final TextView bottomDeviceTv;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final RelativeLayout headerToast;

  @NonNull
  public final RelativeLayout headerToastRe;

  @NonNull
  public final ImageView headerToastSmallIv;

  @NonNull
  public final TextView headerToastTimeTv;

  @NonNull
  public final TextView headerToastTitleTv;

  private CommonUtilsAlertMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomContentTv, @NonNull TextView bottomDeviceTv,
      @NonNull ImageView bottomIv, @NonNull RelativeLayout headerToast,
      @NonNull RelativeLayout headerToastRe, @NonNull ImageView headerToastSmallIv,
      @NonNull TextView headerToastTimeTv, @NonNull TextView headerToastTitleTv) {
    this.rootView = rootView;
    this.bottomContentTv = bottomContentTv;
    this.bottomDeviceTv = bottomDeviceTv;
    this.bottomIv = bottomIv;
    this.headerToast = headerToast;
    this.headerToastRe = headerToastRe;
    this.headerToastSmallIv = headerToastSmallIv;
    this.headerToastTimeTv = headerToastTimeTv;
    this.headerToastTitleTv = headerToastTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsAlertMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsAlertMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind expects. A true attachToParent
    // then adds it to the parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_utils_alert_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsAlertMessageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. With several
    // views absent, only the first in this order is reported.
    missingId: {
      id = R.id.bottom_content_tv;
      TextView bottomContentTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentTv == null) {
        break missingId;
      }

      id = R.id.bottom_device_tv;
      TextView bottomDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeviceTv == null) {
        break missingId;
      }

      id = R.id.bottom_iv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      // headerToast and headerToastRe are separate RelativeLayouts, each found by its own id. Both
      // must be present.
      id = R.id.header_toast;
      RelativeLayout headerToast = ViewBindings.findChildViewById(rootView, id);
      if (headerToast == null) {
        break missingId;
      }

      id = R.id.header_toast_re;
      RelativeLayout headerToastRe = ViewBindings.findChildViewById(rootView, id);
      if (headerToastRe == null) {
        break missingId;
      }

      id = R.id.header_toast_small_iv;
      ImageView headerToastSmallIv = ViewBindings.findChildViewById(rootView, id);
      if (headerToastSmallIv == null) {
        break missingId;
      }

      id = R.id.header_toast_time_tv;
      TextView headerToastTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (headerToastTimeTv == null) {
        break missingId;
      }

      id = R.id.header_toast_title_tv;
      TextView headerToastTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerToastTitleTv == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a wrong root type surfaces as ClassCastException only
      // when every child exists.
      return new CommonUtilsAlertMessageLayoutBinding((LinearLayout) rootView, bottomContentTv,
          bottomDeviceTv, bottomIv, headerToast, headerToastRe, headerToastSmallIv, headerToastTimeTv,
          headerToastTitleTv);
    }
    // Only a break reaches this line. The resource name of the stored id becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
