/*
 * Binds the camera-select pop layout, a ConstraintLayout root holding three TextViews that are
 * kept as camera, cancle and photo. An instance comes only from bind, called directly or through
 * inflate, and only after all three views are found.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonCameraSelectPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView camera;

  @NonNull
  public final TextView cancle;

  @NonNull
  public final TextView photo;

  private PersonCameraSelectPopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView camera,
      @NonNull TextView cancle, @NonNull TextView photo) {
    this.rootView = rootView;
    this.camera = camera;
    this.cancle = cancle;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCameraSelectPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCameraSelectPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout parameters and leaves the
    // addView below to attachToParent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.person_camera_select_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCameraSelectPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // Reached only if camera was found; a missing cancle stops the search here, before photo is
      // checked.
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though all
      // three views were found.
      return new PersonCameraSelectPopBinding((ConstraintLayout) rootView, camera, cancle, photo);
    }
    // id is whichever lookup failed first, so each call names only one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
