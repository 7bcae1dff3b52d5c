/*
 * Binds the search help layout, rooted at a LinearLayout, to an object holding two Buttons and an
 * inner content LinearLayout. inflate builds the tree from R.layout.device_activity_search_help
 * and calls bind, which throws if any of the three children is missing, naming the first.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivitySearchHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configBtn;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final Button inputBtn;

  private DeviceActivitySearchHelpBinding(@NonNull LinearLayout rootView,
      @NonNull Button configBtn, @NonNull LinearLayout contentLl, @NonNull Button inputBtn) {
    this.rootView = rootView;
    this.configBtn = configBtn;
    this.contentLl = contentLl;
    this.inputBtn = inputBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySearchHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySearchHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added by addView so that bind receives the
    // layout root itself, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_search_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySearchHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks config_btn, content_ll and input_btn in that order. If content_ll is missing, the
    // break leaves id at R.id.content_ll and input_btn is not checked.
    missingId: {
      id = R.id.config_btn;
      Button configBtn = ViewBindings.findChildViewById(rootView, id);
      if (configBtn == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.input_btn;
      Button inputBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout, even
      // though all three children were found.
      return new DeviceActivitySearchHelpBinding((LinearLayout) rootView, configBtn, contentLl,
          inputBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
