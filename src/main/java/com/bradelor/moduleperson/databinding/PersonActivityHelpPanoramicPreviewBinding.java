/*
 * Binding for the person_activity_help_panoramic_preview layout, which exposes only its
 * LinearLayout root because bind looks up no child views. inflate builds the layout detached, adds
 * it to a parent only on request, and passes it to bind.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradelor.moduleperson.R;

public final class PersonActivityHelpPanoramicPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PersonActivityHelpPanoramicPreviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityHelpPanoramicPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityHelpPanoramicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds manually so bind gets the layout root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_help_panoramic_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityHelpPanoramicPreviewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds, so without this check a
    // binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new PersonActivityHelpPanoramicPreviewBinding((LinearLayout) rootView);
  }
}
