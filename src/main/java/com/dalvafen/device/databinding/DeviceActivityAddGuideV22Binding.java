/*
 * Provides typed references to the device_activity_add_guide_v22 layout: its LinearLayout root,
 * one image, four prompt texts and one button. Either inflate overload creates the tree and
 * delegates to bind. bind resolves each view by ID in a fixed order and builds the binding only if
 * none is missing; otherwise it throws, naming the first absent ID. All fields are final, so a
 * binding never points at views from another tree.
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

public final class DeviceActivityAddGuideV22Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView promptTv1;

  @NonNull
  public final TextView promptTv2;

  @NonNull
  public final TextView promptTv3;

  @NonNull
  public final Button yesBtn;

  /**
   * Private, so every instance has all six views resolved by bind.
   */
  private DeviceActivityAddGuideV22Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideIv, @NonNull TextView prompt2Tv, @NonNull TextView promptTv1,
      @NonNull TextView promptTv2, @NonNull TextView promptTv3, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.guideIv = guideIv;
    this.prompt2Tv = prompt2Tv;
    this.promptTv1 = promptTv1;
    this.promptTv2 = promptTv2;
    this.promptTv3 = promptTv3;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddGuideV22Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddGuideV22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.device_activity_add_guide_v22, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddGuideV22Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the ID of the lookup in progress, so the exception can name it after a break. If
    // prompt_tv2 and prompt_tv3 are both absent, guide_iv, prompt2_tv and prompt_tv1 are found,
    // the fourth lookup breaks, and only prompt_tv2 is reported.
    missingId: {
      id = R.id.guide_iv;
      // findChildViewById searches the root's descendants only and returns null for a root that is
      // not a ViewGroup.
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.prompt_tv1;
      TextView promptTv1 = ViewBindings.findChildViewById(rootView, id);
      if (promptTv1 == null) {
        break missingId;
      }

      id = R.id.prompt_tv2;
      TextView promptTv2 = ViewBindings.findChildViewById(rootView, id);
      if (promptTv2 == null) {
        break missingId;
      }

      id = R.id.prompt_tv3;
      TextView promptTv3 = ViewBindings.findChildViewById(rootView, id);
      if (promptTv3 == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is a ViewGroup other than
      // LinearLayout.
      return new DeviceActivityAddGuideV22Binding((LinearLayout) rootView, guideIv, prompt2Tv,
          promptTv1, promptTv2, promptTv3, yesBtn);
    }
    // Only a break leads here; the failing numeric ID is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is chosen to report a missing required view, not a dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
