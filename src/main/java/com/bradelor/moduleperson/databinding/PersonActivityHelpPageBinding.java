/*
 * Binds the person_activity_help_page layout, a LinearLayout root holding a single RecyclerView.
 * inflate creates the tree and passes it to bind, which throws if the RecyclerView is absent and
 * otherwise returns a binding holding both views.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_help_page.
 */
public final class PersonActivityHelpPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child; items and adapter are left for the caller to supply.
   */
  @NonNull
  public final RecyclerView helpPageRecyclerview;

  private PersonActivityHelpPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView helpPageRecyclerview) {
    this.rootView = rootView;
    this.helpPageRecyclerview = helpPageRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityHelpPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityHelpPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.person_activity_help_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityHelpPageBinding bind(@NonNull View rootView) {
    int id;
    // With one child there is a single exit to the error path, so a failure always reports
    // "<package>:id/help_page_recyclerview".
    missingId: {
      id = R.id.help_page_recyclerview;
      RecyclerView helpPageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (helpPageRecyclerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PersonActivityHelpPageBinding((LinearLayout) rootView, helpPageRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
