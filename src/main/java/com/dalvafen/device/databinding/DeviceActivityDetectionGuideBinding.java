/*
 * Inflates device_activity_detection_guide and binds its FrameLayout root with seven child views:
 * three AppCompatTextViews, two SwitchButtons, a LinearLayoutCompat and a LinearLayout. inflate
 * builds the view tree and hands it to bind, which finds each id in a fixed order. The first id
 * not found stops the search and is reported by name in a NullPointerException, so any returned
 * instance has all seven fields non-null.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.SwitchButton;

public final class DeviceActivityDetectionGuideBinding implements ViewBinding {
  /**
   * The root bind received, cast to FrameLayout, which getRoot returns unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView confirmTv;

  @NonNull
  public final SwitchButton detectionSb;

  @NonNull
  public final LinearLayoutCompat notifyPermissionLl;

  @NonNull
  public final AppCompatTextView notifyPermissionTv;

  @NonNull
  public final SwitchButton pushSb;

  @NonNull
  public final LinearLayout titleLayoutLl;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DeviceActivityDetectionGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView confirmTv,
      @NonNull SwitchButton detectionSb, @NonNull LinearLayoutCompat notifyPermissionLl,
      @NonNull AppCompatTextView notifyPermissionTv, @NonNull SwitchButton pushSb,
      @NonNull LinearLayout titleLayoutLl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.detectionSb = detectionSb;
    this.notifyPermissionLl = notifyPermissionLl;
    this.notifyPermissionTv = notifyPermissionTv;
    this.pushSb = pushSb;
    this.titleLayoutLl = titleLayoutLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityDetectionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back outside any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDetectionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView call below rather than by the inflater, so when
    // it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.device_activity_detection_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDetectionGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Each lookup first stores its id, so a break carries the failing id out of the block. For
    // instance, a missing push_sb leaves id at R.id.push_sb after the five earlier views were
    // found, and title_layout_ll is never searched.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      AppCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.detection_sb;
      SwitchButton detectionSb = ViewBindings.findChildViewById(rootView, id);
      if (detectionSb == null) {
        break missingId;
      }

      id = R.id.notify_permission_ll;
      LinearLayoutCompat notifyPermissionLl = ViewBindings.findChildViewById(rootView, id);
      if (notifyPermissionLl == null) {
        break missingId;
      }

      id = R.id.notify_permission_tv;
      AppCompatTextView notifyPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyPermissionTv == null) {
        break missingId;
      }

      id = R.id.push_sb;
      SwitchButton pushSb = ViewBindings.findChildViewById(rootView, id);
      if (pushSb == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new DeviceActivityDetectionGuideBinding((FrameLayout) rootView, cancelTv, confirmTv,
          detectionSb, notifyPermissionLl, notifyPermissionTv, pushSb, titleLayoutLl);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
