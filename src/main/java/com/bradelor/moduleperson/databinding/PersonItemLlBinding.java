/*
 * Wraps the person_item_ll layout and gives typed access to its root LinearLayout plus a nested
 * LinearLayout, an ImageView and a TextView. bind looks up help_arrow_iv, help_item_ll and
 * help_title_tv in that order and stops at the first absent one, throwing a NullPointerException
 * with its resource name. The inflate overloads reach the same check after inflating.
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
 * View binding for the layout person_item_ll.
 */
public final class PersonItemLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpArrowIv;

  /**
   * Found among the root's descendants, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout helpItemLl;

  @NonNull
  public final TextView helpTitleTv;

  private PersonItemLlBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpArrowIv, @NonNull LinearLayout helpItemLl, @NonNull TextView helpTitleTv) {
    this.rootView = rootView;
    this.helpArrowIv = helpArrowIv;
    this.helpItemLl = helpItemLl;
    this.helpTitleTv = helpTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemLlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemLlBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the message: if several children are missing, the first in this
    // sequence is the one reported.
    missingId: {
      id = R.id.help_arrow_iv;
      ImageView helpArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (helpArrowIv == null) {
        break missingId;
      }

      id = R.id.help_item_ll;
      LinearLayout helpItemLl = ViewBindings.findChildViewById(rootView, id);
      if (helpItemLl == null) {
        break missingId;
      }

      id = R.id.help_title_tv;
      TextView helpTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTitleTv == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new PersonItemLlBinding((LinearLayout) rootView, helpArrowIv, helpItemLl, helpTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
