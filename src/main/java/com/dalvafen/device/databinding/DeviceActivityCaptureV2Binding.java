/*
 * Turns the layout R.layout.device_activity_capture_v2 into an object whose public final fields
 * reference its root and its named descendant views. Both inflate overloads end in bind. bind
 * looks up each required id under the root in a fixed order and passes every result to the private
 * constructor, so an instance exists only after all lookups succeed. If an id is missing, binding
 * stops with a NullPointerException that names that resource. The binding holds only references to
 * views owned by the inflated hierarchy and has no other state.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;
import com.bravora.commonutils.zxing.view.ViewfinderView;

public final class DeviceActivityCaptureV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; rootFl below holds this same FrameLayout object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final LinearLayout albumLl;

  @NonNull
  public final TextView albumTv;

  @NonNull
  public final ViewfinderView finderVfv;

  @NonNull
  public final ImageView flashlightIv;

  @NonNull
  public final LinearLayout functionBtnLl;

  @NonNull
  public final LinearLayout lightLl;

  @NonNull
  public final TextView lightTv;

  @NonNull
  public final TextView longTimeTipsTv;

  @NonNull
  public final TextView notFoundTv;

  @NonNull
  public final ImageView promptIv;

  @NonNull
  public final LinearLayout promptLl;

  @NonNull
  public final TextView promptTv;

  /**
   * Always the same object as rootView: bind casts the root instead of searching for it, so this
   * field cannot differ from getRoot().
   */
  @NonNull
  public final FrameLayout rootFl;

  @NonNull
  public final ImageView scanLineIv;

  @NonNull
  public final FrameLayout scanMarkFl;

  @NonNull
  public final View viewHolderV;

  /**
   * Private, so bind is the only way to get an instance, and by then every argument has been
   * checked non-null.
   */
  private DeviceActivityCaptureV2Binding(@NonNull FrameLayout rootView, @NonNull ImageView albumIv,
      @NonNull LinearLayout albumLl, @NonNull TextView albumTv, @NonNull ViewfinderView finderVfv,
      @NonNull ImageView flashlightIv, @NonNull LinearLayout functionBtnLl,
      @NonNull LinearLayout lightLl, @NonNull TextView lightTv, @NonNull TextView longTimeTipsTv,
      @NonNull TextView notFoundTv, @NonNull ImageView promptIv, @NonNull LinearLayout promptLl,
      @NonNull TextView promptTv, @NonNull FrameLayout rootFl, @NonNull ImageView scanLineIv,
      @NonNull FrameLayout scanMarkFl, @NonNull View viewHolderV) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.albumLl = albumLl;
    this.albumTv = albumTv;
    this.finderVfv = finderVfv;
    this.flashlightIv = flashlightIv;
    this.functionBtnLl = functionBtnLl;
    this.lightLl = lightLl;
    this.lightTv = lightTv;
    this.longTimeTipsTv = longTimeTipsTv;
    this.notFoundTv = notFoundTv;
    this.promptIv = promptIv;
    this.promptLl = promptLl;
    this.promptTv = promptTv;
    this.rootFl = rootFl;
    this.scanLineIv = scanLineIv;
    this.scanMarkFl = scanMarkFl;
    this.viewHolderV = viewHolderV;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCaptureV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no container to produce layout
    // params from, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCaptureV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attaching is forced
    // off here and done by hand below. That way the inflater returns the layout's own root, not
    // the parent.
    View root = inflater.inflate(R.layout.device_activity_capture_v2, parent, false);
    // Precondition: attachToParent true with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCaptureV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so when a null result breaks out of this labelled
    // block, id still holds the view that was missing. For example, if album_ll is absent,
    // album_iv has already passed and id equals R.id.album_ll when the message is built. Only the
    // first missing id in this order is reported.
    missingId: {
      id = R.id.album_iv;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The result is assigned to the declared widget type, so a view with the right id but a
      // different class fails here with ClassCastException, not NullPointerException.
      ImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.album_ll;
      LinearLayout albumLl = ViewBindings.findChildViewById(rootView, id);
      if (albumLl == null) {
        break missingId;
      }

      id = R.id.album_tv;
      TextView albumTv = ViewBindings.findChildViewById(rootView, id);
      if (albumTv == null) {
        break missingId;
      }

      id = R.id.finder_vfv;
      ViewfinderView finderVfv = ViewBindings.findChildViewById(rootView, id);
      if (finderVfv == null) {
        break missingId;
      }

      id = R.id.flashlight_iv;
      ImageView flashlightIv = ViewBindings.findChildViewById(rootView, id);
      if (flashlightIv == null) {
        break missingId;
      }

      id = R.id.function_btn_ll;
      LinearLayout functionBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (functionBtnLl == null) {
        break missingId;
      }

      id = R.id.light_ll;
      LinearLayout lightLl = ViewBindings.findChildViewById(rootView, id);
      if (lightLl == null) {
        break missingId;
      }

      id = R.id.light_tv;
      TextView lightTv = ViewBindings.findChildViewById(rootView, id);
      if (lightTv == null) {
        break missingId;
      }

      id = R.id.long_time_tips_tv;
      TextView longTimeTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (longTimeTipsTv == null) {
        break missingId;
      }

      id = R.id.not_found_tv;
      TextView notFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (notFoundTv == null) {
        break missingId;
      }

      id = R.id.prompt_iv;
      ImageView promptIv = ViewBindings.findChildViewById(rootView, id);
      if (promptIv == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException here, before scan_line_iv and the later ids are checked.
      FrameLayout rootFl = (FrameLayout) rootView;

      id = R.id.scan_line_iv;
      ImageView scanLineIv = ViewBindings.findChildViewById(rootView, id);
      if (scanLineIv == null) {
        break missingId;
      }

      id = R.id.scan_mark_fl;
      FrameLayout scanMarkFl = ViewBindings.findChildViewById(rootView, id);
      if (scanMarkFl == null) {
        break missingId;
      }

      id = R.id.view_holder_v;
      View viewHolderV = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderV == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootFl, so both fields refer to one object.
      return new DeviceActivityCaptureV2Binding((FrameLayout) rootView, albumIv, albumLl, albumTv,
          finderVfv, flashlightIv, functionBtnLl, lightLl, lightTv, longTimeTipsTv, notFoundTv,
          promptIv, promptLl, promptTv, rootFl, scanLineIv, scanMarkFl, viewHolderV);
    }
    // Reached only through a break above. Converts the id left in the variable into its
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result valid; callers that may
    // pass a hierarchy from a different layout must catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
