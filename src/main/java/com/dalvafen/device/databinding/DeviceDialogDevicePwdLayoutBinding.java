/*
 * Binds the device password dialog, rooted in a LinearLayout, to fields for two password entry
 * fields, a CheckBox, cancel and commit buttons, a bottom LinearLayout, and title, subtitle and
 * two description texts. The two inflate overloads build the tree and pass its root to bind. bind
 * resolves ten children by id in order and stops with an exception at the first one it cannot
 * find. The remaining field, deviceDialogContainCl, is the root itself, so the binding holds
 * eleven distinct views, one of them referenced twice.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceDialogDevicePwdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceDialogBottomLl;

  @NonNull
  public final Button deviceDialogCancelBtn;

  @NonNull
  public final Button deviceDialogCommitBtn;

  /**
   * This field and deviceDialogPwdEt are two separate EditText fields. The binding only exposes
   * them and does not compare their contents.
   */
  @NonNull
  public final EditText deviceDialogConfirmPwdEt;

  /**
   * The same object as rootView. bind assigns the cast root here instead of searching for an id.
   */
  @NonNull
  public final LinearLayout deviceDialogContainCl;

  @NonNull
  public final TextView deviceDialogDescBottomTv;

  @NonNull
  public final TextView deviceDialogDescTv;

  @NonNull
  public final EditText deviceDialogPwdEt;

  @NonNull
  public final TextView deviceDialogSubtitleTv;

  @NonNull
  public final TextView deviceDialogTitleTv;

  @NonNull
  public final CheckBox passwordEyeCb;

  private DeviceDialogDevicePwdLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceDialogBottomLl, @NonNull Button deviceDialogCancelBtn,
      @NonNull Button deviceDialogCommitBtn, @NonNull EditText deviceDialogConfirmPwdEt,
      @NonNull LinearLayout deviceDialogContainCl, @NonNull TextView deviceDialogDescBottomTv,
      @NonNull TextView deviceDialogDescTv, @NonNull EditText deviceDialogPwdEt,
      @NonNull TextView deviceDialogSubtitleTv, @NonNull TextView deviceDialogTitleTv,
      @NonNull CheckBox passwordEyeCb) {
    this.rootView = rootView;
    this.deviceDialogBottomLl = deviceDialogBottomLl;
    this.deviceDialogCancelBtn = deviceDialogCancelBtn;
    this.deviceDialogCommitBtn = deviceDialogCommitBtn;
    this.deviceDialogConfirmPwdEt = deviceDialogConfirmPwdEt;
    this.deviceDialogContainCl = deviceDialogContainCl;
    this.deviceDialogDescBottomTv = deviceDialogDescBottomTv;
    this.deviceDialogDescTv = deviceDialogDescTv;
    this.deviceDialogPwdEt = deviceDialogPwdEt;
    this.deviceDialogSubtitleTv = deviceDialogSubtitleTv;
    this.deviceDialogTitleTv = deviceDialogTitleTv;
    this.passwordEyeCb = passwordEyeCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogDevicePwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogDevicePwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_dialog_device_pwd_layout, parent, false);
    // parent is dereferenced only on this branch, so a null parent is accepted exactly when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogDevicePwdLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared failure exit. Because id always holds the id
    // of the lookup in progress, a break from any check reports the right view.
    missingId: {
      id = R.id.device_dialog_bottom_ll;
      LinearLayout deviceDialogBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogBottomLl == null) {
        break missingId;
      }

      id = R.id.device_dialog_cancel_btn;
      Button deviceDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.device_dialog_commit_btn;
      Button deviceDialogCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogCommitBtn == null) {
        break missingId;
      }

      id = R.id.device_dialog_confirm_pwd_et;
      EditText deviceDialogConfirmPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogConfirmPwdEt == null) {
        break missingId;
      }

      // Taken from the root with no id lookup, between the confirm-field and description lookups.
      // Its position does not change which views are checked, since it can only fail by
      // ClassCastException on a root that is not a LinearLayout.
      LinearLayout deviceDialogContainCl = (LinearLayout) rootView;

      id = R.id.device_dialog_desc_bottom_tv;
      TextView deviceDialogDescBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogDescBottomTv == null) {
        break missingId;
      }

      id = R.id.device_dialog_desc_tv;
      TextView deviceDialogDescTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogDescTv == null) {
        break missingId;
      }

      id = R.id.device_dialog_pwd_et;
      EditText deviceDialogPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (deviceDialogPwdEt == null) {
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

      id = R.id.password_eye_cb;
      CheckBox passwordEyeCb = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeCb == null) {
        break missingId;
      }

      // The root is cast twice, here and for deviceDialogContainCl, so both constructor arguments
      // receive the same LinearLayout.
      return new DeviceDialogDevicePwdLayoutBinding((LinearLayout) rootView, deviceDialogBottomLl,
          deviceDialogCancelBtn, deviceDialogCommitBtn, deviceDialogConfirmPwdEt,
          deviceDialogContainCl, deviceDialogDescBottomTv, deviceDialogDescTv, deviceDialogPwdEt,
          deviceDialogSubtitleTv, deviceDialogTitleTv, passwordEyeCb);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view. If password_eye_cb were absent from the layout, for example, its
    // resource name would appear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
