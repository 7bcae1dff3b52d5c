/*
 * Binds the device-add item layout, holding its inner add container and the CardView around the
 * content. A binding exists only when both views are found. inflate delegates to bind, which
 * throws a NullPointerException naming whichever id is missing first, with add_ll checked before
 * content_cv.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35DeviceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final androidx.cardview.widget.CardView contentCv;

  private MainItemX35DeviceAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addLl, @NonNull androidx.cardview.widget.CardView contentCv) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.contentCv = contentCv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35DeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35DeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; attaching only happens below when requested.
    View root = inflater.inflate(R.layout.main_item_x35_device_add, parent, false);
    // parent must not be null here when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35DeviceAddBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a required child was absent; id names it for the message.
    missingId: {
      id = R.id.add_ll;
      LinearLayout addLl = ViewBindings.findChildViewById(rootView, id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.content_cv;
      androidx.cardview.widget.CardView contentCv = ViewBindings.findChildViewById(rootView, id);
      if (contentCv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new MainItemX35DeviceAddBinding((LinearLayout) rootView, addLl, contentCv);
    }
    // Reports the missing id by resource name, for example one ending in id/content_cv when only
    // the card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
