/*
 * Binds the device-teach item layout, exposing a content frame and a title text. inflate creates
 * the view tree and passes it to bind. bind looks up content_fl and then title_tv, and it returns
 * a binding only if both exist. When one is missing, bind throws a NullPointerException with the
 * missing id's resource name. The root must be a LinearLayout.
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

import com.bravora.modulemain.R;

public final class MainItemX35DeviceTeachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final TextView titleTv;

  private MainItemX35DeviceTeachBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35DeviceTeachBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35DeviceTeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the following branch decides that.
    View root = inflater.inflate(R.layout.main_item_x35_device_teach, parent, false);
    // parent must be non-null for this branch to run without a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35DeviceTeachBinding bind(@NonNull View rootView) {
    int id;
    // If content_fl is missing, the block exits before title_tv is searched, and the message names
    // content_fl.
    missingId: {
      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout.
      return new MainItemX35DeviceTeachBinding((LinearLayout) rootView, contentFl, titleTv);
    }
    // Reached only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
