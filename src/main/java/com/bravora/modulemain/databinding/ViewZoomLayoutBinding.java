/*
 * Binds the view_zoom_layout layout: a root LinearLayout with a FrameLayout, two plain views,
 * inner_circle and outer_circle, and a TextView, inner_text. The inflate overloads produce the
 * tree and hand it to bind. bind resolves the four ids in order and either returns a holder with
 * every field set or throws on the first id it cannot find.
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

public final class ViewZoomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout digitalZoomLayout;

  /**
   * This field is typed as View, so any view class with the inner_circle id is accepted; callers
   * needing a subtype must cast it.
   */
  @NonNull
  public final View innerCircle;

  @NonNull
  public final TextView innerText;

  /**
   * This field is also typed as plain View, so bind places no constraint on the class of
   * outer_circle.
   */
  @NonNull
  public final View outerCircle;

  private ViewZoomLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout digitalZoomLayout, @NonNull View innerCircle, @NonNull TextView innerText, @NonNull View outerCircle) {
    this.rootView = rootView;
    this.digitalZoomLayout = digitalZoomLayout;
    this.innerCircle = innerCircle;
    this.innerText = innerText;
    this.outerCircle = outerCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only, because attach is false; attaching is
    // handled below.
    View root = inflater.inflate(R.layout.view_zoom_layout, parent, false);
    // attachToParent true with a null parent fails when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZoomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If, say, inner_text is absent, digital_zoom_layout and
    // inner_circle are found, the break fires with id equal to R.id.inner_text, and outer_circle
    // is never checked.
    missingId: {
      id = R.id.digital_zoom_layout;
      FrameLayout digitalZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalZoomLayout == null) {
        break missingId;
      }

      id = R.id.inner_circle;
      View innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = R.id.inner_text;
      TextView innerText = ViewBindings.findChildViewById(rootView, id);
      if (innerText == null) {
        break missingId;
      }

      id = R.id.outer_circle;
      View outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ViewZoomLayoutBinding((LinearLayout) rootView, digitalZoomLayout, innerCircle, innerText, outerCircle);
    }
    // The first missing id is reported by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
