/*
 * Binds the channel-selection item layout, holding its background container, divider view and
 * title text in public fields. Callers get an instance from either inflate overload or from bind.
 * bind fails fast with a NullPointerException naming the first required view it cannot find.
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

public final class MainItemSelectChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBgLl;

  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView itemTitleTv;

  private MainItemSelectChannelLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemBgLl, @NonNull View itemLine, @NonNull TextView itemTitleTv) {
    this.rootView = rootView;
    this.itemBgLl = itemBgLl;
    this.itemLine = itemLine;
    this.itemTitleTv = itemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets the parent's layout params apply even
    // when the caller does not attach.
    View root = inflater.inflate(R.layout.main_item_select_channel_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemSelectChannelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order item_bg_ll, item_line, item_title_tv. The first null breaks out with id
    // still set to that view.
    missingId: {
      id = R.id.item_bg_ll;
      LinearLayout itemBgLl = ViewBindings.findChildViewById(rootView, id);
      if (itemBgLl == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other type throws ClassCastException.
      return new MainItemSelectChannelLayoutBinding((LinearLayout) rootView, itemBgLl, itemLine, itemTitleTv);
    }
    // Only reached after a break, so id is always the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
