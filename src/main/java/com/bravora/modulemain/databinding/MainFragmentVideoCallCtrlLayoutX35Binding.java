/*
 * Inflates the layout main_fragment_video_call_ctrl_layout_x35 and keeps direct references to
 * sixteen of its views, so callers reach the call control buttons, the labels, the ptz views and
 * the X35JARemoteSensor without repeated lookups. Both inflate overloads end in bind. bind looks
 * up each required id under the root and builds the holder. A missing view stops it with a
 * NullPointerException that names the resource, and a root that is not a LinearLayout fails its
 * cast. Every field is final and set once in the private constructor, so a binding stays tied to
 * the one view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.X35JARemoteSensor;

public final class MainFragmentVideoCallCtrlLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeCameraIv;

  @NonNull
  public final TextView changeCameraTv;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final ImageView handUpIv;

  @NonNull
  public final TextView handUpTv;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final ImageView onOffCameraIv;

  @NonNull
  public final TextView onOffCameraTv;

  @NonNull
  public final ImageView ptzCloseIv;

  @NonNull
  public final X35JARemoteSensor ptzControlSensorV;

  @NonNull
  public final ImageView ptzIv;

  /**
   * Typed as plain View, so callers get no subclass API without casting.
   */
  @NonNull
  public final View ptzSl;

  @NonNull
  public final TextView ptzTv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView rightTv;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup has returned
   * non-null; no public field is ever null.
   */
  private MainFragmentVideoCallCtrlLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull ImageView changeCameraIv, @NonNull TextView changeCameraTv, @NonNull FrameLayout contentFl, @NonNull ImageView handUpIv, @NonNull TextView handUpTv, @NonNull ImageView leftIv, @NonNull TextView leftTv, @NonNull ImageView onOffCameraIv, @NonNull TextView onOffCameraTv, @NonNull ImageView ptzCloseIv, @NonNull X35JARemoteSensor ptzControlSensorV, @NonNull ImageView ptzIv, @NonNull View ptzSl, @NonNull TextView ptzTv, @NonNull ImageView rightIv, @NonNull TextView rightTv) {
    this.rootView = rootView;
    this.changeCameraIv = changeCameraIv;
    this.changeCameraTv = changeCameraTv;
    this.contentFl = contentFl;
    this.handUpIv = handUpIv;
    this.handUpTv = handUpTv;
    this.leftIv = leftIv;
    this.leftTv = leftTv;
    this.onOffCameraIv = onOffCameraIv;
    this.onOffCameraTv = onOffCameraTv;
    this.ptzCloseIv = ptzCloseIv;
    this.ptzControlSensorV = ptzControlSensorV;
    this.ptzIv = ptzIv;
    this.ptzSl = ptzSl;
    this.ptzTv = ptzTv;
    this.rightIv = rightIv;
    this.rightTv = rightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentVideoCallCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentVideoCallCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout's own root and not
    // the parent; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.main_fragment_video_call_ctrl_layout_x35, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentVideoCallCtrlLayoutX35Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first missing
    // view's id in field order; for example, if change_camera_iv is found but change_camera_tv is
    // not, id is change_camera_tv when control falls out of the block.
    missingId: {
      id = R.id.change_camera_iv;
      // findChildViewById searches the root's children and their subtrees but not the root itself.
      // It returns null when the root is not a ViewGroup, which breaks at this first lookup.
      ImageView changeCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (changeCameraIv == null) {
        break missingId;
      }

      id = R.id.change_camera_tv;
      TextView changeCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (changeCameraTv == null) {
        break missingId;
      }

      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.hand_up_iv;
      ImageView handUpIv = ViewBindings.findChildViewById(rootView, id);
      if (handUpIv == null) {
        break missingId;
      }

      id = R.id.hand_up_tv;
      TextView handUpTv = ViewBindings.findChildViewById(rootView, id);
      if (handUpTv == null) {
        break missingId;
      }

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.on_off_camera_iv;
      ImageView onOffCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (onOffCameraIv == null) {
        break missingId;
      }

      id = R.id.on_off_camera_tv;
      TextView onOffCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (onOffCameraTv == null) {
        break missingId;
      }

      id = R.id.ptz_close_iv;
      ImageView ptzCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (ptzCloseIv == null) {
        break missingId;
      }

      id = R.id.ptz_control_sensor_v;
      // If the view carrying this id is of another class, the assignment throws ClassCastException
      // instead of taking the missing-id path.
      X35JARemoteSensor ptzControlSensorV = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlSensorV == null) {
        break missingId;
      }

      id = R.id.ptz_iv;
      ImageView ptzIv = ViewBindings.findChildViewById(rootView, id);
      if (ptzIv == null) {
        break missingId;
      }

      id = R.id.ptz_sl;
      View ptzSl = ViewBindings.findChildViewById(rootView, id);
      if (ptzSl == null) {
        break missingId;
      }

      id = R.id.ptz_tv;
      TextView ptzTv = ViewBindings.findChildViewById(rootView, id);
      if (ptzTv == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, and it throws
      // ClassCastException for any root that is not a LinearLayout.
      return new MainFragmentVideoCallCtrlLayoutX35Binding((LinearLayout) rootView, changeCameraIv, changeCameraTv, contentFl, handUpIv, handUpTv, leftIv, leftTv, onOffCameraIv, onOffCameraTv, ptzCloseIv, ptzControlSensorV, ptzIv, ptzSl, ptzTv, rightIv, rightTv);
    }
    // getResourceName turns the numeric id into its full resource name so that the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
