/*
 * Binds the device id-and-state include layout, holding the id text and a ScrollTextView for the
 * state. inflate creates the tree and defers to bind. bind requires id_tv and then state_tv; it
 * throws a NullPointerException naming the first one missing and casts the root to LinearLayout.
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

public final class MainItemX35IncludeDeviceIdStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final com.bravora.commonutils.weight.ScrollTextView stateTv;

  private MainItemX35IncludeDeviceIdStateBinding(@NonNull LinearLayout rootView, @NonNull TextView idTv, @NonNull com.bravora.commonutils.weight.ScrollTextView stateTv) {
    this.rootView = rootView;
    this.idTv = idTv;
    this.stateTv = stateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35IncludeDeviceIdStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35IncludeDeviceIdStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always unattached at this point; addView below is the only way the root joins parent.
    View root = inflater.inflate(R.layout.main_item_x35_include_device_id_state, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35IncludeDeviceIdStateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, when state_tv is missing, id equals
    // R.id.state_tv at the break and the message names it.
    missingId: {
      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      // Declared as ScrollTextView, so the view under state_tv must be that class or a subclass to
      // be assigned without a ClassCastException.
      com.bravora.commonutils.weight.ScrollTextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new MainItemX35IncludeDeviceIdStateBinding((LinearLayout) rootView, idTv, stateTv);
    }
    // Converts the failed id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
