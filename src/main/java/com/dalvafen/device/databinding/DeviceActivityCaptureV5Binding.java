/*
 * Wraps the layout R.layout.device_activity_capture_v5 in an object whose public final fields
 * point at its root and at each required descendant view. Calls flow from either inflate overload
 * into bind. bind resolves every id in a fixed sequence and builds an instance through the private
 * constructor only when all of them are found. A single absent id aborts binding with a
 * NullPointerException carrying that id's resource name. Apart from these view references, which
 * belong to the inflated hierarchy, nothing is stored.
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
import com.bravora.commonutils.weight.MaxLinearLayout;
import com.bravora.commonutils.zxing.view.ViewfinderView;

public final class DeviceActivityCaptureV5Binding implements ViewBinding {
  /**
   * Private root reference returned by getRoot; rootFl is assigned the very same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final LinearLayout albumLl;

  @NonNull
  public final ImageView centerPromptIv;

  @NonNull
  public final ViewfinderView finderVfv;

  @NonNull
  public final ImageView flashlightIv;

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

  /**
   * Declared as MaxLinearLayout, so bind requires the view under prompt_ll to be that class or a
   * subclass. A plain LinearLayout with this id fails with ClassCastException.
   */
  @NonNull
  public final MaxLinearLayout promptLl;

  @NonNull
  public final TextView promptTv;

  /**
   * Identical to rootView, because bind fills it by casting the root; changing one field's source
   * without the other would make them diverge.
   */
  @NonNull
  public final FrameLayout rootFl;

  @NonNull
  public final ImageView scanBleIv;

  @NonNull
  public final TextView scanBleTv;

  @NonNull
  public final ImageView scanLineIv;

  @NonNull
  public final FrameLayout scanMarkFl;

  @NonNull
  public final TextView tvOnlineService;

  private DeviceActivityCaptureV5Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView albumIv, @NonNull LinearLayout albumLl,
      @NonNull ImageView centerPromptIv, @NonNull ViewfinderView finderVfv,
      @NonNull ImageView flashlightIv, @NonNull LinearLayout lightLl, @NonNull TextView lightTv,
      @NonNull TextView longTimeTipsTv, @NonNull TextView notFoundTv, @NonNull ImageView promptIv,
      @NonNull MaxLinearLayout promptLl, @NonNull TextView promptTv, @NonNull FrameLayout rootFl,
      @NonNull ImageView scanBleIv, @NonNull TextView scanBleTv, @NonNull ImageView scanLineIv,
      @NonNull FrameLayout scanMarkFl, @NonNull TextView tvOnlineService) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.albumLl = albumLl;
    this.centerPromptIv = centerPromptIv;
    this.finderVfv = finderVfv;
    this.flashlightIv = flashlightIv;
    this.lightLl = lightLl;
    this.lightTv = lightTv;
    this.longTimeTipsTv = longTimeTipsTv;
    this.notFoundTv = notFoundTv;
    this.promptIv = promptIv;
    this.promptLl = promptLl;
    this.promptTv = promptTv;
    this.rootFl = rootFl;
    this.scanBleIv = scanBleIv;
    this.scanBleTv = scanBleTv;
    this.scanLineIv = scanLineIv;
    this.scanMarkFl = scanMarkFl;
    this.tvOnlineService = tvOnlineService;
  }

  /**
   * Returns the FrameLayout type instead of View, so no cast is needed at call sites.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCaptureV5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are derived for the root and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCaptureV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. The inflater always returns the layout root,
    // and attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.device_activity_capture_v5, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id still leaves the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCaptureV5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so after any break it identifies the first view that
    // was not found. For example, if center_prompt_iv is missing, the block exits right after
    // album_iv and album_ll succeed, with id set to R.id.center_prompt_iv.
    missingId: {
      id = R.id.album_iv;
      // Finds the view among the root's descendants only. The generic result is checked against
      // ImageView at this assignment, so a mismatched class throws ClassCastException instead of
      // reaching the null check.
      ImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.album_ll;
      LinearLayout albumLl = ViewBindings.findChildViewById(rootView, id);
      if (albumLl == null) {
        break missingId;
      }

      id = R.id.center_prompt_iv;
      ImageView centerPromptIv = ViewBindings.findChildViewById(rootView, id);
      if (centerPromptIv == null) {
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
      MaxLinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      // Casting here instead of searching means a non-FrameLayout root throws ClassCastException
      // before scan_ble_iv, scan_ble_tv and the later ids are checked.
      FrameLayout rootFl = (FrameLayout) rootView;

      id = R.id.scan_ble_iv;
      ImageView scanBleIv = ViewBindings.findChildViewById(rootView, id);
      if (scanBleIv == null) {
        break missingId;
      }

      id = R.id.scan_ble_tv;
      TextView scanBleTv = ViewBindings.findChildViewById(rootView, id);
      if (scanBleTv == null) {
        break missingId;
      }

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

      id = R.id.tv_online_service;
      TextView tvOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineService == null) {
        break missingId;
      }

      // rootView and rootFl receive the same cast root object.
      return new DeviceActivityCaptureV5Binding((FrameLayout) rootView, albumIv, albumLl,
          centerPromptIv, finderVfv, flashlightIv, lightLl, lightTv, longTimeTipsTv, notFoundTv,
          promptIv, promptLl, promptTv, rootFl, scanBleIv, scanBleTv, scanLineIv, scanMarkFl,
          tvOnlineService);
    }
    // Turns the failing numeric id into a package:type/entry name so the exception text identifies
    // the resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Keeps bind's result non-null by failing loudly; callers binding a view from another layout
    // must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
