/*
 * Binds the person_fragment_date_picker tree: a LinearLayout root holding one JARecyclerView found
 * by the id ja_recycler_view. inflate creates the tree, and bind returns a binding with both views
 * or throws a NullPointerException naming the id when the list is absent.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonFragmentDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView jaRecyclerView;

  private PersonFragmentDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView jaRecyclerView) {
    this.rootView = rootView;
    this.jaRecyclerView = jaRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind while still using parent for layout params.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.person_fragment_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentDatePickerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ja_recycler_view;
      JARecyclerView jaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (jaRecyclerView == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws a ClassCastException.
      return new PersonFragmentDatePickerBinding((LinearLayout) rootView, jaRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
