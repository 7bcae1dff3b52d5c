/*
 * Binds the layout R.layout.device_activity_cloud_promotion to an object exposing its root
 * FrameLayout and three required descendant views. Either inflate overload inflates the layout and
 * calls bind, which checks each id in turn and constructs the object only when all are present.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityCloudPromotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView advIv;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final TextView useTv;

  private DeviceActivityCloudPromotionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView advIv, @NonNull TextView buyTv, @NonNull TextView useTv) {
    this.rootView = rootView;
    this.advIv = advIv;
    this.buyTv = buyTv;
    this.useTv = useTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params and is not attached.
   */
  @NonNull
  public static DeviceActivityCloudPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, and only when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_cloud_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudPromotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves the missing view's id there. If buy_tv is
    // absent, adv_iv has passed and R.id.buy_tv is reported.
    missingId: {
      id = R.id.adv_iv;
      ImageView advIv = ViewBindings.findChildViewById(rootView, id);
      if (advIv == null) {
        break missingId;
      }

      id = R.id.buy_tv;
      TextView buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.use_tv;
      TextView useTv = ViewBindings.findChildViewById(rootView, id);
      if (useTv == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a non-FrameLayout root
      // fails with ClassCastException here.
      return new DeviceActivityCloudPromotionBinding((FrameLayout) rootView, advIv, buyTv, useTv);
    }
    // Converts the remaining id to its resource name, and the next line throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
