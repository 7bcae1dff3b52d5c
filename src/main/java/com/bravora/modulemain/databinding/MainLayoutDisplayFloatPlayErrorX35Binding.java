/*
 * Binds the views of the main_layout_display_float_play_error_x35 layout into final fields: a
 * LinearLayout root holding two TextViews and an ImageView. Both inflate overloads end in bind.
 * bind looks up each required child by id in a fixed order and builds the holder only if all are
 * found; otherwise it throws, naming the first absent id. The displayFloatPlayErrorLl field and
 * the root are the same LinearLayout object.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainLayoutDisplayFloatPlayErrorX35Binding implements ViewBinding {
  /**
   * Kept private; callers reach the same object through getRoot or through
   * displayFloatPlayErrorLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayFloatPlayErrorBtn;

  @NonNull
  public final ImageView displayFloatPlayErrorIv;

  @NonNull
  public final LinearLayout displayFloatPlayErrorLl;

  @NonNull
  public final TextView displayFloatPlayErrorTv;

  private MainLayoutDisplayFloatPlayErrorX35Binding(@NonNull LinearLayout rootView,
      @NonNull TextView displayFloatPlayErrorBtn, @NonNull ImageView displayFloatPlayErrorIv,
      @NonNull LinearLayout displayFloatPlayErrorLl, @NonNull TextView displayFloatPlayErrorTv) {
    this.rootView = rootView;
    this.displayFloatPlayErrorBtn = displayFloatPlayErrorBtn;
    this.displayFloatPlayErrorIv = displayFloatPlayErrorIv;
    this.displayFloatPlayErrorLl = displayFloatPlayErrorLl;
    this.displayFloatPlayErrorTv = displayFloatPlayErrorTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutDisplayFloatPlayErrorX35Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutDisplayFloatPlayErrorX35Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; attaching happens below,
    // so attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.main_layout_display_float_play_error_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutDisplayFloatPlayErrorX35Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.display_float_play_error_btn;
      TextView displayFloatPlayErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayErrorBtn == null) {
        break missingId;
      }

      id = R.id.display_float_play_error_iv;
      ImageView displayFloatPlayErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayErrorIv == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as this view, so this cast throws ClassCastException
      // if the inflated root is not a LinearLayout.
      LinearLayout displayFloatPlayErrorLl = (LinearLayout) rootView;

      id = R.id.display_float_play_error_tv;
      TextView displayFloatPlayErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayErrorTv == null) {
        break missingId;
      }

      return new MainLayoutDisplayFloatPlayErrorX35Binding((LinearLayout) rootView,
          displayFloatPlayErrorBtn, displayFloatPlayErrorIv, displayFloatPlayErrorLl,
          displayFloatPlayErrorTv);
    }
    // Example: if the ImageView is absent, id still holds R.id.display_float_play_error_iv when
    // the block is left, so the message ends with ":id/display_float_play_error_iv" and the later
    // TextView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
