/*
 * Binds the person_activity_native_gallery layout: a LinearLayout root holding one ViewPager2.
 * inflate builds the tree and bind returns a binding holding both views, or throws if gallery_vp
 * cannot be found.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_native_gallery.
 */
public final class PersonActivityNativeGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ViewPager2 from androidx; its adapter is set by the caller, not here.
   */
  @NonNull
  public final ViewPager2 galleryVp;

  private PersonActivityNativeGalleryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 galleryVp) {
    this.rootView = rootView;
    this.galleryVp = galleryVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityNativeGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityNativeGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.person_activity_native_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityNativeGalleryBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so a failure always reports "<package>:id/gallery_vp".
    missingId: {
      id = R.id.gallery_vp;
      // The result is cast to ViewPager2 on assignment; a view of another type with this id throws
      // ClassCastException.
      ViewPager2 galleryVp = ViewBindings.findChildViewById(rootView, id);
      if (galleryVp == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new PersonActivityNativeGalleryBinding((LinearLayout) rootView, galleryVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
