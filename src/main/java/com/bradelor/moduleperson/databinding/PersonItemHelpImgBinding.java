/*
 * Wraps the person_item_help_img layout and gives typed access to its root LinearLayout and a
 * single ImageView. The inflate overloads feed bind, which throws a NullPointerException naming
 * help_item_iv when that child is absent, so the field is never null.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_help_img.
 */
public final class PersonItemHelpImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpItemIv;

  private PersonItemHelpImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpItemIv) {
    this.rootView = rootView;
    this.helpItemIv = helpItemIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemHelpImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemHelpImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching the view; adding happens below, so bind gets the
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.person_item_help_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemHelpImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.help_item_iv;
      ImageView helpItemIv = ViewBindings.findChildViewById(rootView, id);
      // With only one required child, this is the only path to the error below.
      if (helpItemIv == null) {
        break missingId;
      }

      return new PersonItemHelpImgBinding((LinearLayout) rootView, helpItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
