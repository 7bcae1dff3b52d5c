/*
 * Binds the lenslinkage_screenshot_view layout, whose root is a LinearLayout, to an ImageView
 * field and a MaterialCardView field. inflate creates the layout and passes its root to bind. bind
 * finds screenshot_iv and then screenshot_layout by id and constructs the binding only if both
 * exist.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravora.modulemain.R;

public final class LenslinkageScreenshotViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView screenshotIv;

  @NonNull
  public final MaterialCardView screenshotLayout;

  private LenslinkageScreenshotViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView screenshotIv, @NonNull MaterialCardView screenshotLayout) {
    this.rootView = rootView;
    this.screenshotIv = screenshotIv;
    this.screenshotLayout = screenshotLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LenslinkageScreenshotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenslinkageScreenshotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.lenslinkage_screenshot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenslinkageScreenshotViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so leaving this block names the first missing view; if both
    // are absent, screenshot_iv is reported, not screenshot_layout.
    missingId: {
      id = R.id.screenshot_iv;
      ImageView screenshotIv = ViewBindings.findChildViewById(rootView, id);
      if (screenshotIv == null) {
        break missingId;
      }

      id = R.id.screenshot_layout;
      MaterialCardView screenshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenshotLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, and a root of any
      // other type throws ClassCastException.
      return new LenslinkageScreenshotViewBinding((LinearLayout) rootView, screenshotIv,
          screenshotLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
