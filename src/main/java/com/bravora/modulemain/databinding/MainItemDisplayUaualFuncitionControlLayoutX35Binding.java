/*
 * Binds an item layout whose LinearLayout root holds an ImageView and a ScrollTextView. Both
 * inflate overloads end in bind, which checks both children by id before constructing the binding.
 * itemFuncLl is the root itself.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;

public final class MainItemDisplayUaualFuncitionControlLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemFuncIv;

  @NonNull
  public final LinearLayout itemFuncLl;

  @NonNull
  public final ScrollTextView itemFuncTv;

  /**
   * Private; only bind calls it, and only once both lookups have succeeded.
   */
  private MainItemDisplayUaualFuncitionControlLayoutX35Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemFuncIv, @NonNull LinearLayout itemFuncLl,
      @NonNull ScrollTextView itemFuncTv) {
    this.rootView = rootView;
    this.itemFuncIv = itemFuncIv;
    this.itemFuncLl = itemFuncLl;
    this.itemFuncTv = itemFuncTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemDisplayUaualFuncitionControlLayoutX35Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemDisplayUaualFuncitionControlLayoutX35Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get layout params and attaches separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_item_display_uaual_funcition_control_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemDisplayUaualFuncitionControlLayoutX35Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the labeled block can report whichever
    // view was missing.
    int id;
    missingId: {
      id = R.id.item_func_iv;
      ImageView itemFuncIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFuncIv == null) {
        break missingId;
      }

      // Not looked up: the root is cast and reused. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout itemFuncLl = (LinearLayout) rootView;

      id = R.id.item_func_tv;
      ScrollTextView itemFuncTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFuncTv == null) {
        break missingId;
      }

      return new MainItemDisplayUaualFuncitionControlLayoutX35Binding((LinearLayout) rootView,
          itemFuncIv, itemFuncLl, itemFuncTv);
    }
    // For example, a layout lacking item_func_tv gets past the image lookup, breaks with id equal
    // to R.id.item_func_tv, and the message ends in id/item_func_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
