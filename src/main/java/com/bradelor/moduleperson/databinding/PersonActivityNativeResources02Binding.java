/*
 * Turns the person_activity_native_resources02 layout into an object that holds its LinearLayout
 * root and five child views in final fields. Either inflate overload builds the view tree and then
 * calls bind, and bind can also wrap a tree the caller already has. bind is the only caller of the
 * private constructor, so an instance exists only after every required view was found. The
 * references never change afterwards, so one binding stays tied to the one tree it was built from.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_native_resources02.
 */
public final class PersonActivityNativeResources02Binding implements ViewBinding {
  /**
   * Top of the tree. It is private and reached only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final LinearLayout editBarLl;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView resourceRecyclerview;

  @NonNull
  public final TextView selectAllTv;

  private PersonActivityNativeResources02Binding(@NonNull LinearLayout rootView, @NonNull TextView deleteTv, @NonNull LinearLayout editBarLl, @NonNull TextView emptyTv, @NonNull RecyclerView resourceRecyclerview, @NonNull TextView selectAllTv) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.editBarLl = editBarLl;
    this.emptyTv = emptyTv;
    this.resourceRecyclerview = resourceRecyclerview;
    this.selectAllTv = selectAllTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityNativeResources02Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no LayoutParams from a container, so the caller
    // places getRoot() itself, for example by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityNativeResources02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build LayoutParams for the
    // parent's type. The method then attaches with addView, so the view returned here is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.person_activity_native_resources02, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityNativeResources02Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the id of the missing
    // view for the message after the block.
    int id;
    // Lookups run in the same order as the fields and break out of the block at the first null. If
    // both empty_tv and select_all_tv were absent, only empty_tv would be reported.
    missingId: {
      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.edit_bar_ll;
      LinearLayout editBarLl = ViewBindings.findChildViewById(rootView, id);
      if (editBarLl == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.resource_recyclerview;
      RecyclerView resourceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (resourceRecyclerview == null) {
        break missingId;
      }

      id = R.id.select_all_tv;
      TextView selectAllTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException when
      // rootView is not a LinearLayout.
      return new PersonActivityNativeResources02Binding((LinearLayout) rootView, deleteTv, editBarLl, emptyTv, resourceRecyclerview, selectAllTv);
    }
    // Turns the numeric id into its full package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here instead of producing a partial binding, so every public field of a
    // returned instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
