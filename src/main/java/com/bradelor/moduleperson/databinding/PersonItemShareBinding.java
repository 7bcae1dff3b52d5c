/*
 * Wraps the person_item_share layout and gives typed access to its root LinearLayout, an
 * ImageView, a nested LinearLayout and a TextView. bind requires item_platform_iv,
 * item_platform_ll and item_platform_tv, checked in that order, and throws a NullPointerException
 * with the resource name of the first one missing. Both inflate overloads inflate the layout and
 * end in bind.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_share.
 */
public final class PersonItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPlatformIv;

  /**
   * Found below the root, so it is a separate view from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout itemPlatformLl;

  @NonNull
  public final TextView itemPlatformTv;

  /**
   * Only bind calls this, after every argument has been null-checked.
   */
  private PersonItemShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemPlatformIv, @NonNull LinearLayout itemPlatformLl, @NonNull TextView itemPlatformTv) {
    this.rootView = rootView;
    this.itemPlatformIv = itemPlatformIv;
    this.itemPlatformLl = itemPlatformLl;
    this.itemPlatformTv = itemPlatformTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.person_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemShareBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only item_platform_tv is absent, the first two lookups succeed, id ends as
    // item_platform_tv and the error names it.
    missingId: {
      id = R.id.item_platform_iv;
      ImageView itemPlatformIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlatformIv == null) {
        break missingId;
      }

      id = R.id.item_platform_ll;
      LinearLayout itemPlatformLl = ViewBindings.findChildViewById(rootView, id);
      if (itemPlatformLl == null) {
        break missingId;
      }

      id = R.id.item_platform_tv;
      TextView itemPlatformTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlatformTv == null) {
        break missingId;
      }

      return new PersonItemShareBinding((LinearLayout) rootView, itemPlatformIv, itemPlatformLl, itemPlatformTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
