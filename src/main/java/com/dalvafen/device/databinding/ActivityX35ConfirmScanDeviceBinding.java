/*
 * Binds the confirm-scan-device layout: a LinearLayout root with a title TextView, an ImageView
 * and a divider view. inflate builds the tree and passes it to bind. bind finds the three children
 * in a fixed order and throws a NullPointerException naming the first one missing. A returned
 * binding therefore has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for activity_x35_confirm_scan_device.
 */
public final class ActivityX35ConfirmScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView x35ConfirmScanDeviceItemTitle;

  @NonNull
  public final ImageView x35ConfirmScanDeviceIv;

  /**
   * Held as a plain View, so only View methods such as visibility apply to it without a cast.
   */
  @NonNull
  public final View x35ConfirmScanDeviceLine;

  private ActivityX35ConfirmScanDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView x35ConfirmScanDeviceItemTitle, @NonNull ImageView x35ConfirmScanDeviceIv, @NonNull View x35ConfirmScanDeviceLine) {
    this.rootView = rootView;
    this.x35ConfirmScanDeviceItemTitle = x35ConfirmScanDeviceItemTitle;
    this.x35ConfirmScanDeviceIv = x35ConfirmScanDeviceIv;
    this.x35ConfirmScanDeviceLine = x35ConfirmScanDeviceLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35ConfirmScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35ConfirmScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches it only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_x35_confirm_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35ConfirmScanDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The title, the image and the line are checked in that order. The first null breaks out with
    // id still set to that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.x35_confirm_scan_device_item_title;
      TextView x35ConfirmScanDeviceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (x35ConfirmScanDeviceItemTitle == null) {
        break missingId;
      }

      id = R.id.x35_confirm_scan_device_iv;
      ImageView x35ConfirmScanDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (x35ConfirmScanDeviceIv == null) {
        break missingId;
      }

      id = R.id.x35_confirm_scan_device_line;
      View x35ConfirmScanDeviceLine = ViewBindings.findChildViewById(rootView, id);
      if (x35ConfirmScanDeviceLine == null) {
        break missingId;
      }

      return new ActivityX35ConfirmScanDeviceBinding((LinearLayout) rootView, x35ConfirmScanDeviceItemTitle, x35ConfirmScanDeviceIv, x35ConfirmScanDeviceLine);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
