/*
 * Maps the main_item_x35_native_ad layout, a CardView root with one required FrameLayout child,
 * onto typed fields. inflate creates the layout, and bind looks for native_ad_container under the
 * root. When that child is absent, bind throws a NullPointerException carrying its resource name.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35NativeAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found among the root's descendants, so it is never the CardView root itself.
   */
  @NonNull
  public final FrameLayout nativeAdContainer;

  private MainItemX35NativeAdBinding(@NonNull CardView rootView,
      @NonNull FrameLayout nativeAdContainer) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. Attaching is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_item_x35_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35NativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // The root is cast to CardView only after the child lookup succeeds, so a non-CardView root
      // that has the child throws ClassCastException here.
      return new MainItemX35NativeAdBinding((CardView) rootView, nativeAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
