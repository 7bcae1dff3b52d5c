/*
 * Binds the device_activity_x35_tamper_alarm layout to seven views under a LinearLayout root: five
 * text views, an image view and a title LinearLayout. Callers either inflate through the
 * overloads, which end in bind, or call bind on an existing tree. bind checks every ID before the
 * private constructor stores the views.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityX35TamperAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView consumerTv;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final AppCompatTextView ignoreTv;

  @NonNull
  public final AppCompatTextView openTv;

  @NonNull
  public final LinearLayout titleLayoutLl;

  /**
   * Only bind calls this, after seven successful lookups, so no field here is null.
   */
  private DeviceActivityX35TamperAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView consumerTv,
      @NonNull AppCompatTextView contentTv, @NonNull ImageView deviceIv,
      @NonNull AppCompatTextView ignoreTv, @NonNull AppCompatTextView openTv,
      @NonNull LinearLayout titleLayoutLl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.consumerTv = consumerTv;
    this.contentTv = contentTv;
    this.deviceIv = deviceIv;
    this.ignoreTv = ignoreTv;
    this.openTv = openTv;
    this.titleLayoutLl = titleLayoutLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35TamperAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35TamperAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's root; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.device_activity_x35_tamper_alarm, parent, false);
    if (attachToParent) {
      // Done by hand when asked; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35TamperAlarmBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Lookups go in the listed order. The first null one breaks out, leaving id on that view so
    // the throw below can name it, and later views go unchecked.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.consumer_tv;
      AppCompatTextView consumerTv = ViewBindings.findChildViewById(rootView, id);
      if (consumerTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.ignore_tv;
      AppCompatTextView ignoreTv = ViewBindings.findChildViewById(rootView, id);
      if (ignoreTv == null) {
        break missingId;
      }

      id = R.id.open_tv;
      AppCompatTextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      // Reached only when all seven views exist; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new DeviceActivityX35TamperAlarmBinding((LinearLayout) rootView, cancelTv, consumerTv,
          contentTv, deviceIv, ignoreTv, openTv, titleLayoutLl);
    }
    // Example: if ignore_tv is absent, id holds R.id.ignore_tv and the message ends in
    // id/ignore_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
