/*
 * Binds the device-name dialog layout, rooted in a LinearLayout, to fields for its commit button,
 * name entry field, title, subtitle, demo and recommend texts, a divider, and a FlowLayout list.
 * inflate creates the tree from the layout resource and hands its root to bind. bind looks up each
 * child by id and throws on the first one that is absent. One field, deviceDialogContainCl, is not
 * looked up at all: it is the root itself.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public final class DeviceDialogDeviceNameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceDialogCommitBtn;

  /**
   * Refers to the same LinearLayout object as rootView, so a change made through either field
   * affects the one view.
   */
  @NonNull
  public final LinearLayout deviceDialogContainCl;

  @NonNull
  public final TextView deviceDialogDemoTv;

  @NonNull
  public final View deviceDialogDivider;

  /**
   * Typed as the module's own FlowLayout widget. The view under this id in the layout must be that
   * class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlowLayout deviceDialogListFl;

  @NonNull
  public final EditText deviceDialogNameEt;

  @NonNull
  public final TextView deviceDialogRecommendTv;

  @NonNull
  public final TextView deviceDialogSubtitleTv;

  @NonNull
  public final TextView deviceDialogTitleTv;

  private DeviceDialogDeviceNameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceDialogCommitBtn, @NonNull LinearLayout deviceDialogContainCl,
      @NonNull TextView deviceDialogDemoTv, @NonNull View deviceDialogDivider,
      @NonNull FlowLayout deviceDialogListFl, @NonNull EditText deviceDialogNameEt,
      @NonNull TextView deviceDialogRecommendTv, @NonNull TextView deviceDialogSubtitleTv,
      @NonNull TextView deviceDialogTitleTv) {
    this.rootView = rootView;
    this.deviceDialogCommitBtn = deviceDialogCommitBtn;
    this.deviceDialogContainCl = deviceDialogContainCl;
    this.deviceDialogDemoTv = deviceDialogDemoTv;
    this.deviceDialogDivider = deviceDialogDivider;
    this.deviceDialogListFl = deviceDialogListFl;
    this.deviceDialogNameEt = deviceDialogNameEt;
    this.deviceDialogRecommendTv = deviceDialogRecommendTv;
    this.deviceDialogSubtitleTv = deviceDialogSubtitleTv;
    this.deviceDialogTitleTv = deviceDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogDeviceNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogDeviceNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the layout's own root rather than
    // parent, which is what bind expects. The root is then added by hand only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.device_dialog_device_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogDeviceNameLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.device_dialog_commit_btn;
      Button deviceDialogCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogCommitBtn == null) {
        break missingId;
      }

      // No id check is done for this field. The root is reused directly, so it cannot be missing,
      // and the cast fails only if the root is not a LinearLayout.
      LinearLayout deviceDialogContainCl = (LinearLayout) rootView;

      id = R.id.device_dialog_demo_tv;
      TextView deviceDialogDemoTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogDemoTv == null) {
        break missingId;
      }

      id = R.id.device_dialog_divider;
      View deviceDialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogDivider == null) {
        break missingId;
      }

      id = R.id.device_dialog_list_fl;
      FlowLayout deviceDialogListFl = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogListFl == null) {
        break missingId;
      }

      id = R.id.device_dialog_name_et;
      EditText deviceDialogNameEt = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogNameEt == null) {
        break missingId;
      }

      id = R.id.device_dialog_recommend_tv;
      TextView deviceDialogRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogRecommendTv == null) {
        break missingId;
      }

      id = R.id.device_dialog_subtitle_tv;
      TextView deviceDialogSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogSubtitleTv == null) {
        break missingId;
      }

      id = R.id.device_dialog_title_tv;
      TextView deviceDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogTitleTv == null) {
        break missingId;
      }

      return new DeviceDialogDeviceNameLayoutBinding((LinearLayout) rootView,
          deviceDialogCommitBtn, deviceDialogContainCl, deviceDialogDemoTv, deviceDialogDivider,
          deviceDialogListFl, deviceDialogNameEt, deviceDialogRecommendTv, deviceDialogSubtitleTv,
          deviceDialogTitleTv);
    }
    // Only the first missing view is named. If both the demo text and the divider were absent, the
    // block exits at device_dialog_demo_tv and the divider is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
