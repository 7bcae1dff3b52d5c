/*
 * Gives typed access to a loading layout made of a ConstraintLayout root, a ProgressBar and an
 * AppCompatTextView. inflate creates the tree and delegates to bind. bind checks the progress bar
 * and then the text view by id, and builds the holder only when both are found.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class CloudBootLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar cloudBootLoadingPb;

  @NonNull
  public final AppCompatTextView cloudBootLoadingTv;

  private CloudBootLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar cloudBootLoadingPb, @NonNull AppCompatTextView cloudBootLoadingTv) {
    this.rootView = rootView;
    this.cloudBootLoadingPb = cloudBootLoadingPb;
    this.cloudBootLoadingTv = cloudBootLoadingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudBootLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudBootLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned root as this layout's
    // ConstraintLayout, while still letting the parent shape its layout params.
    View root = inflater.inflate(R.layout.cloud_boot_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudBootLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cloud_boot_loading_pb;
      // Lookup order matters only for the error: if both views are absent, the exception names
      // cloud_boot_loading_pb, the first one checked.
      ProgressBar cloudBootLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (cloudBootLoadingPb == null) {
        break missingId;
      }

      id = R.id.cloud_boot_loading_tv;
      AppCompatTextView cloudBootLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudBootLoadingTv == null) {
        break missingId;
      }

      return new CloudBootLoadingBinding((ConstraintLayout) rootView, cloudBootLoadingPb,
          cloudBootLoadingTv);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // and the NullPointerException is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
