/*
 * Maps the child views of the main_item_x35_include_device_menu layout onto typed, non-null fields
 * so callers reach them without their own lookups. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each required child ID in turn and builds the holder only
 * when every one is found. A missing ID ends bind with a NullPointerException that names it.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;

public final class MainItemX35IncludeDeviceMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind stores the same object in menuRootLl as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollTextView cloudTv;

  @NonNull
  public final FrameLayout lteCloudPlaybackFl;

  @NonNull
  public final AppCompatImageView lteCloudPlaybackNewTipIv;

  @NonNull
  public final ScrollTextView lteCloudPlaybackTv;

  /**
   * bind fills this with the root view itself rather than a child lookup, so it and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout menuRootLl;

  @NonNull
  public final ScrollTextView messageTv;

  @NonNull
  public final ScrollTextView playbackTv;

  @NonNull
  public final ScrollTextView settingTv;

  @NonNull
  public final ScrollTextView shareTv;

  private MainItemX35IncludeDeviceMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollTextView cloudTv, @NonNull FrameLayout lteCloudPlaybackFl,
      @NonNull AppCompatImageView lteCloudPlaybackNewTipIv,
      @NonNull ScrollTextView lteCloudPlaybackTv, @NonNull LinearLayout menuRootLl,
      @NonNull ScrollTextView messageTv, @NonNull ScrollTextView playbackTv,
      @NonNull ScrollTextView settingTv, @NonNull ScrollTextView shareTv) {
    this.rootView = rootView;
    this.cloudTv = cloudTv;
    this.lteCloudPlaybackFl = lteCloudPlaybackFl;
    this.lteCloudPlaybackNewTipIv = lteCloudPlaybackNewTipIv;
    this.lteCloudPlaybackTv = lteCloudPlaybackTv;
    this.menuRootLl = menuRootLl;
    this.messageTv = messageTv;
    this.playbackTv = playbackTv;
    this.settingTv = settingTv;
    this.shareTv = shareTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35IncludeDeviceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35IncludeDeviceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent instead of the layout's root, and bind must receive the root. Passing parent still
    // gives the root layout params for that container.
    View root = inflater.inflate(R.layout.main_item_x35_include_device_menu, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35IncludeDeviceMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labelled block
    // leaves id naming the missing view. Lookups run in alphabetical order of the ID names, so
    // when several views are absent only the first in that order is reported.
    missingId: {
      id = R.id.cloud_tv;
      ScrollTextView cloudTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudTv == null) {
        break missingId;
      }

      id = R.id.lte_cloud_playback_fl;
      FrameLayout lteCloudPlaybackFl = ViewBindings.findChildViewById(rootView, id);
      if (lteCloudPlaybackFl == null) {
        break missingId;
      }

      id = R.id.lte_cloud_playback_new_tip_iv;
      AppCompatImageView lteCloudPlaybackNewTipIv = ViewBindings.findChildViewById(rootView, id);
      if (lteCloudPlaybackNewTipIv == null) {
        break missingId;
      }

      id = R.id.lte_cloud_playback_tv;
      ScrollTextView lteCloudPlaybackTv = ViewBindings.findChildViewById(rootView, id);
      if (lteCloudPlaybackTv == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, never the root itself, so the root
      // is used directly here. The cast throws ClassCastException if bind was given a view that is
      // not a LinearLayout.
      LinearLayout menuRootLl = (LinearLayout) rootView;

      id = R.id.message_tv;
      ScrollTextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.playback_tv;
      ScrollTextView playbackTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTv == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      ScrollTextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      ScrollTextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      return new MainItemX35IncludeDeviceMenuBinding((LinearLayout) rootView, cloudTv,
          lteCloudPlaybackFl, lteCloudPlaybackNewTipIv, lteCloudPlaybackTv, menuRootLl, messageTv,
          playbackTv, settingTv, shareTv);
    }
    // Reached only by a break. getResourceName gives the package:type/name form of id, so a
    // missing share_tv yields a message ending in id/share_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
