/*
 * Gives typed access to three children of the device_activity_add_hint layout, whose root must be
 * a LinearLayout. Both inflate overloads inflate without attaching, add the view to the parent if
 * asked, and end in bind. bind resolves every child by id or throws, so a returned instance always
 * holds all three views.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hintTxtLl;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final ImageView resetIv;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DeviceActivityAddHintBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hintTxtLl, @NonNull Button okBtn, @NonNull ImageView resetIv) {
    this.rootView = rootView;
    this.hintTxtLl = hintTxtLl;
    this.okBtn = okBtn;
    this.resetIv = resetIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view but still lets parent supply layout
    // params. Attaching happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_add_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddHintBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.hint_txt_ll;
      LinearLayout hintTxtLl = ViewBindings.findChildViewById(rootView, id);
      if (hintTxtLl == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.reset_iv;
      ImageView resetIv = ViewBindings.findChildViewById(rootView, id);
      if (resetIv == null) {
        break missingId;
      }

      return new DeviceActivityAddHintBinding((LinearLayout) rootView, hintTxtLl, okBtn, resetIv);
    }
    // Reached only through a break. For example, a missing ok_btn leaves id at R.id.ok_btn, so the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
