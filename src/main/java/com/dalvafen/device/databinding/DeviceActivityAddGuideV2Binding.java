/*
 * Exposes the device_activity_add_guide_v2 layout as final fields for its LinearLayout root, a
 * guide image, three prompt texts and one button. inflate builds the tree and forwards the root to
 * bind. bind checks every required ID in a fixed order and either returns a populated binding or
 * throws, naming the first missing ID.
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

public final class DeviceActivityAddGuideV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView promptMsgTv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final Button yesBtn;

  /**
   * Private; only bind constructs instances, after all five lookups succeed.
   */
  private DeviceActivityAddGuideV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideIv, @NonNull TextView prompt2Tv, @NonNull TextView promptMsgTv,
      @NonNull TextView promptTv, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.guideIv = guideIv;
    this.prompt2Tv = prompt2Tv;
    this.promptMsgTv = promptMsgTv;
    this.promptTv = promptTv;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddGuideV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root stays detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddGuideV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root rather than the
    // parent; attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.device_activity_add_guide_v2, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddGuideV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so it names the failing one after a break. For example, if
    // prompt_msg_tv is missing, guide_iv and prompt2_tv are found, the third lookup breaks, and
    // prompt_tv and yes_btn are never looked up.
    missingId: {
      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.prompt_msg_tv;
      TextView promptMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (promptMsgTv == null) {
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

      // Casting the root throws ClassCastException if it is a ViewGroup but not a LinearLayout.
      return new DeviceActivityAddGuideV2Binding((LinearLayout) rootView, guideIv, prompt2Tv,
          promptMsgTv, promptTv, yesBtn);
    }
    // Reached only through a break; the failed ID's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
