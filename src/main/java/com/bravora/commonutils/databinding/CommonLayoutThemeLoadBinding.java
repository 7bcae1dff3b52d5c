package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

/**
 * Views of common_layout_theme_load. layoutLoad is the root itself, so it needs no id lookup and is
 * never reported as missing.
 */
public final class CommonLayoutThemeLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView commonTitleTv;

  @NonNull
  public final LinearLayout layoutLoad;

  @NonNull
  public final ProgressBar progress;

  private CommonLayoutThemeLoadBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView commonTitleTv, @NonNull LinearLayout layoutLoad,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.back = back;
    this.commonTitleTv = commonTitleTv;
    this.layoutLoad = layoutLoad;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutThemeLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutThemeLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.common_layout_theme_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutThemeLoadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order back, common_title_tv, progress fixes which missing id is named.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.common_title_tv;
      TextView commonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleTv == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before progress is checked.
      LinearLayout layoutLoad = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new CommonLayoutThemeLoadBinding((LinearLayout) rootView, back, commonTitleTv, layoutLoad,
          progress);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
