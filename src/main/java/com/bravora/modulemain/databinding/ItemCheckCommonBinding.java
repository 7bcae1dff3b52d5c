/*
 * Binds the item_check_common resource: a LinearLayout root with two required TextViews,
 * itemSelectTextTv and itemTitleTv. Both inflate overloads lead into bind, which looks up each
 * child in order and builds the binding only when every one is found.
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

public final class ItemCheckCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSelectTextTv;

  @NonNull
  public final TextView itemTitleTv;

  private ItemCheckCommonBinding(@NonNull LinearLayout rootView, @NonNull TextView itemSelectTextTv, @NonNull TextView itemTitleTv) {
    this.rootView = rootView;
    this.itemSelectTextTv = itemSelectTextTv;
    this.itemTitleTv = itemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckCommonBinding bind(@NonNull View rootView) {
    // id always holds the resource ID of the lookup in progress, so after a break it names the
    // first view that was not found. For example, if item_select_text_tv exists but item_title_tv
    // does not, the message names item_title_tv.
    int id;
    missingId: {
      id = R.id.item_select_text_tv;
      TextView itemSelectTextTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTextTv == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a view whose root is another type
      // fails with ClassCastException rather than with the missing-view error.
      return new ItemCheckCommonBinding((LinearLayout) rootView, itemSelectTextTv, itemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
