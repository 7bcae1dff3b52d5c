/*
 * Wraps the device_activity_add_guide layout, whose root is a LinearLayout, with final references
 * to an image, two prompt texts and two buttons. inflate creates the view tree and passes it to
 * bind. bind either finds every required view by ID and builds the binding, or throws naming the
 * first missing ID.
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

public final class DeviceActivityAddGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final Button yesBtn;

  /**
   * Private; bind is the only place that calls it.
   */
  private DeviceActivityAddGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView guideIv,
      @NonNull Button noBtn, @NonNull TextView prompt2Tv, @NonNull TextView promptTv,
      @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.guideIv = guideIv;
    this.noBtn = noBtn;
    this.prompt2Tv = prompt2Tv;
    this.promptTv = promptTv;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; attaching is done below only
    // when requested.
    View root = inflater.inflate(R.layout.device_activity_add_guide, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order shown and stop at the first null, with id still holding that ID. If
    // both no_btn and yes_btn are missing, the second lookup breaks and only no_btn is reported.
    missingId: {
      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.no_btn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is a ViewGroup other than a LinearLayout.
      return new DeviceActivityAddGuideBinding((LinearLayout) rootView, guideIv, noBtn, prompt2Tv,
          promptTv, yesBtn);
    }
    // Reached only through a break; getResourceName gives a readable name for the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
