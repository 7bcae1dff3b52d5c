/*
 * Inflates main_item_device_ad_layout and holds its LinearLayout root, a LinearLayout llDots and a
 * JAViewPager viewPager found beneath it. bind checks llDots first and then viewPager, so if both
 * are absent the error names ll_dots.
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

public final class MainItemDeviceAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDots;

  /**
   * Typed as JAViewPager, so the found view must be that class or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final com.bravora.commonutils.weight.JAViewPager viewPager;

  private MainItemDeviceAdLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDots, @NonNull com.bravora.commonutils.weight.JAViewPager viewPager) {
    this.rootView = rootView;
    this.llDots = llDots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemDeviceAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemDeviceAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; true would return the parent, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.main_item_device_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemDeviceAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_dots;
      // Lookups skip the root view itself and search only its children's subtrees.
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.view_pager;
      com.bravora.commonutils.weight.JAViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException for any other root type.
      return new MainItemDeviceAdLayoutBinding((LinearLayout) rootView, llDots, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
