/*
 * Wraps the device_activity_add_device_success_v2 layout, giving typed access to a LinearLayout, a
 * JAProcessView, two TextViews, a Button and an ImageView. inflate builds the views from the
 * layout resource and then runs bind on the result. bind checks the six children in declaration
 * order and constructs the binding only after all have been found. If any is missing, the resource
 * name of the first one missing is put into a NullPointerException. The root view is cast to
 * LinearLayout both for the constructor and for getRoot.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAProcessView;

public final class DeviceActivityAddDeviceSuccessV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout guideLl;

  @NonNull
  public final JAProcessView processPv;

  @NonNull
  public final TextView promptMsgTv;

  @NonNull
  public final TextView promptTitleTv;

  @NonNull
  public final Button successBtn;

  @NonNull
  public final ImageView successIv;

  /**
   * Private, so every instance comes from bind with all six child views resolved.
   */
  private DeviceActivityAddDeviceSuccessV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guideLl, @NonNull JAProcessView processPv,
      @NonNull TextView promptMsgTv, @NonNull TextView promptTitleTv, @NonNull Button successBtn,
      @NonNull ImageView successIv) {
    this.rootView = rootView;
    this.guideLl = guideLl;
    this.processPv = processPv;
    this.promptMsgTv = promptMsgTv;
    this.promptTitleTv = promptTitleTv;
    this.successBtn = successBtn;
    this.successIv = successIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccessV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccessV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs; attaching is then done by addView.
    View root = inflater.inflate(R.layout.device_activity_add_device_success_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and parent null this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccessV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order: guide_ll, process_pv, prompt_msg_tv, prompt_title_tv,
    // success_btn, success_iv. If both prompt_title_tv and success_iv are absent, only
    // prompt_title_tv is reported, since the block is left at the first null.
    missingId: {
      id = R.id.guide_ll;
      LinearLayout guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }

      id = R.id.process_pv;
      // The result is assigned straight to the declared type, so a view of another class under
      // this id throws ClassCastException here rather than the missing-view exception.
      JAProcessView processPv = ViewBindings.findChildViewById(rootView, id);
      if (processPv == null) {
        break missingId;
      }

      id = R.id.prompt_msg_tv;
      TextView promptMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (promptMsgTv == null) {
        break missingId;
      }

      id = R.id.prompt_title_tv;
      TextView promptTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTitleTv == null) {
        break missingId;
      }

      id = R.id.success_btn;
      Button successBtn = ViewBindings.findChildViewById(rootView, id);
      if (successBtn == null) {
        break missingId;
      }

      id = R.id.success_iv;
      ImageView successIv = ViewBindings.findChildViewById(rootView, id);
      if (successIv == null) {
        break missingId;
      }

      return new DeviceActivityAddDeviceSuccessV2Binding((LinearLayout) rootView, guideLl,
          processPv, promptMsgTv, promptTitleTv, successBtn, successIv);
    }
    // id still holds the value set just before the failed lookup, so the name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
