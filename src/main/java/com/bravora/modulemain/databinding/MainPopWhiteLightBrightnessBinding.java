/*
 * Binds the main_pop_white_light_brightness layout, whose root LinearLayout holds one required
 * TextView, tv_brightness. The inflate overloads inflate the layout and hand the root to bind,
 * which finds the TextView or throws.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainPopWhiteLightBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBrightness;

  private MainPopWhiteLightBrightnessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopWhiteLightBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopWhiteLightBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so parent only provides layout params; the explicit addView below
    // does the attaching when requested.
    View root = inflater.inflate(R.layout.main_pop_white_light_brightness, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopWhiteLightBrightnessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, any failure here reports tv_brightness.
      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new MainPopWhiteLightBrightnessBinding((LinearLayout) rootView, tvBrightness);
    }
    // The id is resolved to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
