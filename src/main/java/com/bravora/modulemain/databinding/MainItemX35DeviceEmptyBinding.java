/*
 * Binds the empty-device item layout, whose only required child is the major_fl frame. Every path
 * to an instance goes through bind, which throws a NullPointerException naming that id if the
 * frame is absent. The root view must be a LinearLayout.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35DeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout majorFl;

  private MainItemX35DeviceEmptyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout majorFl) {
    this.rootView = rootView;
    this.majorFl = majorFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35DeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35DeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; attachToParent is honoured only by the addView call below.
    View root = inflater.inflate(R.layout.main_item_x35_device_empty, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35DeviceEmptyBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the error path always reports major_fl.
    missingId: {
      id = R.id.major_fl;
      FrameLayout majorFl = ViewBindings.findChildViewById(rootView, id);
      if (majorFl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new MainItemX35DeviceEmptyBinding((LinearLayout) rootView, majorFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
