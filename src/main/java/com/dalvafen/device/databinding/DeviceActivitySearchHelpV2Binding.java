/*
 * Wraps the device_activity_search_help_v2 layout, whose LinearLayout root holds two buttons and
 * an inner LinearLayout, and exposes those views as final fields. Both inflate overloads lead to
 * bind. bind looks up each required child by id and builds the holder only when every one is
 * present; otherwise it throws with the resource name of the missing id.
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

public final class DeviceActivitySearchHelpV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configBtn;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final Button inputBtn;

  /**
   * Private, so bind is the only way to build an instance, and every instance carries all three
   * views non-null.
   */
  private DeviceActivitySearchHelpV2Binding(@NonNull LinearLayout rootView,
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
  public static DeviceActivitySearchHelpV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySearchHelpV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so here the parent only supplies layout
    // params and the attach happens below through addView. This means attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_search_help_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySearchHelpV2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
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

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DeviceActivitySearchHelpV2Binding((LinearLayout) rootView, configBtn, contentLl,
          inputBtn);
    }
    // Example: if config_btn is found but content_ll is not, id still holds R.id.content_ll, and
    // the message ends in that id's full resource name, of the form package:id/content_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
