/*
 * Binds the floating camera layout, pairing a CameraX PreviewView with a plain view under a
 * LinearLayout root. bind checks both children in order and throws with the first missing ID.
 * Otherwise it returns a binding whose fields stay fixed to that tree.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class FloatCamreaViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so any subclass behaviour needs a cast by the caller.
   */
  @NonNull
  public final View disableCameraView;

  @NonNull
  public final PreviewView preview;

  private FloatCamreaViewBinding(@NonNull LinearLayout rootView, @NonNull View disableCameraView, @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.disableCameraView = disableCameraView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatCamreaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatCamreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching, when requested, happens through addView below.
    View root = inflater.inflate(R.layout.float_camrea_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatCamreaViewBinding bind(@NonNull View rootView) {
    int id;
    // disable_camera_view is checked before preview, so if both are absent the error names
    // disable_camera_view.
    missingId: {
      id = R.id.disable_camera_view;
      View disableCameraView = ViewBindings.findChildViewById(rootView, id);
      if (disableCameraView == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws.
      return new FloatCamreaViewBinding((LinearLayout) rootView, disableCameraView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
