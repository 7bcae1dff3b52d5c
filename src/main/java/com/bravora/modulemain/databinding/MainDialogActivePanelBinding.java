/*
 * Binds main_dialog_active_panel, a LinearLayout root with fourteen required children: layout
 * containers, two Buttons, six TextViews, a ProgressBar, a close ImageView and one plain View.
 * Both inflate overloads end in bind, which resolves the children in alphabetical ID order and
 * stops at the first absent one, throwing a NullPointerException that names it. A binding is
 * therefore only created with all fourteen references set, and because the fields are final they
 * keep pointing at the views of the tree passed to bind.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogActivePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeInfoLl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ProgressBar cloudDaysPb;

  @NonNull
  public final TextView cloudDaysTv;

  @NonNull
  public final TextView cloudStorageBenefitsDetailsTv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView guideConfirmTv;

  @NonNull
  public final TextView guideDeviceNameTv;

  @NonNull
  public final RelativeLayout guideRl;

  @NonNull
  public final Button receiveCloudBtn;

  /**
   * rootFl is a child FrameLayout found by ID, not the binding's root. getRoot() returns the outer
   * LinearLayout.
   */
  @NonNull
  public final FrameLayout rootFl;

  /**
   * Typed only as View, so callers get no scroll-specific methods without a cast.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Button upgradeCloudBtn;

  private MainDialogActivePanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activeInfoLl, @NonNull ImageView closeIv, @NonNull ProgressBar cloudDaysPb, @NonNull TextView cloudDaysTv, @NonNull TextView cloudStorageBenefitsDetailsTv, @NonNull TextView deviceNameTv, @NonNull TextView guideConfirmTv, @NonNull TextView guideDeviceNameTv, @NonNull RelativeLayout guideRl, @NonNull Button receiveCloudBtn, @NonNull FrameLayout rootFl, @NonNull View scrollView, @NonNull TextView titleTv, @NonNull Button upgradeCloudBtn) {
    this.rootView = rootView;
    this.activeInfoLl = activeInfoLl;
    this.closeIv = closeIv;
    this.cloudDaysPb = cloudDaysPb;
    this.cloudDaysTv = cloudDaysTv;
    this.cloudStorageBenefitsDetailsTv = cloudStorageBenefitsDetailsTv;
    this.deviceNameTv = deviceNameTv;
    this.guideConfirmTv = guideConfirmTv;
    this.guideDeviceNameTv = guideDeviceNameTv;
    this.guideRl = guideRl;
    this.receiveCloudBtn = receiveCloudBtn;
    this.rootFl = rootFl;
    this.scrollView = scrollView;
    this.titleTv = titleTv;
    this.upgradeCloudBtn = upgradeCloudBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogActivePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogActivePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // After addView, the same root is passed to bind, so getRoot() yields the panel itself and
    // never the parent.
    View root = inflater.inflate(R.layout.main_dialog_active_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogActivePanelBinding bind(@NonNull View rootView) {
    int id;
    // With fourteen checks in sequence, a layout missing several views reports only the first one
    // in this order. For example, if guide_rl and title_tv are both absent, the message names
    // guide_rl, because guide_rl is checked ninth and title_tv thirteenth.
    missingId: {
      id = R.id.active_info_ll;
      LinearLayout activeInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (activeInfoLl == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cloud_days_pb;
      ProgressBar cloudDaysPb = ViewBindings.findChildViewById(rootView, id);
      if (cloudDaysPb == null) {
        break missingId;
      }

      id = R.id.cloud_days_tv;
      TextView cloudDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudDaysTv == null) {
        break missingId;
      }

      id = R.id.cloud_storage_benefits_details_tv;
      TextView cloudStorageBenefitsDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageBenefitsDetailsTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.guide_confirm_tv;
      TextView guideConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (guideConfirmTv == null) {
        break missingId;
      }

      id = R.id.guide_device_name_tv;
      TextView guideDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (guideDeviceNameTv == null) {
        break missingId;
      }

      id = R.id.guide_rl;
      RelativeLayout guideRl = ViewBindings.findChildViewById(rootView, id);
      if (guideRl == null) {
        break missingId;
      }

      id = R.id.receive_cloud_btn;
      Button receiveCloudBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiveCloudBtn == null) {
        break missingId;
      }

      id = R.id.root_fl;
      FrameLayout rootFl = ViewBindings.findChildViewById(rootView, id);
      if (rootFl == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Assigned to a plain View, so unlike the other lookups this one cannot fail on a class
      // mismatch. Only the absence of scroll_view stops the bind.
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.upgrade_cloud_btn;
      Button upgradeCloudBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCloudBtn == null) {
        break missingId;
      }

      // The first argument is the root view cast to LinearLayout. The other fourteen follow the
      // constructor's parameter order, which matches the lookup order above.
      return new MainDialogActivePanelBinding((LinearLayout) rootView, activeInfoLl, closeIv, cloudDaysPb, cloudDaysTv, cloudStorageBenefitsDetailsTv, deviceNameTv, guideConfirmTv, guideDeviceNameTv, guideRl, receiveCloudBtn, rootFl, scrollView, titleTv, upgradeCloudBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
