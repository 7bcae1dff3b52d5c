/*
 * Wraps the person_item_help_text layout and gives typed access to its root LinearLayout and one
 * TextView found by help_item_content_tv. inflate creates the view tree and bind checks it; a
 * missing TextView ends in a NullPointerException carrying that ID's resource name.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_help_text.
 */
public final class PersonItemHelpTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpItemContentTv;

  /**
   * Private, so instances come only from bind after its lookup has succeeded.
   */
  private PersonItemHelpTextBinding(@NonNull LinearLayout rootView, @NonNull TextView helpItemContentTv) {
    this.rootView = rootView;
    this.helpItemContentTv = helpItemContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemHelpTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemHelpTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_help_text, parent, false);
    // The parent is dereferenced only on this path, so a null parent is allowed when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemHelpTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.help_item_content_tv;
      TextView helpItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (helpItemContentTv == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise the cast throws ClassCastException.
      return new PersonItemHelpTextBinding((LinearLayout) rootView, helpItemContentTv);
    }
    // getResourceName turns the int ID into its package:type/name string so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
