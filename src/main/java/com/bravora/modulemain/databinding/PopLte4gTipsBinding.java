/*
 * Binds the pop_lte4g_tips layout, a root LinearLayout with one required TextView,
 * tab_cloud_movement. inflate creates the tree and calls bind, which returns the holder or throws
 * if that view is missing.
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

public final class PopLte4gTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabCloudMovement;

  private PopLte4gTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tabCloudMovement) {
    this.rootView = rootView;
    this.tabCloudMovement = tabCloudMovement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLte4gTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLte4gTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is handled separately just below.
    View root = inflater.inflate(R.layout.pop_lte4g_tips, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLte4gTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required view, so any failure names tab_cloud_movement.
      id = R.id.tab_cloud_movement;
      TextView tabCloudMovement = ViewBindings.findChildViewById(rootView, id);
      if (tabCloudMovement == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout for this cast.
      return new PopLte4gTipsBinding((LinearLayout) rootView, tabCloudMovement);
    }
    // The numeric id is converted to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
