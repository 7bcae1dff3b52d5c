/*
 * Maps the child views of the main_item_x35_include_device_title layout onto 22 typed, non-null
 * fields under a ConstraintLayout root. Both inflate overloads create the layout and hand its root
 * to bind. bind resolves each ID against the root's descendants in a fixed sequence, and the
 * private constructor runs only once all 22 are found. The first ID that cannot be found stops
 * bind with a NullPointerException naming it, so no holder exists with a null field. Unlike
 * MainItemX35IncludeDeviceMenuBinding, no field here holds the root itself; only getRoot returns
 * it.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.BatteryView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;

public final class MainItemX35IncludeDeviceTitleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind gives it the ConstraintLayout type by casting the view it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView apIv;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ScrollTextView cloudVideoTv;

  /**
   * A ConstraintLayout found among the root's descendants, separate from the root itself. The
   * iot4gUseInfo views that follow are each searched from the root, not from inside this
   * container, so bind does not check that they are nested in it.
   */
  @NonNull
  public final ConstraintLayout iot4gUseInfo;

  @NonNull
  public final ImageView iot4gUseInfoActionIv;

  @NonNull
  public final TextView iot4gUseInfoActionTv;

  @NonNull
  public final ScrollTextView iot4gUseInfoContentTv;

  /**
   * Declared as plain View, so any view class the layout places at iot_4g_use_info_de_iv passes
   * the lookup without a cast failure. Callers get only View methods through it.
   */
  @NonNull
  public final View iot4gUseInfoDeIv;

  @NonNull
  public final ImageView iot4gUseInfoTitleIv;

  @NonNull
  public final TextView iot4gUseInfoTitleTv;

  @NonNull
  public final FrameLayout itemArmFl;

  @NonNull
  public final ImageView itemArmIv;

  @NonNull
  public final LinearLayout itemArmLl;

  @NonNull
  public final TextView itemArmTv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatImageView menuIv;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatImageView serviceIv;

  /**
   * The ID share_tv also appears in the device menu layout, where
   * MainItemX35IncludeDeviceMenuBinding types it as ScrollTextView. Each binding searches only
   * under its own root, so the two lookups never meet.
   */
  @NonNull
  public final AppCompatTextView shareTv;

  @NonNull
  public final AppCompatTextView tvBatteryInfo;

  @NonNull
  public final FrameLayout x35ItemMoreFl;

  @NonNull
  public final ScrollTextView x35ItemMoreTv;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private MainItemX35IncludeDeviceTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView apIv, @NonNull BatteryView batteryView,
      @NonNull ScrollTextView cloudVideoTv, @NonNull ConstraintLayout iot4gUseInfo,
      @NonNull ImageView iot4gUseInfoActionIv, @NonNull TextView iot4gUseInfoActionTv,
      @NonNull ScrollTextView iot4gUseInfoContentTv, @NonNull View iot4gUseInfoDeIv,
      @NonNull ImageView iot4gUseInfoTitleIv, @NonNull TextView iot4gUseInfoTitleTv,
      @NonNull FrameLayout itemArmFl, @NonNull ImageView itemArmIv,
      @NonNull LinearLayout itemArmLl, @NonNull TextView itemArmTv,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatImageView menuIv,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatImageView serviceIv,
      @NonNull AppCompatTextView shareTv, @NonNull AppCompatTextView tvBatteryInfo,
      @NonNull FrameLayout x35ItemMoreFl, @NonNull ScrollTextView x35ItemMoreTv) {
    this.rootView = rootView;
    this.apIv = apIv;
    this.batteryView = batteryView;
    this.cloudVideoTv = cloudVideoTv;
    this.iot4gUseInfo = iot4gUseInfo;
    this.iot4gUseInfoActionIv = iot4gUseInfoActionIv;
    this.iot4gUseInfoActionTv = iot4gUseInfoActionTv;
    this.iot4gUseInfoContentTv = iot4gUseInfoContentTv;
    this.iot4gUseInfoDeIv = iot4gUseInfoDeIv;
    this.iot4gUseInfoTitleIv = iot4gUseInfoTitleIv;
    this.iot4gUseInfoTitleTv = iot4gUseInfoTitleTv;
    this.itemArmFl = itemArmFl;
    this.itemArmIv = itemArmIv;
    this.itemArmLl = itemArmLl;
    this.itemArmTv = itemArmTv;
    this.linearLayout = linearLayout;
    this.menuIv = menuIv;
    this.nameTv = nameTv;
    this.serviceIv = serviceIv;
    this.shareTv = shareTv;
    this.tvBatteryInfo = tvBatteryInfo;
    this.x35ItemMoreFl = x35ItemMoreFl;
    this.x35ItemMoreTv = x35ItemMoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35IncludeDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35IncludeDeviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root, which bind needs;
    // with true it would return parent. Passing parent still shapes the root's layout params for
    // it.
    View root = inflater.inflate(R.layout.main_item_x35_include_device_title, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35IncludeDeviceTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block carries the missing view's ID to
    // the throw below. The 22 lookups follow the alphabetical order of the ID names, from ap_iv to
    // x35_item_more_tv, so only the first missing one in that order is reported.
    missingId: {
      id = R.id.ap_iv;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // of another class under ap_iv throws ClassCastException here rather than returning null;
      // the same holds for every typed lookup below.
      AppCompatImageView apIv = ViewBindings.findChildViewById(rootView, id);
      if (apIv == null) {
        break missingId;
      }

      id = R.id.battery_view;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.cloud_video_tv;
      ScrollTextView cloudVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoTv == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info;
      ConstraintLayout iot4gUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfo == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info_action_iv;
      ImageView iot4gUseInfoActionIv = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfoActionIv == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info_action_tv;
      TextView iot4gUseInfoActionTv = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfoActionTv == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info_content_tv;
      ScrollTextView iot4gUseInfoContentTv = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfoContentTv == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info_de_iv;
      View iot4gUseInfoDeIv = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfoDeIv == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info_title_iv;
      ImageView iot4gUseInfoTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfoTitleIv == null) {
        break missingId;
      }

      id = R.id.iot_4g_use_info_title_tv;
      TextView iot4gUseInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iot4gUseInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.item_arm_fl;
      FrameLayout itemArmFl = ViewBindings.findChildViewById(rootView, id);
      if (itemArmFl == null) {
        break missingId;
      }

      id = R.id.item_arm_iv;
      ImageView itemArmIv = ViewBindings.findChildViewById(rootView, id);
      if (itemArmIv == null) {
        break missingId;
      }

      id = R.id.item_arm_ll;
      LinearLayout itemArmLl = ViewBindings.findChildViewById(rootView, id);
      if (itemArmLl == null) {
        break missingId;
      }

      id = R.id.item_arm_tv;
      TextView itemArmTv = ViewBindings.findChildViewById(rootView, id);
      if (itemArmTv == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.menu_iv;
      AppCompatImageView menuIv = ViewBindings.findChildViewById(rootView, id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.service_iv;
      AppCompatImageView serviceIv = ViewBindings.findChildViewById(rootView, id);
      if (serviceIv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      AppCompatTextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.tv_battery_info;
      AppCompatTextView tvBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryInfo == null) {
        break missingId;
      }

      id = R.id.x35_item_more_fl;
      FrameLayout x35ItemMoreFl = ViewBindings.findChildViewById(rootView, id);
      if (x35ItemMoreFl == null) {
        break missingId;
      }

      id = R.id.x35_item_more_tv;
      ScrollTextView x35ItemMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (x35ItemMoreTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of any other class throws
      // ClassCastException after all 22 lookups have already succeeded.
      return new MainItemX35IncludeDeviceTitleBinding((ConstraintLayout) rootView, apIv,
          batteryView, cloudVideoTv, iot4gUseInfo, iot4gUseInfoActionIv, iot4gUseInfoActionTv,
          iot4gUseInfoContentTv, iot4gUseInfoDeIv, iot4gUseInfoTitleIv, iot4gUseInfoTitleTv,
          itemArmFl, itemArmIv, itemArmLl, itemArmTv, linearLayout, menuIv, nameTv, serviceIv,
          shareTv, tvBatteryInfo, x35ItemMoreFl, x35ItemMoreTv);
    }
    // Reached only through a break. getResourceName yields the package:type/name form of id, so an
    // absent battery_view produces a message ending in id/battery_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
