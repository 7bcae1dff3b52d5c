/*
 * Binds main_popup_window_light_control into final fields: a LinearLayout root with seven
 * TextViews, a FrameLayout and a LightProgressBar. Both inflate overloads end in bind. bind finds
 * the nine children in declaration order and builds the holder only when all exist, so each
 * looked-up field is non-null after construction. A missing child ends binding with a
 * NullPointerException naming the first absent id; later ids go unchecked.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.LightProgressBar;
import com.bravora.modulemain.R;

public final class MainPopupWindowLightControlBinding implements ViewBinding {
  /**
   * Fields are final and assigned once in the private constructor, so a holder never changes which
   * views it points to; the views' own state stays mutable.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lightControlAuto;

  @NonNull
  public final FrameLayout lightControlBottomFl;

  @NonNull
  public final TextView lightControlBrightTv;

  @NonNull
  public final TextView lightControlIntelligent;

  @NonNull
  public final TextView lightControlSwitchOff;

  @NonNull
  public final TextView lightControlSwitchOn;

  @NonNull
  public final TextView lightControlTitleTv;

  /**
   * Typed as LightProgressBar, so the view under light_progress_bar must be that class or a
   * subclass, else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LightProgressBar lightProgressBar;

  @NonNull
  public final TextView progressNumTv;

  private MainPopupWindowLightControlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lightControlAuto, @NonNull FrameLayout lightControlBottomFl,
      @NonNull TextView lightControlBrightTv, @NonNull TextView lightControlIntelligent,
      @NonNull TextView lightControlSwitchOff, @NonNull TextView lightControlSwitchOn,
      @NonNull TextView lightControlTitleTv, @NonNull LightProgressBar lightProgressBar,
      @NonNull TextView progressNumTv) {
    this.rootView = rootView;
    this.lightControlAuto = lightControlAuto;
    this.lightControlBottomFl = lightControlBottomFl;
    this.lightControlBrightTv = lightControlBrightTv;
    this.lightControlIntelligent = lightControlIntelligent;
    this.lightControlSwitchOff = lightControlSwitchOff;
    this.lightControlSwitchOn = lightControlSwitchOn;
    this.lightControlTitleTv = lightControlTitleTv;
    this.lightProgressBar = lightProgressBar;
    this.progressNumTv = progressNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopupWindowLightControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached hierarchy; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupWindowLightControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching is done below by addView,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.main_popup_window_light_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupWindowLightControlBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves the failing id in place for the
      // message after the block.
      id = R.id.light_control_auto;
      TextView lightControlAuto = ViewBindings.findChildViewById(rootView, id);
      if (lightControlAuto == null) {
        break missingId;
      }

      id = R.id.light_control_bottom_fl;
      FrameLayout lightControlBottomFl = ViewBindings.findChildViewById(rootView, id);
      if (lightControlBottomFl == null) {
        break missingId;
      }

      id = R.id.light_control_bright_tv;
      TextView lightControlBrightTv = ViewBindings.findChildViewById(rootView, id);
      if (lightControlBrightTv == null) {
        break missingId;
      }

      id = R.id.light_control_intelligent;
      TextView lightControlIntelligent = ViewBindings.findChildViewById(rootView, id);
      if (lightControlIntelligent == null) {
        break missingId;
      }

      id = R.id.light_control_switch_off;
      TextView lightControlSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (lightControlSwitchOff == null) {
        break missingId;
      }

      id = R.id.light_control_switch_on;
      TextView lightControlSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (lightControlSwitchOn == null) {
        break missingId;
      }

      id = R.id.light_control_title_tv;
      TextView lightControlTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lightControlTitleTv == null) {
        break missingId;
      }

      id = R.id.light_progress_bar;
      LightProgressBar lightProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lightProgressBar == null) {
        break missingId;
      }

      // Example: if only progress_num_tv is missing, the eight earlier lookups succeed and the
      // thrown message names progress_num_tv.
      id = R.id.progress_num_tv;
      TextView progressNumTv = ViewBindings.findChildViewById(rootView, id);
      if (progressNumTv == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MainPopupWindowLightControlBinding((LinearLayout) rootView, lightControlAuto,
          lightControlBottomFl, lightControlBrightTv, lightControlIntelligent,
          lightControlSwitchOff, lightControlSwitchOn, lightControlTitleTv, lightProgressBar,
          progressNumTv);
    }
    // getResourceName gives the readable name of the failing id; an id with no name makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
