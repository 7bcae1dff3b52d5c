/*
 * Binds eight children of the device_activity_preview_device_video layout. Besides text views and
 * a linear layout, these include a plain View, a JAProcessView from com.bravora.commonutils.weight
 * and a JAGLSurfaceView from com.app.jagles.view. inflate builds the root detached, adds it to a
 * parent only when asked, and passes it to bind. bind resolves each child in a fixed order and
 * throws with the name of the first missing id. Because the constructor is private and called only
 * from bind, each field of a returned binding is non-null and never reassigned.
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

import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAProcessView;

public final class DeviceActivityPreviewDeviceVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTypeLocalTv;

  @NonNull
  public final TextView addTypeRemoteTv;

  @NonNull
  public final TextView connectTipTv;

  /**
   * Typed as plain View, so any widget class with the default_bg id satisfies the lookup.
   */
  @NonNull
  public final View defaultBg;

  @NonNull
  public final LinearLayout descriptionLl;

  @NonNull
  public final TextView deviceWifiTv;

  @NonNull
  public final JAProcessView processPv;

  @NonNull
  public final JAGLSurfaceView videoGvd;

  /**
   * The first three and the sixth parameters are all TextViews. The compiler cannot catch a swap
   * among them, so the order must match the call in bind.
   */
  private DeviceActivityPreviewDeviceVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addTypeLocalTv, @NonNull TextView addTypeRemoteTv,
      @NonNull TextView connectTipTv, @NonNull View defaultBg,
      @NonNull LinearLayout descriptionLl, @NonNull TextView deviceWifiTv,
      @NonNull JAProcessView processPv, @NonNull JAGLSurfaceView videoGvd) {
    this.rootView = rootView;
    this.addTypeLocalTv = addTypeLocalTv;
    this.addTypeRemoteTv = addTypeRemoteTv;
    this.connectTipTv = connectTipTv;
    this.defaultBg = defaultBg;
    this.descriptionLl = descriptionLl;
    this.deviceWifiTv = deviceWifiTv;
    this.processPv = processPv;
    this.videoGvd = videoGvd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityPreviewDeviceVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityPreviewDeviceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the view is added only by the explicit addView below. That call
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_preview_device_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityPreviewDeviceVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_type_local_tv;
      TextView addTypeLocalTv = ViewBindings.findChildViewById(rootView, id);
      if (addTypeLocalTv == null) {
        break missingId;
      }

      id = R.id.add_type_remote_tv;
      TextView addTypeRemoteTv = ViewBindings.findChildViewById(rootView, id);
      if (addTypeRemoteTv == null) {
        break missingId;
      }

      id = R.id.connect_tip_tv;
      TextView connectTipTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTipTv == null) {
        break missingId;
      }

      id = R.id.default_bg;
      // Unlike the other lookups, this one cannot fail on type, because every view is a View. It
      // only fails when the id is absent.
      View defaultBg = ViewBindings.findChildViewById(rootView, id);
      if (defaultBg == null) {
        break missingId;
      }

      id = R.id.description_ll;
      LinearLayout descriptionLl = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLl == null) {
        break missingId;
      }

      id = R.id.device_wifi_tv;
      TextView deviceWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiTv == null) {
        break missingId;
      }

      id = R.id.process_pv;
      // The generic result is cast to JAProcessView on assignment. A view of a different class
      // with this id throws ClassCastException here instead of the missing-view exception.
      JAProcessView processPv = ViewBindings.findChildViewById(rootView, id);
      if (processPv == null) {
        break missingId;
      }

      id = R.id.video_gvd;
      // The same cast applies for JAGLSurfaceView. A missing id yields null and breaks out, while
      // a wrong class throws at the assignment.
      JAGLSurfaceView videoGvd = ViewBindings.findChildViewById(rootView, id);
      if (videoGvd == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must also be a LinearLayout, or
      // this cast throws ClassCastException.
      return new DeviceActivityPreviewDeviceVideoBinding((LinearLayout) rootView, addTypeLocalTv,
          addTypeRemoteTv, connectTipTv, defaultBg, descriptionLl, deviceWifiTv, processPv,
          videoGvd);
    }
    // Example: if video_gvd is the only absent child, seven lookups pass and id ends as
    // video_gvd's id. The message then names that resource, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
