/*
 * Wraps one inflated view hierarchy whose root is a LinearLayout and exposes fourteen of its
 * descendants as typed, final fields, so callers need no lookups of their own. Both inflate
 * overloads build the hierarchy from the layout resource and hand it to bind. bind resolves every
 * required child by id in a fixed order and either returns a fully populated instance or throws.
 * Instances never change after construction, and getRoot hands back the hierarchy itself.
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
/**
 * Binding for device_activity_smart_scan.
 */
public final class DeviceActivitySmartScanBinding implements ViewBinding {
  /**
   * The root view is kept private, so callers reach it only through getRoot; bind casts the view
   * it is given to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is set once in the constructor and is non-null, because bind
   * calls the constructor only after every lookup has succeeded.
   */
  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final ImageView centerPromptIv;

  @NonNull
  public final ImageView flashLightIv;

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

  @NonNull
  public final ImageView scanBleIv;

  @NonNull
  public final TextView scanBleTv;

  @NonNull
  public final ImageView scanLineIv;

  @NonNull
  public final FrameLayout scanMarkFl;

  @NonNull
  public final FrameLayout scanRoot;

  @NonNull
  public final TextView tvOnlineService;

  /**
   * Private, so instances come only from bind (directly or via inflate), which guarantees that
   * each argument is a non-null view found under the root.
   */
  private DeviceActivitySmartScanBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumIv, @NonNull ImageView centerPromptIv, @NonNull ImageView flashLightIv, @NonNull TextView longTimeTipsTv, @NonNull TextView notFoundTv, @NonNull ImageView promptIv, @NonNull LinearLayout promptLl, @NonNull TextView promptTv, @NonNull ImageView scanBleIv, @NonNull TextView scanBleTv, @NonNull ImageView scanLineIv, @NonNull FrameLayout scanMarkFl, @NonNull FrameLayout scanRoot, @NonNull TextView tvOnlineService) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.centerPromptIv = centerPromptIv;
    this.flashLightIv = flashLightIv;
    this.longTimeTipsTv = longTimeTipsTv;
    this.notFoundTv = notFoundTv;
    this.promptIv = promptIv;
    this.promptLl = promptLl;
    this.promptTv = promptTv;
    this.scanBleIv = scanBleIv;
    this.scanBleTv = scanBleTv;
    this.scanLineIv = scanLineIv;
    this.scanMarkFl = scanMarkFl;
    this.scanRoot = scanRoot;
    this.tvOnlineService = tvOnlineService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the hierarchy is built with no parent, so the
   * root is attached nowhere and gets no layout parameters from a parent.
   */
  @NonNull
  public static DeviceActivitySmartScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySmartScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; a non-null parent only supplies matching layout parameters for the root.
    View root = inflater.inflate(R.layout.device_activity_smart_scan, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the root is added before bind runs, so it stays attached even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id and builds the binding; rootView must itself be
   * a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static DeviceActivitySmartScanBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every lookup below sets id first and then breaks out of this block on a null result; only
    // the final statement inside returns, so reaching the code after the block means some view was
    // missing.
    missingId: {
      id = R.id.album_iv;
      // ViewBindings.findChildViewById searches the descendants of rootView, so an id that matches
      // only the root itself is not found here.
      ImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.center_prompt_iv;
      ImageView centerPromptIv = ViewBindings.findChildViewById(rootView, id);
      if (centerPromptIv == null) {
        break missingId;
      }

      id = R.id.flash_light_iv;
      ImageView flashLightIv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightIv == null) {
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

      id = R.id.scan_root;
      FrameLayout scanRoot = ViewBindings.findChildViewById(rootView, id);
      if (scanRoot == null) {
        break missingId;
      }

      id = R.id.tv_online_service;
      TextView tvOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineService == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast fixes the root type that
      // getRoot returns.
      return new DeviceActivitySmartScanBinding((LinearLayout) rootView, albumIv, centerPromptIv, flashLightIv, longTimeTipsTv, notFoundTv, promptIv, promptLl, promptTv, scanBleIv, scanBleTv, scanLineIv, scanMarkFl, scanRoot, tvOnlineService);
    }
    // Example: if album_iv is found but center_prompt_iv is not, id still equals
    // R.id.center_prompt_iv, so the message names that first missing view in the
    // package:type/entry form that getResourceName returns; views later in the order are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException instead of a null return, so bind and both
    // inflate overloads never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
